/*
 * Defines the kinds of toilet emergency task. Each constant sets six flags for how the task is set
 * up: a missing core, partly usable or clogged cores, monsters at the start or during use, and an
 * emergency note chest. Each constant also carries a lower-case command name, which builds its
 * translation key and is matched in command lookup. Name lookup runs from bySerializedName through
 * byCommandName to a small table of older scenario names, and falls back to NORMAL.
 */
package org.syviro.funnypotion.theme.toilet;

import java.util.Optional;

import net.minecraft.util.RandomSource;

public enum ToiletTaskType {
    /**
     * Flags follow the constructor order: missingCore, partialUsableCores, cloggedCores,
     * initialMonsters, spawnMonstersWhileUsing, emergencyNoteChest. NORMAL has all six false.
     */
    NORMAL("normal", false, false, false, false, false, false),
    MISSING_CORE("missing_core", true, false, false, false, false, true),
    /**
     * MONSTER_GUARDED is the only constant with both monster flags set.
     */
    MONSTER_GUARDED("monster_guarded", false, false, false, true, true, true),
    MIXED_CORES("mixed_cores", false, true, false, false, false, true),
    CLOGGED("clogged", false, false, true, false, false, true);

    private final String commandName;
    private final boolean missingCore;
    private final boolean partialUsableCores;
    private final boolean cloggedCores;
    private final boolean initialMonsters;
    private final boolean spawnMonstersWhileUsing;
    private final boolean emergencyNoteChest;

    ToiletTaskType(String commandName, boolean missingCore, boolean partialUsableCores, boolean cloggedCores, boolean initialMonsters, boolean spawnMonstersWhileUsing, boolean emergencyNoteChest) {
        this.commandName = commandName;
        this.missingCore = missingCore;
        this.partialUsableCores = partialUsableCores;
        this.cloggedCores = cloggedCores;
        this.initialMonsters = initialMonsters;
        this.spawnMonstersWhileUsing = spawnMonstersWhileUsing;
        this.emergencyNoteChest = emergencyNoteChest;
    }

    public String commandName() {
        return commandName;
    }

    public boolean missingCore() {
        return missingCore;
    }

    public boolean partialUsableCores() {
        return partialUsableCores;
    }

    public boolean initialMonsters() {
        return initialMonsters;
    }

    public boolean spawnMonstersWhileUsing() {
        return spawnMonstersWhileUsing;
    }

    public boolean cloggedCores() {
        return cloggedCores;
    }

    public boolean emergencyNoteChest() {
        return emergencyNoteChest;
    }

    public String translationKey() {
        return "message.funnypotion.toilet.task." + commandName;
    }

    /**
     * Picks uniformly over all five constants, so NORMAL is as likely as each special task.
     */
    public static ToiletTaskType random(RandomSource random) {
        ToiletTaskType[] values = values();
        return values[random.nextInt(values.length)];
    }

    public static Optional<ToiletTaskType> byCommandName(String name) {
        for (ToiletTaskType type : values()) {
            // Matches either the command name or the constant name, both ignoring case, so
            // "mixed_cores" and "MIXED_CORES" both resolve. The first match in declaration order
            // wins.
            if (type.commandName.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
                return Optional.of(type);
            }
        }
        return Optional.empty();
    }

    /**
     * Never returns null: a null or unmatched name yields NORMAL.
     */
    public static ToiletTaskType bySerializedName(String name) {
        if (name == null) {
            return NORMAL;
        }
        return byCommandName(name).or(() -> legacyScenarioName(name)).orElse(NORMAL);
    }

    /**
     * Covers names that byCommandName does not match, such as "MISSING", which maps to
     * MISSING_CORE.
     */
    private static Optional<ToiletTaskType> legacyScenarioName(String name) {
        if ("MISSING".equalsIgnoreCase(name)) {
            return Optional.of(MISSING_CORE);
        }
        if ("MONSTER_GUARDED".equalsIgnoreCase(name)) {
            return Optional.of(MONSTER_GUARDED);
        }
        return Optional.empty();
    }
}
