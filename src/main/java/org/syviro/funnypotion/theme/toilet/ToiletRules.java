/*
 * Holds the toilet feature's tuning values as mutable static fields shared across the whole
 * server, read by other toilet classes such as the monster spawner's use-duration and reveal
 * checks. Every numeric setter raises its input to a lower bound and has no upper bound, while the
 * boolean setters store the value as given. Tick values assume 20 ticks per second.
 */
package org.syviro.funnypotion.theme.toilet;

public final class ToiletRules {
    private static boolean enabled = true;
    private static int foodThreshold = 5;
    /**
     * One minute, 1200 ticks.
     */
    private static int foodWindowTicks = 20 * 60;
    /**
     * Three minutes, 3600 ticks.
     */
    private static int timeLimitTicks = 20 * 60 * 3;
    /**
     * Eight seconds, 160 ticks.
     */
    private static int useDurationTicks = 20 * 8;
    private static double useRangeBlocks = 2.5D;
    private static int failurePenaltyLevel = 1;
    private static int progressLossOnHitTicks = 20;
    private static float damageMultiplierWhileUsing = 2.0F;
    private static boolean debugRevealDetails = false;

    private ToiletRules() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static int getFoodThreshold() {
        return foodThreshold;
    }

    public static void setFoodThreshold(int value) {
        // Values below 1 become 1, so zero or negative input never turns the threshold off.
        foodThreshold = Math.max(1, value);
    }

    public static int getFoodWindowTicks() {
        return foodWindowTicks;
    }

    public static void setFoodWindowTicks(int value) {
        foodWindowTicks = Math.max(20, value);
    }

    public static int getTimeLimitTicks() {
        return timeLimitTicks;
    }

    public static void setTimeLimitTicks(int value) {
        // Anything shorter than one second becomes 20 ticks.
        timeLimitTicks = Math.max(20, value);
    }

    public static int getUseDurationTicks() {
        return useDurationTicks;
    }

    public static void setUseDurationTicks(int value) {
        useDurationTicks = Math.max(20, value);
    }

    public static double getUseRangeBlocks() {
        return useRangeBlocks;
    }

    public static void setUseRangeBlocks(double value) {
        useRangeBlocks = Math.max(1.0D, value);
    }

    public static int getFailurePenaltyLevel() {
        return failurePenaltyLevel;
    }

    public static void setFailurePenaltyLevel(int value) {
        failurePenaltyLevel = Math.max(0, value);
    }

    public static int getProgressLossOnHitTicks() {
        return progressLossOnHitTicks;
    }

    public static void setProgressLossOnHitTicks(int value) {
        progressLossOnHitTicks = Math.max(0, value);
    }

    public static float getDamageMultiplierWhileUsing() {
        return damageMultiplierWhileUsing;
    }

    public static void setDamageMultiplierWhileUsing(float value) {
        damageMultiplierWhileUsing = Math.max(1.0F, value);
    }

    public static boolean shouldDebugRevealDetails() {
        return debugRevealDetails;
    }

    /**
     * Reads the same flag as shouldDebugRevealDetails, so the two always agree.
     */
    public static boolean shouldRevealEmergencyDetails() {
        return debugRevealDetails;
    }

    public static void setDebugRevealDetails(boolean value) {
        debugRevealDetails = value;
    }
}
