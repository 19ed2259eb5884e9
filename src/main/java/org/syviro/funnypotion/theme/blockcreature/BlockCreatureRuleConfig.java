/*
 * Holds block-creature rule settings as static fields with built-in defaults, read and written
 * through plain getters and setters. Every caller in the process shares one set of values.
 */
package org.syviro.funnypotion.theme.blockcreature;

public class BlockCreatureRuleConfig {
    /**
     * The defaults apply when the class loads and stay until a setter replaces them; nothing here
     * resets them.
     */
    private static boolean naturalSpawnEnabled = false;

    private static int tameFoodCount = 3;

    private static int defaultMoveSpeed = 10;

    private static double attackDamage = 6.0;

    private static int snakeMaxLength = 32;

    private static int pathfindRange = 16;

    /**
     * Each setter stores exactly the value it receives, with no range check, so a zero or negative
     * count, speed, length or range reaches any code that reads it.
     */
    public static boolean isNaturalSpawnEnabled() { return naturalSpawnEnabled; }
    public static void setNaturalSpawnEnabled(boolean v) { naturalSpawnEnabled = v; }

    public static int getTameFoodCount() { return tameFoodCount; }
    public static void setTameFoodCount(int v) { tameFoodCount = v; }

    public static int getDefaultMoveSpeed() { return defaultMoveSpeed; }
    public static void setDefaultMoveSpeed(int v) { defaultMoveSpeed = v; }

    public static double getAttackDamage() { return attackDamage; }
    public static void setAttackDamage(double v) { attackDamage = v; }

    public static int getSnakeMaxLength() { return snakeMaxLength; }
    public static void setSnakeMaxLength(int v) { snakeMaxLength = v; }

    public static int getPathfindRange() { return pathfindRange; }
    public static void setPathfindRange(int v) { pathfindRange = v; }
}
