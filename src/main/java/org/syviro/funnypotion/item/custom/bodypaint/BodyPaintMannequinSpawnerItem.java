/*
 * Places a body-paint mannequin against the clicked face of a block. On the server it removes the
 * player's previous mannequin through BodyPaintHandler, spawns a new one, tracks it under the
 * player's UUID, sends its skin pixels to players tracking it and uses up one item. Nothing is
 * spawned on the client, and nothing happens when body paint is disabled.
 */
package org.syviro.funnypotion.item.custom.bodypaint;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.syviro.funnypotion.entity.custom.BodyPaintMannequinEntity;
import org.syviro.funnypotion.handler.bodypaint.BodyPaintHandler;
import org.syviro.funnypotion.network.bodypaint.BodyPaintSkinSyncPayload;

/**
 * Item that spawns a {@link BodyPaintMannequinEntity} when used on a block.
 * Replaces any existing mannequin owned by the same player and consumes
 * one spawner from the stack.
 */
public class BodyPaintMannequinSpawnerItem extends Item {

    public BodyPaintMannequinSpawnerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // A use with no player has no one to own the mannequin, so it fails.
        if (player == null) return InteractionResult.FAIL;

        // Check if paint is enabled
        if (!BodyPaintHandler.isEnabled()) {
            // Only the server sends the notice, so the player sees it once.
            if (!level.isClientSide()) {
                player.sendSystemMessage(Component.literal(
                        "[fprule] body_paint.enabled = false"));
            }
            return InteractionResult.FAIL;
        }

        // Server-side only
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        ServerLevel serverLevel = (ServerLevel) level;
        BlockPos clickedPos = context.getClickedPos();
        Direction face = context.getClickedFace();
        // The spawn cell is the one next to the clicked face: clicking the top of a block at y=64
        // gives y=65, and spawn is then given the position one below that.
        BlockPos spawnPos = clickedPos.relative(face);

        // Remove any existing mannequin owned by this player
        BodyPaintHandler.removePlayerMannequin(player, serverLevel);

        // Spawn the mannequin
        EntityType<? extends Mannequin> entityType = BodyPaintHandler.getMannequinEntityType();
        // Removal runs before this call, so the player's previous mannequin is gone by the time
        // the new one is tracked.
        BodyPaintMannequinEntity mannequin = BodyPaintMannequinEntity.spawn(
                serverLevel, spawnPos.below(), player.getDirection(), player, entityType);

        // A null result means nothing was spawned; the item is then kept and the use fails.
        if (mannequin != null) {
            // Track it
            BodyPaintHandler.trackPlayerMannequin(player.getUUID(), mannequin);
            // Sync to trackers
            PacketDistributor.sendToPlayersTrackingEntity(mannequin,
                    new BodyPaintSkinSyncPayload(mannequin.getId(), mannequin.getSkinPixels()));

            // Consume the item
            context.getItemInHand().shrink(1);

            return InteractionResult.CONSUME;
        }

        return InteractionResult.FAIL;
    }
}
