// Stand-in for Minecraft's ServerBossEvent: a boss bar shown to a set of players; shown bars are listed per player, changes recorded as "bossbar".
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import standin.Recorder;

public class ServerBossEvent extends BossEvent {
    private static final Set<ServerBossEvent> SHOWN = new LinkedHashSet<>();
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        super(id, name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) {
            SHOWN.add(this);
            Recorder.record("bossbar", "show " + describe() + " to " + player.getScoreboardName());
        }
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) {
            Recorder.record("bossbar", "hide " + describe() + " from " + player.getScoreboardName());
        }
        if (players.isEmpty()) {
            SHOWN.remove(this);
        }
    }

    public void removeAllPlayers() {
        new ArrayList<>(players).forEach(this::removePlayer);
    }

    public Set<ServerPlayer> getPlayers() {
        return Set.copyOf(players);
    }

    public String describe() {
        return String.format(Locale.ROOT, "%s \"%s\" %d%%", color.name().toLowerCase(Locale.ROOT), name.getString(), Math.round(progress * 100));
    }

    /** The bars the player sees now, in the order they were shown. */
    public static List<ServerBossEvent> shownTo(ServerPlayer player) {
        return SHOWN.stream().filter(bar -> bar.players.contains(player)).toList();
    }
}
