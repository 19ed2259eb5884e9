/*
 * Defines the seven block-creature modes, each with a numeric id and a name, and converts between
 * ids, modes and translated display names.
 */
package org.syviro.funnypotion.theme.blockcreature;

import net.minecraft.network.chat.Component;

public enum BlockCreatureMode {
    DEFAULT(0, "default"),
    CONTROL(1, "control"),
    PLATFORM(2, "platform"),
    SNAKE(3, "snake"),
    ATTACK(4, "attack"),
    LUMBERJACK(5, "lumberjack"),
    MINING(6, "mining");

    private final int id;
    private final String name;

    BlockCreatureMode(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds the key from the name, e.g. SNAKE gives "mode.funnypotion.block_creature.snake".
     */
    public Component getDisplayName() {
        return Component.translatable("mode.funnypotion.block_creature." + name);
    }

    /**
     * Linear search over values(); any unknown id, e.g. -1 or 7, yields DEFAULT, never null.
     */
    public static BlockCreatureMode fromId(int id) {
        for (BlockCreatureMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        return DEFAULT;
    }

    /**
     * MINING (6) gives (6 + 1) % 7 = 0, DEFAULT. This works only while ids run from 0 up without
     * gaps; otherwise fromId falls back to DEFAULT.
     */
    public BlockCreatureMode next() {
        int nextId = (id + 1) % values().length;
        return fromId(nextId);
    }
}
