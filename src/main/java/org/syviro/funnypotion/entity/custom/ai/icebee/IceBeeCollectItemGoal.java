/*
 * Sends a calm, adult, hive-owning ice bee with empty hands to the nearest dropped item within
 * eight blocks, hovers over it, then takes one item from it. canUse picks the target and stores
 * it. tick first flies the bee close, then counts hover ticks while it watches the item, and
 * pickUpItem fills the bee's carried slot. Carrying an item makes canContinueToUse false, so the
 * goal ends after a pickup and stop clears all state.
 */
package org.syviro.funnypotion.entity.custom.ai.icebee;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.entity.custom.IceBeeEntity;

public class IceBeeCollectItemGoal extends Goal {
    private final IceBeeEntity bee;
    /**
     * The bounding box is inflated by this amount on every side, so the search area is a box, not
     * a sphere.
     */
    private final double scanRadius = 8.0D;
    /**
     * Ticks spent hovering before the pickup; at 20 ticks per second this is two seconds.
     */
    private final int hoverDuration = 40;
    private ItemEntity targetItem = null;
    private int hoverTicks = 0;
    private boolean isHovering = false;

    public IceBeeCollectItemGoal(IceBeeEntity bee) {
        this.bee = bee;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (bee.isAngry()) return false;
        if (bee.getTarget() != null) return false;
        if (bee.hasCarriedItem()) return false;
        if (!bee.hasHive()) return false;
        if (bee.isBaby()) return false;

        AABB searchBox = bee.getBoundingBox().inflate(scanRadius);
        List<ItemEntity> items = bee.level().getEntitiesOfClass(ItemEntity.class, searchBox,
                item -> item.isAlive() && !item.getItem().isEmpty());
        if (items.isEmpty()) return false;

        // Picks the item with the smallest squared distance; squaring keeps the same order as real
        // distances.
        targetItem = items.stream()
                .min(Comparator.comparingDouble(bee::distanceToSqr))
                .orElse(null);
        return targetItem != null;
    }

    @Override
    public boolean canContinueToUse() {
        if (bee.isAngry() || bee.getTarget() != null) return false;
        if (bee.hasCarriedItem()) return false;
        if (bee.isBaby()) return false;
        // Owning a hive is not checked again here, only when the goal starts.
        return targetItem != null && targetItem.isAlive() && !targetItem.getItem().isEmpty();
    }

    @Override
    public void start() {
        hoverTicks = 0;
        isHovering = false;
    }

    @Override
    public void stop() {
        targetItem = null;
        hoverTicks = 0;
        isHovering = false;
        bee.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (targetItem == null) return;

        double distToTarget = bee.distanceToSqr(targetItem);
        if (!isHovering) {
            // A squared distance of 2.0 means the bee starts hovering once it is within about 1.41
            // blocks.
            if (distToTarget > 2.0D) {
                bee.getNavigation().moveTo(targetItem, 1.0D);
            } else {
                bee.getNavigation().stop();
                isHovering = true;
                hoverTicks = 0;
            }
        } else {
            // Once the bee is hovering, distance is not checked again, so the count keeps running
            // even if the item drifts.
            hoverTicks++;
            Vec3 targetPos = targetItem.position();
            bee.getLookControl().setLookAt(targetPos.x, targetPos.y, targetPos.z);

            if (hoverTicks >= hoverDuration) {
                pickUpItem();
            }
        }
    }

    private void pickUpItem() {
        if (targetItem != null && targetItem.isAlive()) {
            ItemStack stack = targetItem.getItem();
            if (stack.isEmpty()) return;

            // Exactly one item is carried, whatever the stack size; the rest stays on the ground.
            ItemStack singleItem = stack.copyWithCount(1);
            bee.setCarriedItem(singleItem);
            bee.playSound(SoundEvents.ITEM_PICKUP, 1.0F, 1.0F);
            // getItem returns the ground entity's own stack, so shrink reduces it in place. For
            // example, a stack of 5 leaves 4 on the ground, while a stack of 1 empties and the
            // entity is discarded.
            stack.shrink(1);
            if (stack.isEmpty()) {
                targetItem.discard();
            }
            // Clearing the target along with the hover state makes later ticks return early until
            // the goal stops.
            targetItem = null;
            isHovering = false;
            hoverTicks = 0;
        }
    }
}
