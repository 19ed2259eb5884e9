// Stand-in for Minecraft's PlayerTeam: a named scoreboard team with a colour and its members (entity names or UUID strings).
package net.minecraft.world.scores;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

public class PlayerTeam {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private Optional<TeamColor> color = Optional.empty();

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Optional<TeamColor> getColor() {
        return color;
    }

    public void setColor(Optional<TeamColor> color) {
        this.color = color;
    }

    public Set<String> getPlayers() {
        return players;
    }
}
