// Stand-in for Minecraft's PlayerAdvancements: one player's progress; a finished advancement is recorded and announced in chat when its display says so.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import standin.Recorder;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Identifier, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress(advancement.value().requirements()));
    }

    /** Meets a criterion; true when it was not met before. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress state = getOrStartProgress(advancement);
        boolean wasDone = state.isDone();
        if (!state.grantProgress(criterion)) {
            return false;
        }
        // This stub grants no rewards and announces regardless of game rules, unlike the game,
        // which gives the advancement's rewards and broadcasts only while the
        // announce-advancements game rule is on.
        if (!wasDone && state.isDone()) {
            Recorder.record("advancement", advancement.id() + " for " + player.getScoreboardName());
            advancement.value().display().filter(d -> d.shouldAnnounceChat()).ifPresent(d -> {
                String type = d.type().getSerializedName();
                String fallback = switch (d.type()) {
                    case TASK -> "%s has made the advancement [%s]";
                    case CHALLENGE -> "%s has completed the challenge [%s]";
                    case GOAL -> "%s has reached the goal [%s]";
                };
                player.getServer().getPlayerList().broadcastSystemMessage(
                        Component.translatableWithFallback("chat.type.advancement." + type, fallback, player.getDisplayName(), d.title()), false);
            });
        }
        return true;
    }
}
