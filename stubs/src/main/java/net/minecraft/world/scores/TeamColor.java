// Stand-in for Minecraft's TeamColor: the colours a scoreboard team (and its glowing members' outline) can have.
package net.minecraft.world.scores;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum TeamColor implements StringRepresentable {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE;

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
