// Stand-in for Minecraft's SoundEvent: the name of a sound, with an optional fixed hearing range.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvent {
    private final Identifier location;
    private final float fixedRange;

    private SoundEvent(Identifier location, float fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    public static SoundEvent createVariableRangeEvent(Identifier location) {
        return new SoundEvent(location, -1.0F);
    }

    public static SoundEvent createFixedRangeEvent(Identifier location, float range) {
        return new SoundEvent(location, range);
    }

    public Identifier location() {
        return location;
    }

    /** How far the sound carries at the given volume. */
    public float getRange(float volume) {
        return fixedRange >= 0 ? fixedRange : volume > 1.0F ? 16.0F * volume : 16.0F;
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
