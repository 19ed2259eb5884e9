/*
 * Adds mineral-sequence effects that are switched on for the whole server once any online player
 * holds 64 or more coal in non-equipment inventory slots. One static flag links the two event
 * handlers: the server tick sets it, and the player tick only acts once it is set. After that,
 * each second every player's hotbar is matched in order against an eight-item mineral list. The
 * length of that match picks one of seven enum values, and the switch runs the matching effect
 * method on that player. The effects change hunger, slowness, item damage, nearby TNT, a vanishing
 * curse and nearby diamond ore.
 */
package org.syviro.funnypotion.handler.urbanLegend;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MineralSequenceHandler {
    // 全服矿石序列生效与否的tag
    private static boolean mineralSequenceFlag = false;

    /**
     * Checks every 20 server ticks. Once the flag is true this returns straight away, so scanning
     * stops, and nothing in this class sets the flag back to false, so it stays on for the rest of
     * the server process.
     */
    @SubscribeEvent
    public static void tick(ServerTickEvent.Pre event) {
        // 1秒检测一次
        if (event.getServer().getTickCount() % 20 != 0) return;
        if (mineralSequenceFlag) return;
        event.getServer().getPlayerList().getPlayers().forEach((serverPlayer) -> {
            // 遍历所有玩家的背包，检测煤矿的总数
            int coalCount = 0;
            // Coal is summed per player across stacks, so 40 plus 30 gives 70 and passes. Only
            // Items.COAL counts, and two players holding 32 each do not set the flag.
            for (ItemStack itemStack : serverPlayer.getInventory().getNonEquipmentItems()) {
                if (itemStack.getItem() == Items.COAL) {
                    coalCount += itemStack.getCount();
                }
            }
            if (coalCount >= 64) {
                // 只要有玩家达成条件，矿石序列效果就生效
                mineralSequenceFlag = true;
            }
        });
    }

    @SubscribeEvent
    public static void checkPlaySequence(PlayerTickEvent.Pre event) {
        // Player ticks also run on the client, so those are skipped before the server is read.
        if (event.getEntity().level().isClientSide()) return;
        // 1秒检测一次
        if (event.getEntity().level().getServer().getTickCount() % 20 != 0) return;

        if (!mineralSequenceFlag) return;

        // 在服务端针对单个玩家检测效果
        Player player = event.getEntity();

        // 获取效果
        MineralSequenceEffect seqEffect = getSequenceEffect(player);

        System.out.println(seqEffect);

        // The pattern switch has an explicit null case, so a match length of 0 or 1 does nothing
        // instead of throwing.
        switch (seqEffect) {
            case null -> {
            }
            case SEQUENCE_1 -> decreasePlayerFood(player);
            case SEQUENCE_2 -> applySlownessEffect(player);
            case SEQUENCE_3 -> decreaseEquipmentDurability(player);
            case SEQUENCE_4 -> triggerRedstoneSignalAround(player);
            case SEQUENCE_5 -> applyNegativeEnchantment(player);
            case SEQUENCE_6 -> transformDiamondsAround(player);
            case SEQUENCE_7 -> applyEffectsToNearbyPlayers(player);
        }
    }

    // 效果实现
    // 饥饿，玩家数值减1
    private static void decreasePlayerFood(Player player) {
        // 减少饥饿值 1 点
        player.getFoodData().setFoodLevel(Math.max(0, player.getFoodData().getFoodLevel() - 1));
    }

    // 缓慢，玩家获得缓慢效果
    private static void applySlownessEffect(Player player) {
        // 获取缓慢效果，持续10秒 (100 ticks)，强度 1
        player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 0));
    }

    // 腐蚀，玩家背包中的物品耐久各减少1
    private static void decreaseEquipmentDurability(Player player) {
        // Every non-empty damageable stack in the main inventory gains 1 damage each second, and
        // armor and offhand are left out. The value is written directly with setDamageValue.
        Inventory inventory = player.getInventory();
        for (ItemStack itemStack : inventory.getNonEquipmentItems()) { // 忽略装备栏
            if (!itemStack.isEmpty() && itemStack.isDamageableItem()) {
                itemStack.setDamageValue(itemStack.getDamageValue() + 1);  // 消耗 1 点耐久
            }
        }
    }

    // 导电，玩家周围3x3x3空间内的TNT方块立刻被点燃,将其转换为点燃的TNT实体并移除原方块
    private static void triggerRedstoneSignalAround(Player player) {
        // Scans the 27 positions of a 3x3x3 cube centred on the player's block position.
        Level level = player.level();
        // 获取玩家周围3x3x3范围内的方块
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos pos = player.blockPosition().offset(dx, dy, dz);
                    BlockState blockState = player.level().getBlockState(pos);
                    // The TNT block is removed and a primed TNT entity is spawned at the same
                    // position.
                    if (blockState.is(Blocks.TNT)) {
                        // 获取世界并移除原方块
                        level.removeBlock(pos, false);
                        // 生成被点燃的TNT实体
                        EntityTypes.TNT.spawn((ServerLevel) level, pos, EntitySpawnReason.JOCKEY);
                        // break leaves only the dz loop, so the rest of that column is skipped
                        // while the dx and dy loops go on.
                        break;
                    }
                }
            }
        }
    }


    // 诅咒，背包中随机一个非空且可附魔的物品获得消失诅咒
    private static void applyNegativeEnchantment(Player player) {
        // One target is picked uniformly at random from the non-empty enchantable stacks.
        Inventory inventory = player.getInventory();

        // 筛选出所有有效（非空 & 可附魔）的物品
        List<ItemStack> validItems = inventory.getNonEquipmentItems().stream()
                .filter(stack -> !stack.isEmpty() && stack.isEnchantable())
                .toList();

        // 如果没有任何有效物品，直接返回
        if (validItems.isEmpty()) return;

        // 随机获取一个有效的物品
        ItemStack targetItem = validItems.get(player.getRandom().nextInt(validItems.size()));

        // The curse is looked up in the level's enchantment registry, and nothing happens if it is
        // absent. It is applied at level 1.
        player.level().holderLookup(Registries.ENCHANTMENT).get(Enchantments.VANISHING_CURSE).ifPresent((enchantment) -> {
            // 设置消失诅咒附魔 (Curse of Vanishing)
            EnchantmentInstance enchantmentInstance = new EnchantmentInstance(enchantment, 1);
            targetItem.enchant(enchantmentInstance.enchantment(), enchantmentInstance.level());
        });
    }


    // 震惊，周围5x5x5范围内的钻石矿石将被替换为石头，并在其上下左右前后的空气中生成附着在其上的发光地衣
    private static void transformDiamondsAround(Player player) {
        // Covers 125 positions, 2 blocks out in each direction from the player's block.
        Level level = player.level();
        BlockPos playerPos = player.blockPosition();
        // 遍历玩家周围5x5x5范围内的方块
        int range = 2;  // 范围为2，表示-2到+2
        for (int dx = -range; dx <= range; dx++) {
            for (int dy = -range; dy <= range; dy++) {
                for (int dz = -range; dz <= range; dz++) {
                    BlockPos pos = playerPos.offset(dx, dy, dz);
                    // 判断是否是钻石矿石
                    if (level.getBlockState(pos).getBlock() == Blocks.DIAMOND_ORE || level.getBlockState(pos).getBlock() == Blocks.DEEPSLATE_DIAMOND_ORE) {
                        // 将钻石矿石替换为石头
                        level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
                        // 确保上方是空气，边上方块必须是空气才能转换
                        BlockPos posPlus = pos.above();
                        // The ore becomes stone first, so the lichen placed in each air neighbour
                        // attaches to stone. Each lichen sets the face pointing back at it: the
                        // block above uses DOWN, the north neighbour uses SOUTH, and so on. Flag 3
                        // updates neighbours and sends the change to clients.
                        if (level.getBlockState(posPlus).isAir()) {
                            BlockState glowLichen = Blocks.GLOW_LICHEN.defaultBlockState();
                            glowLichen = glowLichen.setValue(BlockStateProperties.DOWN, true);
                            level.setBlock(posPlus, glowLichen, 3);
                        }
                        // 确保下方是空气，边上方块必须是空气才能转换
                        posPlus = pos.below();
                        if (level.getBlockState(posPlus).isAir()) {
                            BlockState glowLichen = Blocks.GLOW_LICHEN.defaultBlockState();
                            glowLichen = glowLichen.setValue(BlockStateProperties.UP, true);
                            level.setBlock(posPlus, glowLichen, 3);
                        }
                        // 确保左方是空气，边上方块必须是空气才能转换
                        posPlus = pos.north();
                        if (level.getBlockState(posPlus).isAir()) {
                            BlockState glowLichen = Blocks.GLOW_LICHEN.defaultBlockState();
                            glowLichen = glowLichen.setValue(BlockStateProperties.SOUTH, true);
                            level.setBlock(posPlus, glowLichen, 3);
                        }
                        // 确保右方是空气，边上方块必须是空气才能转换
                        posPlus = pos.south();
                        if (level.getBlockState(posPlus).isAir()) {
                            BlockState glowLichen = Blocks.GLOW_LICHEN.defaultBlockState();
                            glowLichen = glowLichen.setValue(BlockStateProperties.NORTH, true);
                            level.setBlock(posPlus, glowLichen, 3);
                        }
                        // 确保前方是空气，边上方块必须是空气才能转换
                        posPlus = pos.east();
                        if (level.getBlockState(posPlus).isAir()) {
                            BlockState glowLichen = Blocks.GLOW_LICHEN.defaultBlockState();
                            glowLichen = glowLichen.setValue(BlockStateProperties.WEST, true);
                            level.setBlock(posPlus, glowLichen, 3);
                        }
                        // 确保后方是空气，边上方块必须是空气才能转换
                        posPlus = pos.west();
                        if (level.getBlockState(posPlus).isAir()) {
                            BlockState glowLichen = Blocks.GLOW_LICHEN.defaultBlockState();
                            glowLichen = glowLichen.setValue(BlockStateProperties.EAST, true);
                            level.setBlock(posPlus, glowLichen, 3);
                        }
                    }
                }
            }
        }
    }

    private static void applyEffectsToNearbyPlayers(Player player) {
    }

    /**
     * SEQUENCE_1 to SEQUENCE_7 stand for match lengths 2 to 8 in getSequenceEffect.
     */
    public enum MineralSequenceEffect {
        SEQUENCE_1,
        SEQUENCE_2,
        SEQUENCE_3,
        SEQUENCE_4,
        SEQUENCE_5,
        SEQUENCE_6,
        SEQUENCE_7;
    }

    // 定义矿物序列
    private static final Item[] MINERAL_SEQUENCE = {
            Items.COAL, Items.RAW_COPPER, Items.RAW_IRON, Items.RAW_GOLD,
            Items.REDSTONE, Items.LAPIS_LAZULI, Items.DIAMOND, Items.NETHERITE_INGOT
    };

    // 获取当前序列的效果
    public static MineralSequenceEffect getSequenceEffect(Player player) {

        // A match length n from 2 to 8 maps to SEQUENCE_(n-1), and 0 or 1 gives null. For example,
        // COAL, RAW_COPPER and RAW_IRON give 3, which maps to SEQUENCE_2 and slowness.
        List<Item> inventorySequence = getPlayerVisibleMineralSequence(player);

        // 获取已经匹配的序列长度
        int idx = getMatchedPrefixLength(inventorySequence);

        // 根据已经匹配的序列长度返回对应的效果
        if (idx == 2) {
            return MineralSequenceEffect.SEQUENCE_1;
        } else if (idx == 3) {
            return MineralSequenceEffect.SEQUENCE_2;
        } else if (idx == 4) {
            return MineralSequenceEffect.SEQUENCE_3;
        } else if (idx == 5) {
            return MineralSequenceEffect.SEQUENCE_4;
        } else if (idx == 6) {
            return MineralSequenceEffect.SEQUENCE_5;
        } else if (idx == 7) {
            return MineralSequenceEffect.SEQUENCE_6;
        } else if (idx == 8) {
            return MineralSequenceEffect.SEQUENCE_7;
        }

        return null;
    }

    // 返回已经匹配的序列长度
    private static int getMatchedPrefixLength(List<Item> inventorySequence) {
        // Walks the hotbar left to right and moves on only when an item equals the next expected
        // mineral, so other items are skipped but order matters. For [RAW_COPPER, COAL, DIRT,
        // RAW_COPPER, RAW_IRON], the first copper is skipped because COAL is expected, and then
        // COAL, RAW_COPPER and RAW_IRON give 3. The bounds check keeps a ninth slot from indexing
        // past the eight minerals.
        int seqIdx = 0;
        for (Item item : inventorySequence) {
            // 只有当物品与序列中的物品匹配时，增加序列匹配长度
            if (seqIdx < MINERAL_SEQUENCE.length && item == MINERAL_SEQUENCE[seqIdx]) {
                seqIdx++;
            }
        }
        return seqIdx;
    }

    /**
     * The first 9 non-equipment slots are the hotbar. Empty slots map to the air item, which never
     * matches a mineral.
     */
    private static List<Item> getPlayerVisibleMineralSequence(Player player) {
        // 获取背包物品
        return player.getInventory().getNonEquipmentItems()
                .subList(0, 9)  // 只取前9个物品
                .stream()
                .map(ItemStack::getItem)
                .toList();
    }
}
