/*
 * On each scheduled tick, collects item handlers in a cube around the bearer: block inventories,
 * non-player entities and the bearer itself. If at least two are found, two are picked at random.
 * A non-empty slot in one is swapped with a random slot in the other inside a transaction. If the
 * swap cannot fully commit, both stacks are pulled out and dropped as item entities instead.
 * Unless the method returns early, a sound plays at both holders and a dust line of random color
 * is drawn between them.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public class PoltergeistEffect extends MobEffect {

    /**
     * Pairs a handler with the point where its sound and particles appear: the block center or the
     * entity's mid-height.
     */
    record InventoryTarget(ResourceHandler<ItemResource> handler, Vec3 pos) {}

    public PoltergeistEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Amplifier 0 gives every 15 ticks, 1 every 10, 2 every 5. From 3 up the value would be 0
        // or negative, so the max of 1 makes it run every tick and avoids a modulo by zero.
        int interval = Math.max(1, 15 - amplifier * 5);
        return duration % interval == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Radius 6 at amplifier 0, growing by 2 per level and capped at 32 from amplifier 13.
        int radius = Math.min(6 + amplifier * 2, 32);
        AABB searchArea = entity.getBoundingBox().inflate(radius);

        List<InventoryTarget> targets = new ArrayList<>();

        // A cube of (2r+1)^3 positions, for example 13^3 = 2197 capability lookups at radius 6.
        Iterable<BlockPos> blocks = BlockPos.betweenClosed(
                entity.blockPosition().offset(-radius, -radius, -radius),
                entity.blockPosition().offset(radius, radius, radius)
        );

        for (BlockPos pos : blocks) {
            var handler = level.getCapability(Capabilities.Item.BLOCK, pos, null);
            // Handlers with no slots are left out because slotB later comes from nextInt(size),
            // which needs a positive bound.
            if (handler != null && handler.size() > 0) {
                targets.add(new InventoryTarget(handler, Vec3.atCenterOf(pos)));
            }
        }

        // This overload leaves out the bearer itself. Players are skipped here, but the bearer's
        // own handler is added separately below whatever its type.
        List<Entity> entities = level.getEntities(entity, searchArea);
        for (Entity e : entities) {
            if (e instanceof Player) continue;

            var handler = e.getCapability(Capabilities.Item.ENTITY, null);
            if (handler != null && handler.size() > 0) {
                targets.add(new InventoryTarget(handler, e.position().add(0, e.getBbHeight() / 2, 0)));
            }
        }

        var selfHandler = entity.getCapability(Capabilities.Item.ENTITY, null);
        if (selfHandler != null && selfHandler.size() > 0) {
            targets.add(new InventoryTarget(selfHandler, entity.position().add(0, entity.getBbHeight() / 2, 0)));
        }

        // With fewer than two holders nothing changes and no effects are shown.
        if (targets.size() >= 2) {
            doPoltergeistSwap(level, targets);
        }

        return true;
    }

    private void doPoltergeistSwap(ServerLevel level, List<InventoryTarget> targets) {
        // Shuffling the whole list and taking the first two picks two different list entries.
        Collections.shuffle(targets);
        InventoryTarget targetA = targets.get(0);
        InventoryTarget targetB = targets.get(1);

        var handlerA = targetA.handler();
        var handlerB = targetB.handler();

        List<Integer> validSlotsA = new ArrayList<>();
        for (int i = 0; i < handlerA.size(); i++) {
            if (!handlerA.getResource(i).isEmpty()) {
                validSlotsA.add(i);
            }
        }
        // If the first holder has no items, the tick ends with no sound or particles.
        if (validSlotsA.isEmpty()) return;
        Collections.shuffle(validSlotsA);
        int slotA = validSlotsA.get(0);

        // slotB may be empty, in which case the swap simply moves A's item into B.
        int slotB = level.getRandom().nextInt(handlerB.size());

        boolean success = false;
        try (var tx = Transaction.openRoot()) {
            ItemResource resA = handlerA.getResource(slotA);
            ItemResource resB = handlerB.getResource(slotB);

            long amountA = handlerA.getAmountAsLong(slotA);
            long amountB = handlerB.getAmountAsLong(slotB);

            // Returning here closes the transaction without a commit.
            if (amountA == 0 && amountB == 0) return;

            // Both slots are emptied before either insert, so each insert goes into a slot that
            // has just been cleared. Amounts are narrowed to int for these calls.
            long extractedA = handlerA.extract(slotA, resA, (int) amountA, tx);
            long extractedB = handlerB.extract(slotB, resB, (int) amountB, tx);

            long insertedA = handlerB.insert(slotB, resA, (int) extractedA, tx);
            long insertedB = handlerA.insert(slotA, resB, (int) extractedB, tx);

            // Commits only if both inserts took everything. For example, if 64 items go in but
            // only 16 fit, insertedA is 16, not 64, and closing without a commit undoes all four
            // operations.
            if (insertedA == extractedA && insertedB == extractedB) {
                tx.commit();
                success = true;
            }
        }

        // On failure, both original stacks leave their inventories and are thrown into the world
        // at their holders' positions.
        if (!success) {
            ItemStack stackA = ItemStack.EMPTY;
            ItemStack stackB = ItemStack.EMPTY;
            // The rollback left both items in place, so take them out before dropping them.
            try (var tx = Transaction.openRoot()) {
                ItemResource resA = handlerA.getResource(slotA);
                if (!resA.isEmpty()) {
                    stackA = resA.toStack((int) handlerA.extract(slotA, resA, (int) handlerA.getAmountAsLong(slotA), tx));
                }
                ItemResource resB = handlerB.getResource(slotB);
                if (!resB.isEmpty()) {
                    stackB = resB.toStack((int) handlerB.extract(slotB, resB, (int) handlerB.getAmountAsLong(slotB), tx));
                }
                tx.commit();
            }

            if (!stackA.isEmpty()) dropItemChaos(level, targetA.pos(), stackA);
            if (!stackB.isEmpty()) dropItemChaos(level, targetB.pos(), stackB);
        }

        Vec3 posA = targetA.pos();
        Vec3 posB = targetB.pos();

        level.playSound(null, BlockPos.containing(posA), SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 0.25F, 1.2F);
        level.playSound(null, BlockPos.containing(posB), SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 0.25F, 1.2F);

        // Particles are placed every 0.5 blocks from A toward B; holders 3 blocks apart get points
        // at 0, 0.5, ... 3, which is 7 particles.
        double distance = posA.distanceTo(posB);
        Vec3 direction = posB.subtract(posA).normalize();

        // Any 24-bit RGB value, picked anew on every swap.
        int randomColor = level.getRandom().nextInt(0x1000000);
        DustParticleOptions randomColorDust = new DustParticleOptions(randomColor, 1.2f);

        for (double d = 0; d <= distance; d += 0.5) {
            Vec3 particlePos = posA.add(direction.scale(d));

            // Count 1 with zero spread and speed, so each particle sits exactly on its point of
            // the line.
            level.sendParticles(
                    randomColorDust,
                    particlePos.x, particlePos.y, particlePos.z,
                    1,
                    0, 0, 0, 0
            );
        }
    }

    private void dropItemChaos(Level level, Vec3 pos, ItemStack stack) {
        ItemEntity drop = new ItemEntity(level, pos.x, pos.y, pos.z, stack);
        // Small random horizontal push plus an upward bias of 0.2 so the drop pops up.
        drop.setDeltaMovement(
                level.getRandom().nextGaussian() * 0.1,
                level.getRandom().nextGaussian() * 0.1 + 0.2,
                level.getRandom().nextGaussian() * 0.1
        );
        level.addFreshEntity(drop);
    }
}
