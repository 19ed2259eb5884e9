package org.syviro.funnypotion.item.custom;

import org.syviro.funnypotion.effect.FunnyPotionEffects;

/**
 * 查克拉-土: using one consumes it and raises the user's EARTH_ELEMENT effect by one level (level I when the
 * user has none), as {@link ChakuraItem} does for CHAKURA.
 */
public class EarthElementItem extends ChakuraItem {
    public EarthElementItem(Properties properties) {
        super(properties, FunnyPotionEffects.EARTH_ELEMENT);
    }
}
