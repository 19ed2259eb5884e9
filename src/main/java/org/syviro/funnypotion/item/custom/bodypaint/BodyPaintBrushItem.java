/*
 * Paints a player's own body-paint mannequin. A sneak-click cycles a paint radius stored on the
 * stack. A click on the mannequin ray-traces the skin pixel under the crosshair and passes that
 * pixel, a color and the radius to BodyPaintRayTracer.paintBrush on the server. The color comes
 * from findColor, which reads the STORED_COLOR component kept on BodyPaintColorPickerItem stacks.
 * The radius lives in the BRUSH_RADIUS component, which the eraser uses too. Every entry point
 * first checks BodyPaintHandler.isEnabled and fails when body paint is off.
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
 * 画笔 — 右键人偶绘制。
 * <p>
 * Shift + 右键切换涂抹范围：1×1 → 3×3 → 5×5 → 1×1。
 * 颜色自动查找（优先副手，然后背包第一个存有颜色的调色盘）。
 * 绘制通过 BodyPaintRayTracer 统一调用。
 */
public class BodyPaintBrushItem extends Item {

    /**
     * Fallback color when no color picker holds a color: fully opaque black in ARGB.
     */
    private static final int DEFAULT_COLOR = 0xFF000000;
    private static final int MAX_RADIUS = 2; // 0=1×1, 1=3×3, 2=5×5

    public BodyPaintBrushItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!BodyPaintHandler.isEnabled()) return InteractionResult.FAIL;
        // A plain click does not change the radius here; only a sneak-click does.
        if (!player.isShiftKeyDown()) return InteractionResult.PASS;

        // Only the server writes the component and plays the sound and message, so the change
        // happens once; the client just returns SUCCESS.
        if (!level.isClientSide()) {
            // 切换涂抹范围
            int cur = getRadius(stack);
            // Cycles 0 → 1 → 2 → 0; any value at or above MAX_RADIUS wraps to 0.
            int next = cur >= MAX_RADIUS ? 0 : cur + 1;
            stack.set(ModDataComponents.BRUSH_RADIUS.get(), next);
            level.playSound(null, player.blockPosition(),
                    SoundEvents.BEEHIVE_ENTER, SoundSource.PLAYERS, 0.8f, 0.7f);
            player.sendOverlayMessage(Component.translatable(
                    "message.funnypotion.body_paint.brush_radius", getRadiusName(next)));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult interactLivingEntity(
            ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!BodyPaintHandler.isEnabled()) return InteractionResult.FAIL;

        if (target instanceof BodyPaintMannequinEntity mannequin) {
            // Only the mannequin's owner may paint; on the client the method stops right after
            // this check and leaves ray tracing and painting to the server.
            if (!mannequin.isOwner(player)) return InteractionResult.FAIL;
            if (player.level().isClientSide()) return InteractionResult.SUCCESS;

            BodyPaintRayTracer.PaintTarget hit = BodyPaintRayTracer.rayTrace(player, mannequin);
            // A null hit means the ray did not land on the skin, so nothing is painted and the
            // interaction fails.
            if (hit == null) return InteractionResult.FAIL;

            int color = findColor(player);
            int radius = getRadius(stack);
            BodyPaintRayTracer.paintBrush(mannequin, hit.pixelX(), hit.pixelY(),
                    color, (ServerLevel) player.level(), radius);

            // Alpha is masked off for the message, so 0xFF12AB34 shows as #12AB34, and the same
            // masked value tints the text.
            String hex = String.format("#%06X", color & 0xFFFFFF);
            player.sendOverlayMessage(Component.translatable(
                    "message.funnypotion.body_paint.brush_painted", hex, getRadiusName(radius))
                    .withStyle(style -> style.withColor(color & 0xFFFFFF)));
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /* ---- 读取画笔涂抹范围 ------------------------------------------------ */

    private static int getRadius(ItemStack stack) {
        // A missing component reads as 0, the 1×1 size; stored values outside 0..MAX_RADIUS are
        // clamped, so 5 reads as 2.
        Integer r = stack.get(ModDataComponents.BRUSH_RADIUS.get());
        return r != null ? Math.clamp(r, 0, MAX_RADIUS) : 0;
    }

    private static String getRadiusName(int radius) {
        // The side length is 2 × radius + 1; any value other than 0 or 1 is labelled 5×5.
        return switch (radius) {
            case 0 -> "1×1"; case 1 -> "3×3"; default -> "5×5";
        };
    }

    /* ---- 颜色查找 -------------------------------------------------------- */

    private static int findColor(Player player) {
        // The off-hand picker wins. Otherwise inventory slots are scanned from index 0 and the
        // first picker with a stored color is used, so pickers without a color are skipped. With
        // none found, DEFAULT_COLOR is returned.
        ItemStack offhand = player.getItemInHand(InteractionHand.OFF_HAND);
        if (offhand.getItem() instanceof BodyPaintColorPickerItem) {
            Integer c = offhand.get(ModDataComponents.STORED_COLOR.get());
            if (c != null) return c;
        }
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (s.getItem() instanceof BodyPaintColorPickerItem) {
                Integer c = s.get(ModDataComponents.STORED_COLOR.get());
                if (c != null) return c;
            }
        }
        return DEFAULT_COLOR;
    }

    /* ---- Tooltip --------------------------------------------------------- */

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        // The radius is read through getRadius, so the tooltip shows the same clamped value that
        // painting uses.
        int radius = getRadius(stack);
        tooltip.accept(Component.translatable(
                "item.funnypotion.body_paint_brush.tooltip", getRadiusName(radius))
                .withStyle(s -> s.withColor(0xAAAAAA)));
    }
}
