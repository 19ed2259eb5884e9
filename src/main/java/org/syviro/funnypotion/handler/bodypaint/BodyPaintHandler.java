/*
 * Keeps a server-wide registry with at most one body-paint mannequin per player UUID, plus a
 * global enabled flag. Callers register an entity with trackPlayerMannequin and read it back with
 * getPlayerMannequin. Both removePlayerMannequin and player logout take the entry out of the map
 * and discard the entity if it is still alive. A post-tick pass also drops entries whose entity is
 * dead or removed, so lookups stop returning stale entities within one tick.
 */
package org.syviro.funnypotion.handler.bodypaint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.syviro.funnypotion.entity.FunnyPotionEntities;
import org.syviro.funnypotion.entity.custom.BodyPaintMannequinEntity;

@EventBusSubscriber(modid = "funnypotion")
public class BodyPaintHandler {
    private static boolean enabled = true;

    public static boolean isEnabled() { return enabled; }
    public static void setEnabled(boolean value) { enabled = value; }

    /**
     * One static map is shared by every level, keyed by player UUID.
     */
    private static final Map<java.util.UUID, BodyPaintMannequinEntity> PLAYER_MANNEQUINS = new HashMap<>();

    public static void trackPlayerMannequin(java.util.UUID playerUUID, BodyPaintMannequinEntity mannequin) {
        // Putting a second mannequin for the same UUID replaces the map entry; the earlier entity
        // is not discarded here.
        PLAYER_MANNEQUINS.put(playerUUID, mannequin);
    }

    public static void removePlayerMannequin(Player player, ServerLevel level) {
        java.util.UUID uuid = player.getUUID();
        BodyPaintMannequinEntity existing = PLAYER_MANNEQUINS.remove(uuid);
        if (existing != null && existing.isAlive()) {
            existing.discard();
        }
    }

    @Nullable
    public static BodyPaintMannequinEntity getPlayerMannequin(java.util.UUID playerUUID) {
        // Returns null if nothing is tracked or the entry was already pruned. Between death and
        // the next server tick it can still return a dead entity.
        return PLAYER_MANNEQUINS.get(playerUUID);
    }

    public static EntityType<? extends Mannequin> getMannequinEntityType() {
        return FunnyPotionEntities.BODY_PAINT_MANNEQUIN.get();
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        BodyPaintMannequinEntity mannequin = PLAYER_MANNEQUINS.remove(player.getUUID());
        if (mannequin != null && mannequin.isAlive()) {
            mannequin.discard();
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // The explicit iterator allows it.remove() during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<java.util.UUID, BodyPaintMannequinEntity>> it = PLAYER_MANNEQUINS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<java.util.UUID, BodyPaintMannequinEntity> entry = it.next();
            BodyPaintMannequinEntity mannequin = entry.getValue();
            if (!mannequin.isAlive() || mannequin.isRemoved()) {
                it.remove();
            }
        }
    }
}
