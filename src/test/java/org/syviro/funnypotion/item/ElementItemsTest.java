/*
 * Uses four fire element items one by one. The first use gives FIRE_ELEMENT at amplifier 0 for
 * 3600 ticks; after four uses the amplifier is 3 and the stack is empty.
 */
package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.effect.FunnyPotionEffects;
import standin.Host;
import standin.Launcher;

class ElementItemsTest {
    @Test
    void eachUseRaisesTheElementEffectByOneLevel() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:fire_element 4");
        host.run("/act use");
        assertEquals(0, host.player.getEffect(FunnyPotionEffects.FIRE_ELEMENT).getAmplifier());
        assertEquals(3600, host.player.getEffect(FunnyPotionEffects.FIRE_ELEMENT).getDuration());
        host.run("/act use");
        host.run("/act use");
        host.run("/act use");

        assertEquals(3, host.player.getEffect(FunnyPotionEffects.FIRE_ELEMENT).getAmplifier(), "level IV, the highest fire technique");
        // Each use consumes one item, so four uses empty the stack of four.
        assertEquals(0, host.player.getMainHandItem().getCount());
    }
}
