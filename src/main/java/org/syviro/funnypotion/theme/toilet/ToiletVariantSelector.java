/*
 * Keeps a fixed list of five toilet variants and picks among them. It offers weighted random
 * selection, exact-id lookup that defaults to coal, a known-id check, and case-insensitive
 * optional lookup.
 */
package org.syviro.funnypotion.theme.toilet;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;

public final class ToiletVariantSelector {
    /**
     * Weights sum to 100, so each weight is a percent chance. Order matters: select walks the list
     * in this order, and the first entry is every fallback.
     */
    private static final List<ToiletVariant> VARIANTS = List.of(
            new ToiletVariant("coal", 45, "message.funnypotion.toilet.variant.coal", 1, false, Blocks.COAL_ORE.defaultBlockState()),
            new ToiletVariant("iron", 30, "message.funnypotion.toilet.variant.iron", 2, false, Blocks.IRON_ORE.defaultBlockState()),
            new ToiletVariant("golden", 15, "message.funnypotion.toilet.variant.golden", 3, true, Blocks.GOLD_ORE.defaultBlockState()),
            new ToiletVariant("diamond", 7, "message.funnypotion.toilet.variant.diamond", 4, true, Blocks.DIAMOND_ORE.defaultBlockState()),
            new ToiletVariant("netherite", 3, "message.funnypotion.toilet.variant.netherite", 5, true, Blocks.ANCIENT_DEBRIS.defaultBlockState())
    );

    private ToiletVariantSelector() {
    }

    public static List<ToiletVariant> variants() {
        return VARIANTS;
    }

    /**
     * Exact, case-sensitive match. A null or unknown id returns coal.
     */
    public static ToiletVariant getOrDefault(String id) {
        for (ToiletVariant variant : VARIANTS) {
            if (variant.id().equals(id)) {
                return variant;
            }
        }
        return VARIANTS.getFirst();
    }

    public static ToiletVariant select(RandomSource random) {
        int totalWeight = 0;
        for (ToiletVariant variant : VARIANTS) {
            totalWeight += Math.max(0, variant.weight());
        }
        // Negative weights count as zero, and an all-zero total falls back to coal instead of
        // calling nextInt(0).
        if (totalWeight <= 0) {
            return VARIANTS.getFirst();
        }

        // Rolls 0..total-1 and subtracts weights until the roll goes negative. A roll of 80 passes
        // coal (35) and iron (5), then lands in golden (-10).
        int roll = random.nextInt(totalWeight);
        for (ToiletVariant variant : VARIANTS) {
            roll -= Math.max(0, variant.weight());
            if (roll < 0) {
                return variant;
            }
        }
        return VARIANTS.getFirst();
    }

    public static boolean isKnownVariant(String id) {
        for (ToiletVariant variant : VARIANTS) {
            if (variant.id().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike getOrDefault, ignores case and returns empty instead of a default.
     */
    public static Optional<ToiletVariant> byId(String id) {
        for (ToiletVariant variant : VARIANTS) {
            if (variant.id().equalsIgnoreCase(id)) {
                return Optional.of(variant);
            }
        }
        return Optional.empty();
    }
}
