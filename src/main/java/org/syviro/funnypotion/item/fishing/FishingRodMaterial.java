/*
 * Lists the fishing rod materials, each with a lowercase id. fromId maps an id back
 * case-insensitively, such as "Iron" to IRON, and returns null instead of throwing for null, blank
 * or unknown ids.
 */
package org.syviro.funnypotion.item.fishing;

import java.util.Locale;

/** 鱼竿材质枚举。 */
public enum FishingRodMaterial {
    COAL,
    COPPER,
    IRON,
    GOLD,
    REDSTONE,
    LAPIS,
    DIAMOND,
    EMERALD,
    NETHERITE;

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static FishingRodMaterial fromId(String id) {
        if (id == null || id.isBlank()) return null;
        try {
            return FishingRodMaterial.valueOf(id.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
