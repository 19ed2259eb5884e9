/*
 * Registers five sound events through FunnyPotion.SOUND_EVENTS and keeps the Supplier that each
 * register call returns in a public constant for other code to play. The registrations run in this
 * class's static initializer, so they happen only once something first uses the class.
 */
package org.syviro.funnypotion.sounds;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

import org.syviro.funnypotion.FunnyPotion;

public class FunnyPotionSounds {

    /**
     * Each event is built with createVariableRangeEvent, so how far it can be heard follows the
     * volume it is played at. The register name and the identifier path are the same string, e.g.
     * both "open_envelope".
     */
    public static final Supplier<SoundEvent> OPEN_ENVELOPE = FunnyPotion.SOUND_EVENTS.register("open_envelope",
            () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("funnypotion", "open_envelope")));

    public static final Supplier<SoundEvent> STEVE_OOF = FunnyPotion.SOUND_EVENTS.register("steve_oof",
            () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("funnypotion", "steve_oof")));

    public static final Supplier<SoundEvent> KICK_CHARGE = FunnyPotion.SOUND_EVENTS.register("kick_charge",
            () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("funnypotion", "kick_charge")));

    public static final Supplier<SoundEvent> KICK_HIT = FunnyPotion.SOUND_EVENTS.register("kick_hit",
            () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("funnypotion", "kick_hit")));

    public static final Supplier<SoundEvent> SLIDE_START = FunnyPotion.SOUND_EVENTS.register("slide_start",
            () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("funnypotion", "slide_start")));

}
