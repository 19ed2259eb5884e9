/*
 * Shows two server boss bars per player during a toilet emergency: a red one counting down the
 * time left and a green one filling as the toilet is used. The bars live in static maps keyed by
 * player UUID. They are created on the first update and refreshed on each later call. remove hides
 * and forgets one player's bars, and removeAll does so for everyone. Nothing is persisted, so both
 * maps start empty after a restart.
 */
package org.syviro.funnypotion.theme.toilet;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

import org.syviro.funnypotion.data.toilet.ToiletEmergencyData;

public final class ToiletEmergencyBossBars {
    private static final Map<UUID, ServerBossEvent> TIME_BARS = new HashMap<>();
    private static final Map<UUID, ServerBossEvent> PROGRESS_BARS = new HashMap<>();

    private ToiletEmergencyBossBars() {
    }

    public static void update(ServerPlayer player, ToiletEmergencyData data) {
        // An inactive emergency, or a deadline of zero or less, clears the bars instead of drawing
        // them.
        if (!data.isActive() || data.deadlineGameTime <= 0L) {
            remove(player);
            return;
        }

        long remainingTicks = Math.max(0L, data.deadlineGameTime - player.level().getGameTime());
        // Rounds up so the label reaches 0 only at the deadline: 21 ticks is 1.05 seconds, shown
        // as 2.
        int remainingSeconds = (int) Math.ceil(remainingTicks / 20.0D);
        // Fraction of the full time limit left, e.g. 600 of 1200 ticks gives 0.5; max(1, ...)
        // keeps a zero limit from dividing by zero.
        float timeProgress = clamp01((float) remainingTicks / Math.max(1, ToiletRules.getTimeLimitTicks()));
        ServerBossEvent timeBar = TIME_BARS.computeIfAbsent(player.getUUID(), id -> new ServerBossEvent(
            id,
            Component.translatable("message.funnypotion.toilet.bossbar", remainingSeconds),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.NOTCHED_10
        ));
        timeBar.addPlayer(player);
        // The name given at creation holds the seconds of the first call only, so it is rebuilt on
        // every update.
        timeBar.setName(Component.translatable("message.funnypotion.toilet.bossbar", remainingSeconds));
        timeBar.setProgress(timeProgress);

        float useProgress = clamp01((float) data.useProgressTicks / Math.max(1, ToiletRules.getUseDurationTicks()));
        ServerBossEvent progressBar = PROGRESS_BARS.computeIfAbsent(player.getUUID(), id -> new ServerBossEvent(
            progressBarId(id),
            Component.translatable("message.funnypotion.toilet.progress_bossbar"),
            BossEvent.BossBarColor.GREEN,
            BossEvent.BossBarOverlay.NOTCHED_10
        ));
        progressBar.addPlayer(player);
        progressBar.setName(Component.translatable("message.funnypotion.toilet.progress_bossbar"));
        progressBar.setProgress(useProgress);
    }

    public static void remove(ServerPlayer player) {
        removeBar(TIME_BARS.remove(player.getUUID()));
        removeBar(PROGRESS_BARS.remove(player.getUUID()));
    }

    public static void removeAll() {
        // Players are detached before the maps are cleared; clearing first would drop the only
        // references to the bars.
        TIME_BARS.values().forEach(ServerBossEvent::removeAllPlayers);
        PROGRESS_BARS.values().forEach(ServerBossEvent::removeAllPlayers);
        TIME_BARS.clear();
        PROGRESS_BARS.clear();
    }

    private static void removeBar(ServerBossEvent bar) {
        if (bar != null) {
            bar.removeAllPlayers();
        }
    }

    private static UUID progressBarId(UUID playerId) {
        // Name-based UUID, so the same player always maps to the same progress-bar id.
        return UUID.nameUUIDFromBytes(("funnypotion:toilet_progress:" + playerId).getBytes(StandardCharsets.UTF_8));
    }

    private static float clamp01(float value) {
        if (value < 0.0F) {
            return 0.0F;
        }

        return value > 1.0F ? 1.0F : value;
    }
}
