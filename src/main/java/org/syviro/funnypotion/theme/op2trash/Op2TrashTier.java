/*
 * Five ranked tiers. Each holds a row index (0 is highest), an id used in logs, a packed RGB
 * colour, an attack bonus, an extra drop count and a no-drops flag. Row indices follow declaration
 * order from 0 to 4, so comparisons and fromRow rely on that order. Only TRASH sets the no-drops
 * flag, and only HANG and TOP have extra drops.
 */
package org.syviro.funnypotion.theme.op2trash;

public enum Op2TrashTier {
    HANG(0, "hang", 0xFF0000, 4.0F, 2, false),
    TOP(1, "top", 0xFEC000, 2.0F, 1, false),
    ELITE(2, "elite", 0xFFFF00, 0.5F, 0, false),
    NPC(3, "npc", 0xFFF2CC, -0.5F, 0, false),
    TRASH(4, "trash", 0xFFFFFF, -2.0F, 0, true);

    private final int rowIndex;
    private final String id;
    private final int color;
    private final float attackBonus;
    private final int extraDrops;
    private final boolean noDrops;

    Op2TrashTier(int rowIndex, String id, int color, float attackBonus, int extraDrops, boolean noDrops) {
        this.rowIndex = rowIndex;
        this.id = id;
        this.color = color;
        this.attackBonus = attackBonus;
        this.extraDrops = extraDrops;
        this.noDrops = noDrops;
    }

    public int rowIndex() {
        return rowIndex;
    }

    public String id() {
        return id;
    }

    public int color() {
        return color;
    }

    public float attackBonus() {
        return attackBonus;
    }

    public int extraDrops() {
        return extraDrops;
    }

    public boolean noDrops() {
        return noDrops;
    }

    public static Op2TrashTier fromRow(int row) {
        // Does a linear search over the five constants.
        for (Op2TrashTier tier : values()) {
            if (tier.rowIndex == row) {
                return tier;
            }
        }
        // Any row outside 0–4, such as -1 or 7, falls back to TRASH rather than failing.
        return TRASH;
    }
}
