/*
 * An instant effect that pulls items off an entity it hits and, when splashed on a block, out of
 * that block's item storage. For players it drops one item from each of up to amplifier+1 random
 * inventory slots. For mobs it drops one item from a single random equipment slot and adds a drop
 * based on entity type from a fixed table. onSplashAtBlock finds the block's item capability,
 * extracts one item per chosen slot inside its own transaction and throws it out above the block.
 * Both paths return early on the client side.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.InstantaneousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class ThiefMasterEffect extends InstantaneousMobEffect implements EnvironmentInteractable {

    /**
     * Filled once in the static block and only read after that; the lookup uses the exact entity
     * type, so a type that isn't listed gets no table drop.
     */
    private static final Map<EntityType<?>, Item> MOB_LOOT_DICT = new HashMap<>();

    static {
        // 敌对生物
        MOB_LOOT_DICT.put(EntityTypes.ZOMBIE, Items.ROTTEN_FLESH);
        MOB_LOOT_DICT.put(EntityTypes.SKELETON, Items.BONE);
        MOB_LOOT_DICT.put(EntityTypes.CREEPER, Items.GUNPOWDER);
        MOB_LOOT_DICT.put(EntityTypes.ENDERMAN, Items.ENDER_PEARL);
        MOB_LOOT_DICT.put(EntityTypes.SPIDER, Items.STRING);
        MOB_LOOT_DICT.put(EntityTypes.CAVE_SPIDER, Items.SPIDER_EYE);
        MOB_LOOT_DICT.put(EntityTypes.SLIME, Items.SLIME_BALL);
        MOB_LOOT_DICT.put(EntityTypes.GHAST, Items.GHAST_TEAR);
        MOB_LOOT_DICT.put(EntityTypes.MAGMA_CUBE, Items.MAGMA_CREAM);
        MOB_LOOT_DICT.put(EntityTypes.BLAZE, Items.BLAZE_ROD);
        MOB_LOOT_DICT.put(EntityTypes.WITHER_SKELETON, Items.WITHER_SKELETON_SKULL);
        MOB_LOOT_DICT.put(EntityTypes.PHANTOM, Items.PHANTOM_MEMBRANE);
        MOB_LOOT_DICT.put(EntityTypes.SHULKER, Items.SHULKER_SHELL);
        MOB_LOOT_DICT.put(EntityTypes.GUARDIAN, Items.PRISMARINE_SHARD);
        MOB_LOOT_DICT.put(EntityTypes.DROWNED, Items.COPPER_INGOT);
        MOB_LOOT_DICT.put(EntityTypes.BREEZE, Items.BREEZE_ROD);
        MOB_LOOT_DICT.put(EntityTypes.BOGGED, Items.POISONOUS_POTATO);

        // Boss
        MOB_LOOT_DICT.put(EntityTypes.ENDER_DRAGON, Items.DRAGON_BREATH);
        MOB_LOOT_DICT.put(EntityTypes.WITHER, Items.NETHER_STAR);

        // 中立生物
        MOB_LOOT_DICT.put(EntityTypes.COW, Items.BEEF);
        MOB_LOOT_DICT.put(EntityTypes.CHICKEN, Items.CHICKEN);
        MOB_LOOT_DICT.put(EntityTypes.PIG, Items.PORKCHOP);
        MOB_LOOT_DICT.put(EntityTypes.SHEEP, Items.MUTTON);
        MOB_LOOT_DICT.put(EntityTypes.RABBIT, Items.RABBIT_HIDE);
        MOB_LOOT_DICT.put(EntityTypes.HORSE, Items.LEATHER);
        MOB_LOOT_DICT.put(EntityTypes.SQUID, Items.INK_SAC);
        MOB_LOOT_DICT.put(EntityTypes.GLOW_SQUID, Items.GLOW_INK_SAC);
        MOB_LOOT_DICT.put(EntityTypes.MOOSHROOM, Items.RED_MUSHROOM);
        MOB_LOOT_DICT.put(EntityTypes.IRON_GOLEM, Items.IRON_INGOT);
        MOB_LOOT_DICT.put(EntityTypes.SNOW_GOLEM, Items.SNOWBALL);
        MOB_LOOT_DICT.put(EntityTypes.TURTLE, Items.TURTLE_SCUTE);
        MOB_LOOT_DICT.put(EntityTypes.ARMADILLO, Items.ARMADILLO_SCUTE);
    }

    public ThiefMasterEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void applyInstantaneousEffect(ServerLevel level, @Nullable Entity source, @Nullable Entity indirectSource, LivingEntity entity, int amplifier, double health) {
        if (entity.level().isClientSide()) return;

        // Amplifier 0 gives 1 and amplifier 2 gives 3; this limits the stolen slots for players
        // and sets the table drop's upper count for mobs.
        int dropCount = amplifier + 1;
        Random random = new Random();

        // === 逻辑 A: 玩家 (Player) ===
        if (entity instanceof Player player) {
            List<Integer> validSlots = new ArrayList<>();
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                if (!player.getInventory().getItem(i).isEmpty()) validSlots.add(i);
            }

            Collections.shuffle(validSlots);
            // With an empty inventory this is zero and the loop does nothing, so no emptiness
            // check is needed.
            int drops = Math.min(dropCount, validSlots.size());

            for (int i = 0; i < drops; i++) {
                int slotIndex = validSlots.get(i);
                ItemStack stackInSlot = player.getInventory().getItem(slotIndex);
                // One item is split off the slot's stack in place before it is passed to the
                // player's drop method.
                ItemStack droppedStack = stackInSlot.split(1);
                player.drop(droppedStack, true, false);
            }
        }
        // === 逻辑 B: 怪物 (Mob) ===
        else if (entity instanceof Mob mob) {
            EquipmentSlot[] slots = EquipmentSlot.values();
            List<EquipmentSlot> validEquipSlots = new ArrayList<>();
            for (EquipmentSlot slot : slots) { // 收集非空装备槽位
                if (!mob.getItemBySlot(slot).isEmpty()) validEquipSlots.add(slot);
            }

            if (!validEquipSlots.isEmpty()) { // 随机选择一个非空槽位
                Collections.shuffle(validEquipSlots);
                // A mob loses only one equipment item, whatever the amplifier.
                EquipmentSlot chosenSlot = validEquipSlots.get(0);
                ItemStack equipStack = mob.getItemBySlot(chosenSlot);
                mob.spawnAtLocation(level, equipStack.split(1), 1.0F); // 在生物位置掉落一个装备物品
            }

            // 怪物掉落物
            Item dictDrop = MOB_LOOT_DICT.get(mob.getType());
            if (dictDrop != null) { // 按生物类型的自定义掉落
                // nextInt(dropCount) returns 0 to dropCount-1, so the count runs from 1 to
                // dropCount: amplifier 2 drops 1 to 3 items.
                int count = 1 + random.nextInt(dropCount);
                mob.spawnAtLocation(level, new ItemStack(dictDrop, count), 1.0F); // 在生物位置生成一份掉落物
            }
        }
    }

    @Override
    public void onSplashAtBlock(Level level, BlockPos pos, int amplifier) {
        if (level.isClientSide()) return;

        // Asks for the block's item storage with no side; blocks without that capability are left
        // alone.
        ResourceHandler<ItemResource> itemHandler = level.getCapability(Capabilities.Item.BLOCK, pos, null);
        if (itemHandler != null) {
            int dropCount = amplifier + 1;
            List<Integer> validSlots = new ArrayList<>();

            for (int i = 0; i < itemHandler.size(); i++) {
                if (!itemHandler.getResource(i).isEmpty()) {
                    validSlots.add(i);
                }
            }

            if (!validSlots.isEmpty()) {
                Collections.shuffle(validSlots);
                // As in the entity branches, up to amplifier+1 distinct slots each lose one item.
                int extractTimes = Math.min(dropCount, validSlots.size());
                RandomSource random = level.getRandom();

                for (int i = 0; i < extractTimes; i++) {
                    int slot = validSlots.get(i);
                    // Each slot gets its own root transaction. If nothing is extracted, it closes
                    // without a commit and the block keeps its contents.
                    try (Transaction tx = Transaction.openRoot()) {
                        ItemResource resource = itemHandler.getResource(slot);
                        long amount = itemHandler.getAmountAsLong(slot);

                        if (amount > 0 && !resource.isEmpty()) {
                            // The resource read inside the transaction is passed back to extract,
                            // so only that same item is removed from the slot.
                            int extracted = itemHandler.extract(slot, resource, 1, tx);
                            if (extracted > 0) {
                                // The dropped stack is built from that resource and holds the
                                // amount actually extracted.
                                ItemStack stack = resource.toStack(extracted);
                                tx.commit();
                                // Thrown from the centre of the block's top face with a small
                                // random sideways spread and an upward push of about 0.2.
                                ItemEntity drop = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, stack);

                                double deltaX = random.nextGaussian() * 0.05;
                                double deltaY = (random.nextGaussian() * 0.05) + 0.2;
                                double deltaZ = random.nextGaussian() * 0.05;
                                drop.setDeltaMovement(deltaX, deltaY, deltaZ);
                                // The pickup delay here is 10 ticks, shorter than the 30 used for
                                // entity theft.
                                drop.setPickUpDelay(10);
                                level.addFreshEntity(drop);
                            }
                        }
                    }
                }
            }
        }
    }
}
