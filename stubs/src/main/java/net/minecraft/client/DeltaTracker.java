// Stand-in for Minecraft's DeltaTracker: how far the frame is between game ticks, and how many ticks the last frame took.
package net.minecraft.client;

public interface DeltaTracker {
    /** A frame drawn at a whole tick, one tick after the last. */
    DeltaTracker ONE = new DeltaTracker() {
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            return 1.0F;
        }

        public float getRealtimeDeltaTicks() {
            return 1.0F;
        }
    };

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    float getRealtimeDeltaTicks();
}
