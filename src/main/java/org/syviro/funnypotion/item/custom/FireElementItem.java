package org.syviro.funnypotion.item.custom;

import org.syviro.funnypotion.effect.FunnyPotionEffects;

/**
 * 查克拉-火: using one consumes it and raises the user's FIRE_ELEMENT effect by one level (level I when the
 * user has none), as {@link ChakuraItem} does for CHAKURA.
 */
public class FireElementItem extends ChakuraItem {
    public FireElementItem(Properties properties) {
        super(properties, FunnyPotionEffects.FIRE_ELEMENT);
    }
}
