/*
 * Sneak-using this scroll on the server either applies the skin stored in the stack's SKIN_DATA
 * component to the player, or, when the stack holds no skin, copies the player's current body
 * paint into it. Using it on a mannequin the player owns does the same against the mannequin's
 * pixel array. Each path checks the global BodyPaintHandler toggle first and changes state only on
 * the server. After any change it sends a payload so clients re-render. Whether the component is
 * present also drives the foil glint and the tooltip.
 */
package org.syviro.funnypotion.item.custom.bodypaint;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.syviro.funnypotion.data.bodypaint.BodyPaintAttachment;
import org.syviro.funnypotion.data.bodypaint.SkinCanvasData;
import org.syviro.funnypotion.data.component.ModDataComponents;
import org.syviro.funnypotion.entity.custom.BodyPaintMannequinEntity;
import org.syviro.funnypotion.handler.bodypaint.BodyPaintHandler;
import org.syviro.funnypotion.network.bodypaint.BodyPaintPlayerSkinPayload;
import org.syviro.funnypotion.network.bodypaint.BodyPaintSkinSyncPayload;

public class BodyPaintSkinScrollItem extends Item {

    public BodyPaintSkinScrollItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The toggle is checked before the side check, so client and server both fail the same way
        // when body paint is off.
        if (!BodyPaintHandler.isEnabled()) return InteractionResult.FAIL;
        // Without sneaking it returns PASS, so a plain right-click does nothing here and leaves
        // the interaction to other handlers.
        if (!player.isShiftKeyDown()) return InteractionResult.PASS;
        // The client only reports success so the hand swings; the server does the actual work.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        // Past the client check the level is a server level, and the cast relies on the player
        // there being a ServerPlayer.
        ServerPlayer sp = (ServerPlayer) player;
        SkinCanvasData stored = stack.get(ModDataComponents.SKIN_DATA.get());
        if (stored != null) {
            // 滚轴有数据 → 全身涂抹
            sp.setData(BodyPaintAttachment.BODY_PAINT_SKIN, stored);
            // Players tracking an entity do not include that entity itself, so the next send is
            // needed for the user to see their own new skin.
            PacketDistributor.sendToPlayersTrackingEntity(sp,
                    new BodyPaintPlayerSkinPayload(sp.getId(), false, stored));
            PacketDistributor.sendToPlayer(sp,
                    new BodyPaintPlayerSkinPayload(sp.getId(), false, stored));
            sp.sendOverlayMessage(Component.translatable("message.funnypotion.body_paint.skin_applied"));
            level.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.8f, 0.7f);
        } else {
            // 滚轴为空 → 复制身体彩绘
            SkinCanvasData existing = sp.getExistingData(BodyPaintAttachment.BODY_PAINT_SKIN).orElse(null);
            // With no paint to copy, the stack stays unchanged and the player gets a chat message
            // instead of the overlay text.
            if (existing == null) {
                sp.sendSystemMessage(Component.translatable("message.funnypotion.body_paint.scroll_copy_none"));
                return InteractionResult.FAIL;
            }
            // The component goes onto a copy, which then replaces the held stack, so the count and
            // other components are kept.
            ItemStack saved = stack.copy();
            level.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.8f, 0.7f);
            saved.set(ModDataComponents.SKIN_DATA.get(), existing);
            sp.setItemInHand(hand, saved);
            sp.sendOverlayMessage(Component.translatable("message.funnypotion.body_paint.scroll_copied"));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!BodyPaintHandler.isEnabled()) return InteractionResult.FAIL;
        // Any target other than a mannequin returns PASS, so normal entity interaction goes on.
        if (!(target instanceof BodyPaintMannequinEntity mannequin)) return InteractionResult.PASS;

        // Ownership is checked on both sides so both return FAIL. The message is sent only from
        // the server so it appears once.
        if (!mannequin.isOwner(player)) {
            if (!player.level().isClientSide())
                player.sendSystemMessage(Component.translatable("message.funnypotion.body_paint.not_owner"));
            return InteractionResult.FAIL;
        }
        // Once ownership passes, the client returns CONSUME and leaves the change to the server.
        if (player.level().isClientSide()) return InteractionResult.CONSUME;

        SkinCanvasData stored = stack.get(ModDataComponents.SKIN_DATA.get());
        // Only skinPixels is taken from the stored data, and it is cloned, so the mannequin and
        // the item component never share one array.
        if (stored != null) {
            // 滚轴有数据 → 将滚轴像素覆盖到人台
            mannequin.setSkinPixels(stored.skinPixels().clone());
            PacketDistributor.sendToPlayersTrackingEntity(mannequin,
                    new BodyPaintSkinSyncPayload(mannequin.getId(), mannequin.getSkinPixels()));
            player.level().playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.8f, 0.7f);
            player.sendOverlayMessage(Component.translatable("message.funnypotion.body_paint.skin_applied_mannequin"));
        } else {
            // 滚轴为空 → 从人台复制像素到滚轴
            byte[] pixels = mannequin.getSkinPixels().clone();
            // The mannequin's array was cloned just above, so later painting on the mannequin
            // cannot alter the saved scroll. The record's other two fields are fixed at 0 and
            // false.
            SkinCanvasData data = new SkinCanvasData(pixels, (byte) 0, false);
            ItemStack saved = stack.copy();
            saved.set(ModDataComponents.SKIN_DATA.get(), data);
            player.setItemInHand(hand, saved);
            player.level().playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.8f, 0.7f);
            player.sendOverlayMessage(Component.translatable("message.funnypotion.body_paint.skin_saved"));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint appears exactly when a skin is stored, the same condition the tooltip uses.
        return stack.has(ModDataComponents.SKIN_DATA.get());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        // A green line marks a filled scroll and a grey line an empty one.
        if (stack.has(ModDataComponents.SKIN_DATA.get())) {
            tooltip.accept(Component.translatable("item.funnypotion.body_paint_skin_scroll.tooltip.stored").withStyle(s -> s.withColor(0x55FF55)));
        } else {
            tooltip.accept(Component.translatable("item.funnypotion.body_paint_skin_scroll.tooltip.empty").withStyle(s -> s.withColor(0xAAAAAA)));
        }
    }
}
