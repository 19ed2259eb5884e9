/*
 * Holds block tag keys in the funnypotion namespace for tag lookups; the private constructor keeps
 * the class from being instantiated.
 */
package org.syviro.funnypotion.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

import org.syviro.funnypotion.theme.toilet.ToiletConstants;

public final class FunnyPotionBlockTags {
    public static final TagKey<Block>      WATERMELONS    = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("funnypotion", "watermelons"));
    /**
     * Points at the same key as ToiletConstants.TOILET_CORES, so both names match one tag.
     */
    public static final TagKey<Block> TOILET_CORES = ToiletConstants.TOILET_CORES;

    private FunnyPotionBlockTags() {
    }
}
