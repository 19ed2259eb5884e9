// Stand-in for Minecraft's BlockPlaceContext: where a block item would place its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        this.relativePos = context.getClickedPos().relative(context.getClickedFace());
        this.replaceClicked = context.getLevel().getBlockState(context.getClickedPos()).canBeReplaced();
    }

    /** The clicked block when it can be replaced (air, grass...), else the block next to the clicked face. */
    @Override
    public BlockPos getClickedPos() {
        return replaceClicked ? super.getClickedPos() : relativePos;
    }

    public boolean canPlace() {
        return getLevel().getBlockState(getClickedPos()).canBeReplaced();
    }

    public boolean replacingClickedOnBlock() {
        return replaceClicked;
    }

    /** The six directions, nearest to where the player looks first. */
    public Direction[] getNearestLookingDirections() {
        net.minecraft.world.phys.Vec3 look = getPlayer() == null ? new net.minecraft.world.phys.Vec3(0, -1, 0) : getPlayer().getLookAngle();
        return java.util.Arrays.stream(Direction.values())
            .sorted(java.util.Comparator.comparingDouble(d -> -(d.getStepX() * look.x + d.getStepY() * look.y + d.getStepZ() * look.z)))
            .toArray(Direction[]::new);
    }

    public Direction getNearestLookingDirection() {
        return getPlayer() == null ? Direction.DOWN : Direction.getNearest(getPlayer().getLookAngle());
    }
}
