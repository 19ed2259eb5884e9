/*
 * Declares item tag keys in the funnypotion namespace, for the items enchantable by the two shoot
 * enchantments and for a football bounce group, whose members come from tag data files.
 */
package org.syviro.funnypotion.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class FunnyPotionItemTags {
    public static final TagKey<Item> BLAST_SHOOT_ENCHANTABLE = bind("enchantable/blast_shoot");

    public static final TagKey<Item> FIRE_SHOOT_ENCHANTABLE = bind("enchantable/fire_shoot");

    public static final TagKey<Item> SULFUR_CUBE_FOOTBALL_BOUNCY = bind("sulfur_cube_archetype/football_bouncy");

    private FunnyPotionItemTags() {
    }

    /**
     * Builds a key in the item registry, for example "enchantable/blast_shoot" becomes
     * funnypotion:enchantable/blast_shoot.
     */
    private static TagKey<Item> bind(String path) {
        return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("funnypotion", path));
    }
}
