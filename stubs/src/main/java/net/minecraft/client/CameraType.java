// Stand-in for Minecraft's CameraType: first person, third person from behind, third person from the front (mirrored).
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON(true, false), THIRD_PERSON_BACK(false, false), THIRD_PERSON_FRONT(false, true);

    private final boolean firstPerson;
    private final boolean mirrored;

    CameraType(boolean firstPerson, boolean mirrored) {
        this.firstPerson = firstPerson;
        this.mirrored = mirrored;
    }

    public boolean isFirstPerson() {
        return firstPerson;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /** The next one, as the perspective key steps: first person, behind, in front, first person again. */
    public CameraType cycle() {
        return values()[(ordinal() + 1) % values().length];
    }
}
