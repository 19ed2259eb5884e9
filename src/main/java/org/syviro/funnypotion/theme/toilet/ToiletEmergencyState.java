/*
 * Phases of a player's toilet emergency; byName matches a constant name ignoring case and returns
 * IDLE for unknown or null input.
 */
package org.syviro.funnypotion.theme.toilet;

public enum ToiletEmergencyState {
    IDLE,
    ACTIVE,
    USING_TOILET,
    SUCCESS,
    FAILED;

    public static ToiletEmergencyState byName(String name) {
        for (ToiletEmergencyState state : values()) {
            if (state.name().equalsIgnoreCase(name)) {
                return state;
            }
        }

        return IDLE;
    }
}
