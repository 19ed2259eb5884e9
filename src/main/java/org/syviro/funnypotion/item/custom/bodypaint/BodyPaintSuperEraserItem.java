/*
 * Using this eraser on the server removes the player's body paint attachment outright and plays a
 * sound. It then tells the player and every tracking client to drop the skin. Unlike the scroll,
 * it needs no sneaking and checks no existing paint, so using it on an unpainted player still
 * succeeds and sends the packets.
 */
package org.syviro.funnypotion.item.custom.bodypaint;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.syviro.funnypotion.data.bodypaint.BodyPaintAttachment;
import org.syviro.funnypotion.data.bodypaint.SkinCanvasData;
import org.syviro.funnypotion.handler.bodypaint.BodyPaintHandler;
import org.syviro.funnypotion.network.bodypaint.BodyPaintPlayerSkinPayload;

public class BodyPaintSuperEraserItem extends Item {

    public BodyPaintSuperEraserItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The toggle comes before the side check, so both sides fail while body paint is off.
        if (!BodyPaintHandler.isEnabled()) return InteractionResult.FAIL;
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        ServerPlayer sp = (ServerPlayer) player;
        // removeData deletes the attachment instead of writing a blank canvas, so a later
        // getExistingData returns empty.
        sp.removeData(BodyPaintAttachment.BODY_PAINT_SKIN);
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.BEEHIVE_ENTER, SoundSource.PLAYERS, 0.8f, 0.7f);

        SkinCanvasData dummy = SkinCanvasData.DEFAULT;
        // The true flag marks this payload as a removal. The default canvas only fills the data
        // field. As with the scroll, trackers and the user are sent separately because the
        // tracking list does not include the player.
        PacketDistributor.sendToPlayersTrackingEntity(sp,
                new BodyPaintPlayerSkinPayload(sp.getId(), true, dummy));
        PacketDistributor.sendToPlayer(sp,
                new BodyPaintPlayerSkinPayload(sp.getId(), true, dummy));
        sp.sendOverlayMessage(Component.translatable("message.funnypotion.body_paint.skin_removed"));
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.translatable("item.funnypotion.body_paint_super_eraser.tooltip").withStyle(s -> s.withColor(0xFF6666)));
    }
}
