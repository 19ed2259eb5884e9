/*
 * Erases skin on a player's own body-paint mannequin by painting opaque white through
 * BodyPaintRayTracer.paintBrush, the same path the brush uses for its chosen color. A sneak-click
 * on the server cycles the erase radius kept in the stack's BRUSH_RADIUS component, the same
 * component the brush uses. A click on a mannequin reads that radius to size the erased square
 * around the hit pixel. Both paths fail when BodyPaintHandler.isEnabled is false.
 */
package org.syviro.funnypotion.item.custom.bodypaint;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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

import org.syviro.funnypotion.data.component.ModDataComponents;
import org.syviro.funnypotion.entity.custom.BodyPaintMannequinEntity;
import org.syviro.funnypotion.handler.bodypaint.BodyPaintHandler;
import org.syviro.funnypotion.theme.bodypaint.BodyPaintRayTracer;

/**
 * 橡皮擦 — 将皮肤像素恢复为白色。
 * Shift + 右键切换涂抹范围：1×1 → 3×3 → 5×5 → 1×1。
 */
public class BodyPaintEraserItem extends Item {

    /**
     * Opaque white in ARGB; erasing means painting this color.
     */
    private static final int WHITE = 0xFFFFFFFF;
    /**
     * Largest radius index: 0, 1 and 2 give 1×1, 3×3 and 5×5.
     */
    private static final int MAX_RADIUS = 2;

    public BodyPaintEraserItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!BodyPaintHandler.isEnabled()) return InteractionResult.FAIL;
        // Only a sneak-click changes the radius; a plain click is passed on.
        if (!player.isShiftKeyDown()) return InteractionResult.PASS;

        if (!level.isClientSide()) {
            int cur = getRadius(stack);
            // Wraps back to 0 after MAX_RADIUS: 0 → 1 → 2 → 0.
            int next = cur >= MAX_RADIUS ? 0 : cur + 1;
            stack.set(ModDataComponents.BRUSH_RADIUS.get(), next);
            level.playSound(null, player.blockPosition(),
                    SoundEvents.BEEHIVE_ENTER, SoundSource.PLAYERS, 0.8f, 0.7f);
            player.sendOverlayMessage(Component.translatable(
                    "message.funnypotion.body_paint.eraser_radius", radiusName(next)));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult interactLivingEntity(
            ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!BodyPaintHandler.isEnabled()) return InteractionResult.FAIL;

        if (target instanceof BodyPaintMannequinEntity mannequin) {
            // Only the owner may erase; the client returns right after this check, and the server
            // does the ray trace and the erase.
            if (!mannequin.isOwner(player)) return InteractionResult.FAIL;
            if (player.level().isClientSide()) return InteractionResult.SUCCESS;

            BodyPaintRayTracer.PaintTarget hit = BodyPaintRayTracer.rayTrace(player, mannequin);
            // A missed ray erases nothing and fails the interaction.
            if (hit == null) return InteractionResult.FAIL;

            int radius = getRadius(stack);
            BodyPaintRayTracer.paintBrush(mannequin, hit.pixelX(), hit.pixelY(),
                    WHITE, (ServerLevel) player.level(), radius);

            player.sendOverlayMessage(Component.translatable(
                    "message.funnypotion.body_paint.eraser_used", radiusName(radius)));
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /* ---- 读取橡皮擦涂抹范围 ---------------------------------------------- */

    private static int getRadius(ItemStack stack) {
        // An absent component reads as 0, and values outside 0..MAX_RADIUS are clamped into range.
        Integer r = stack.get(ModDataComponents.BRUSH_RADIUS.get());
        return r != null ? Math.clamp(r, 0, MAX_RADIUS) : 0;
    }

    private static String radiusName(int r) {
        // Any radius other than 0 or 1 is labelled 5×5.
        return switch (r) {
            case 0 -> "1×1"; case 1 -> "3×3"; default -> "5×5";
        };
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        // The tooltip shows the radius as getRadius reads it, clamped in the same way as when
        // erasing.
        tooltip.accept(Component.translatable(
                "item.funnypotion.body_paint_eraser.tooltip", radiusName(getRadius(stack)))
                .withStyle(s -> s.withColor(0xAAAAAA)));
    }
}
