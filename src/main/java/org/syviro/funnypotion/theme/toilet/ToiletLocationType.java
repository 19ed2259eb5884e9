/*
 * Where a toilet task structure is placed, each with a lowercase name used by commands. Both
 * lookups accept that name or the constant name in any case. byName returns SURFACE for an unknown
 * value, while byCommandName returns empty so callers can reject it.
 */
package org.syviro.funnypotion.theme.toilet;

import java.util.Optional;

public enum ToiletLocationType {
    SURFACE("surface"),
    SKY("sky"),
    UNDERGROUND("underground");

    private final String commandName;

    ToiletLocationType(String commandName) {
        this.commandName = commandName;
    }

    public String commandName() {
        return this.commandName;
    }

    public static ToiletLocationType byName(String name) {
        for (ToiletLocationType type : values()) {
            if (type.commandName.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }

        return SURFACE;
    }

    public static Optional<ToiletLocationType> byCommandName(String name) {
        for (ToiletLocationType type : values()) {
            if (type.commandName.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
                return Optional.of(type);
            }
        }

        return Optional.empty();
    }
}
