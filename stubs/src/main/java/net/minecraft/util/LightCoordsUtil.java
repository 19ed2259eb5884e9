// Stand-in for Minecraft's LightCoordsUtil: packed light coordinates (block light << 4 | sky light << 20) read from a level.
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LightCoordsUtil {
    public static final int FULL_BRIGHT = pack(15, 15);

    private LightCoordsUtil() {
    }

    public static int pack(int block, int sky) {
        return block << 4 | sky << 20;
    }

    public static int block(int coords) {
        return coords >> 4 & 0xF;
    }

    public static int sky(int coords) {
        return coords >> 20 & 0xF;
    }

    /** The level's light at the position; the stand-in level has full sky light and its brightness as block light. */
    public static int getLightCoords(Level level, BlockPos pos) {
        return pack(level.getMaxLocalRawBrightness(pos), 15);
    }

    /** Each channel the brighter of the two. */
    public static int max(int a, int b) {
        return pack(Math.max(block(a), block(b)), Math.max(sky(a), sky(b)));
    }
}
