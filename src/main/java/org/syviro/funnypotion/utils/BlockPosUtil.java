package org.syviro.funnypotion.utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Block maths for shapes built in a caster's local frame: local +x is the caster's horizontal
 * facing, +y is up and z runs sideways.
 */
public class BlockPosUtil {
    /** Turns a local offset into a world offset for a caster facing {@code facing}. */
    public static BlockPos RotateBlockPos(BlockPos local, Direction facing) {
        int x = local.getX(), y = local.getY(), z = local.getZ();
        return switch (facing) {
            case SOUTH -> new BlockPos(-z, y, x);
            case WEST -> new BlockPos(-x, y, -z);
            case NORTH -> new BlockPos(z, y, -x);
            default -> local;
        };
    }

    /** Every block on the segment from {@code from} to {@code to}, both ends included. */
    public static List<BlockPos> GetLineBlockPos(BlockPos from, BlockPos to) {
        List<BlockPos> line = new ArrayList<>();
        int dx = to.getX() - from.getX(), dy = to.getY() - from.getY(), dz = to.getZ() - from.getZ();
        int steps = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            line.add(new BlockPos(from.getX() + (int) Math.round(dx * t), from.getY() + (int) Math.round(dy * t),
                    from.getZ() + (int) Math.round(dz * t)));
        }
        return line;
    }
}
