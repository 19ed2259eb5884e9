/*
 * Central identifiers for the toilet feature: structure template ids grouped by where they may be
 * placed, the registry key and tags for the toilet structure and its core blocks, and the text
 * keys used when a toilet map is built. Only static final values live here, so other classes read
 * them directly and the class is never instantiated.
 */
package org.syviro.funnypotion.theme.toilet;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class ToiletConstants {
    public static final String DEFAULT_VARIANT_ID = "coal";
    /**
     * Every template in the set; each placement list below holds some of these seven ids.
     */
    public static final List<Identifier> TOILET_STRUCTURES = List.of(
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_1"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_2"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_3"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_4"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_5"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_6"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_7")
    );
    /**
     * Surface list: every template except toilet_6, which appears only in the sky list.
     */
    public static final List<Identifier> SURFACE_STRUCTURES = List.of(
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_1"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_2"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_3"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_4"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_5"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_7")
    );
    public static final List<Identifier> SKY_STRUCTURES = List.of(
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_6")
    );
    /**
     * Underground list: toilet_1 through toilet_5, so neither toilet_6 nor toilet_7 appears here.
     */
    public static final List<Identifier> UNDERGROUND_STRUCTURES = List.of(
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_1"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_2"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_3"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_4"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_5")
    );
    /**
     * Both entries are toilet_7, the only template here; it is also in the surface list but not
     * the underground one.
     */
    public static final List<Identifier> MULTICORE_STRUCTURES = List.of(
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_7"),
        Identifier.fromNamespaceAndPath("funnypotion", "toilet/toilet_7")
    );
    public static final ResourceKey<Structure> TOILET_STRUCTURE = ResourceKey.create(
        Registries.STRUCTURE,
        Identifier.fromNamespaceAndPath("funnypotion", "toilet")
    );
    public static final TagKey<Structure> ON_TOILET_MAPS = TagKey.create(
        Registries.STRUCTURE,
        Identifier.fromNamespaceAndPath("funnypotion", "on_toilet_maps")
    );
    /**
     * Block tag under the funnypotion namespace; which blocks belong to it is set by tag data, not
     * by code.
     */
    public static final TagKey<Block> TOILET_CORES = TagKey.create(
        Registries.BLOCK,
        Identifier.fromNamespaceAndPath("funnypotion", "toilet_cores")
    );
    /**
     * Translation key that ToiletLocator sets as the toilet map's item name.
     */
    public static final String MAP_NAME_KEY = "item.funnypotion.toilet_map";
    /**
     * Decoration id under which ToiletLocator stores the red X target marker on the map.
     */
    public static final String MAP_DECORATION_KEY = "toilet_target";

    private ToiletConstants() {
    }
}
