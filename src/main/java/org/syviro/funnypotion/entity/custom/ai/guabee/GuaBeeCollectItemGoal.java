/*
 * Sends a bee that is not angry, has no target, carries nothing and is not a baby to the nearest
 * dropped item, then has it take one item from that stack. canUse both checks eligibility and
 * picks the item, storing it in targetItem, which tick and pickUpItem then read. start resets only
 * the hover state, so the chosen item carries over into the run. tick has two phases, approach and
 * then hover, and the goal ends once pickUpItem clears targetItem, because canContinueToUse then
 * fails.
 */
package org.syviro.funnypotion.entity.custom.ai.guabee;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.entity.custom.GuaBeeEntity;

public class GuaBeeCollectItemGoal extends Goal {

    private final GuaBeeEntity bee;
    /**
     * Added on every side of the bee's bounding box, so the scan covers that box grown by 8 blocks
     * each way.
     */
    private final double scanRadius = 8.0;
    private final int hoverDuration = 40; // 2 seconds (40 ticks) before picking up

    private ItemEntity targetItem = null;
    private int hoverTicks = 0;
    private boolean isHovering = false;

    public GuaBeeCollectItemGoal(GuaBeeEntity bee) {
        this.bee = bee;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (bee.isAngry()) return false;
        if (bee.getTarget() != null) return false;
        if (bee.hasCarriedItem()) return false;
        if (bee.isBaby()) return false;

        // Scan for nearby item entities
        AABB searchBox = bee.getBoundingBox().inflate(scanRadius);
        // Only live entities with a non-empty stack qualify. An empty result returns false without
        // touching targetItem, so the goal does not start.
        List<ItemEntity> items = bee.level().getEntitiesOfClass(
                ItemEntity.class, searchBox,
                item -> item.isAlive() && !item.getItem().isEmpty()
        );

        if (items.isEmpty()) return false;

        // Find the closest item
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
        // Anything that removes the item entity or empties its stack ends the goal here.
        if (targetItem == null || !targetItem.isAlive() || targetItem.getItem().isEmpty()) return false;
        return true;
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

        // 4.0 is a squared distance, so the bee walks until it is within 2 blocks of the item. It
        // then switches to hovering for good, and the hover phase never checks distance again.
        if (!isHovering) {
            // Walk toward the item
            if (distToTarget > 4.0) {
                bee.getNavigation().moveTo(targetItem, 1.0);
            } else {
                // Close enough — stop and start hovering
                bee.getNavigation().stop();
                isHovering = true;
                hoverTicks = 0;
            }
        } else {
            // Hovering over the item
            hoverTicks++;

            // Look at the item
            Vec3 targetPos = targetItem.position();
            bee.getLookControl().setLookAt(targetPos.x, targetPos.y, targetPos.z);

            // After hovering long enough, pick up the item
            if (hoverTicks >= hoverDuration) {
                // hoverTicks is incremented before this check, so with hoverDuration 40 the pickup
                // happens on the 40th hover tick.
                pickUpItem();
            }
        }
    }

    private void pickUpItem() {
        if (targetItem == null || !targetItem.isAlive()) return;

        ItemStack stack = targetItem.getItem();
        if (stack.isEmpty()) return;

        // Take one item from the stack
        ItemStack singleItem = stack.copyWithCount(1);
        // The carried copy has a count of 1 and the ground entity keeps the rest, so a stack of 5
        // leaves 4 behind.
        bee.setCarriedItem(singleItem);

        // Remove/shrink the item entity
        stack.shrink(1);
        // shrink works on the entity's own stack, so a stack of 1 becomes empty here and the
        // entity is removed.
        if (stack.isEmpty()) {
            targetItem.discard();
        }

        // Sound effect
        bee.playSound(SoundEvents.ITEM_PICKUP, 1.0F, 1.0F);

        // Clearing the target makes canContinueToUse fail, so the goal stops after the pickup.
        targetItem = null;
        isHovering = false;
        hoverTicks = 0;
    }
}
