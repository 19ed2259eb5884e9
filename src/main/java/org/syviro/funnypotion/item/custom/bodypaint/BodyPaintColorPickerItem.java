/*
 * Picks and adjusts a color kept in the stack's STORED_COLOR component, which the brush reads when
 * painting. A sneak-click runs on the server and moves the stored color one step brighter from the
 * main hand or one step darker from the off hand. A plain click runs on the client. If it targets
 * a mannequin within 5 blocks and the skin is hit, the color is read from the mannequin's skin
 * bytes; otherwise the pixel at the screen centre is read back from the main render target. Either
 * way the picked color goes to the server in a BodyPaintColorPickPayload instead of being written
 * to the stack here.
 */
package org.syviro.funnypotion.item.custom.bodypaint;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ARGB;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.data.component.ModDataComponents;
import org.syviro.funnypotion.entity.custom.BodyPaintMannequinEntity;
import org.syviro.funnypotion.handler.bodypaint.BodyPaintHandler;
import org.syviro.funnypotion.network.bodypaint.BodyPaintColorPickPayload;
import org.syviro.funnypotion.theme.bodypaint.BodyPaintRayTracer;

/**
 * 调色盘 — 拾色器。
 * <ul>
 *   <li>正常右键：对准人偶 → 取皮肤像素颜色；否则 → 屏幕中心取色</li>
 *   <li>Shift + 右键（主手）：变亮 +1</li>
 *   <li>Shift + 右键（副手）：变暗 -1</li>
 * </ul>
 */
public class BodyPaintColorPickerItem extends Item {

    public BodyPaintColorPickerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!BodyPaintHandler.isEnabled()) return InteractionResult.FAIL;

        /* ---- Shift + 右键 → 变亮/变暗 ---- */
        if (player.isShiftKeyDown()) {
            // On the client a sneak-click does nothing; the server changes the stack.
            if (level.isClientSide()) return InteractionResult.SUCCESS;

            Integer stored = stack.get(ModDataComponents.STORED_COLOR.get());
            // With no stored color there is nothing to adjust, so the use fails.
            if (stored == null) return InteractionResult.FAIL;

            // The hand decides the direction: the main hand brightens and the off hand darkens.
            boolean brighter = (hand == InteractionHand.MAIN_HAND);
            int next = adjustBrightness(stored, brighter);

            level.playSound(null, player.blockPosition(),
                    SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.8f, 0.7f);

            stack.set(ModDataComponents.STORED_COLOR.get(), next);
            notifyPickColor(player, next);
            return InteractionResult.SUCCESS;
        }

        /* ---- 正常右键 ---- */
        if (level.isClientSide()) {
            var ehr = rayTraceEntity(player, 5.0);
            if (ehr != null && ehr.getEntity() instanceof BodyPaintMannequinEntity mannequin) {
                FunnyPotion.LOGGER.info("[ColorPicker] Targeting mannequin — ray-tracing...");
                BodyPaintRayTracer.PaintTarget hit = BodyPaintRayTracer.rayTrace(player, mannequin);
                if (hit != null) {
                    byte[] pixels = mannequin.getSkinPixels();
                    // Skin bytes form 64-pixel rows of R, G, B, A at four bytes each, so pixel (3,
                    // 2) starts at (3 + 2 × 64) × 4 = 524 and its alpha is at 527.
                    int idx = (hit.pixelX() + hit.pixelY() * 64) * 4;
                    int a = pixels[idx + 3] & 0xFF;
                    int r = pixels[idx]     & 0xFF;
                    int g = pixels[idx + 1] & 0xFF;
                    int b = pixels[idx + 2] & 0xFF;
                    // Repacks the bytes as an ARGB int, so R=0x12, G=0x34, B=0x56, A=0xFF give
                    // 0xFF123456.
                    int color = (a << 24) | (r << 16) | (g << 8) | b;
                    FunnyPotion.LOGGER.info("[ColorPicker] pixel=({},{}) raw=[R{},G{},B{},A{}] color=0x{}",
                            hit.pixelX(), hit.pixelY(), r, g, b, a, Integer.toHexString(color));
                    ClientPacketDistributor.sendToServer(
                            new BodyPaintColorPickPayload(color));
                } else {
                    FunnyPotion.LOGGER.info("[ColorPicker] rayTrace missed — falling back to screen pick");
                    pickColorFromScreen();
                }
            } else {
                pickColorFromScreen();
            }
        }
        // SUCCESS is returned on both sides, although the server does no work for a plain click.
        return InteractionResult.SUCCESS;
    }

    /**
     * Finds the nearest pickable, non-spectator entity along the view ray within distance blocks,
     * or null. The search box is the player's box stretched along the look vector and grown by one
     * block, so entities beside the ray are candidates. The last argument is squared because
     * getEntityHitResult compares squared distances.
     */
    public static EntityHitResult rayTraceEntity(Player player, double distance) {
        Vec3 eyePos = player.getEyePosition();
        Vec3 look = player.getViewVector(1.0f);
        Vec3 end = eyePos.add(look.scale(distance));

        AABB searchBox = player.getBoundingBox()
                .expandTowards(look.scale(distance))
                .inflate(1.0);

        return ProjectileUtil.getEntityHitResult(
                player,
                eyePos,
                end,
                searchBox,
                entity -> !entity.isSpectator() && entity.isPickable(),
                distance * distance
        );
    }

    /**
     * Moves red, green and blue one step each, clamped to 0..255, and keeps alpha, so brightening
     * 0xFF00FF80 gives 0xFF01FF81 because green is already at 255.
     */
    private static int adjustBrightness(int color, boolean brighter) {
        int a = ARGB.alpha(color);
        int r = ARGB.red(color);
        int g = ARGB.green(color);
        int b = ARGB.blue(color);
        int step = brighter ? 1 : -1;
        r = Math.clamp(r + step, 0, 255);
        g = Math.clamp(g + step, 0, 255);
        b = Math.clamp(b + step, 0, 255);
        return ARGB.color(a, r, g, b);
    }

    /**
     * Shows the color as #RRGGBB in the overlay, tinted with the color itself with its alpha
     * removed.
     */
    public static void notifyPickColor(Player player, int color) {
        int r = ARGB.red(color);
        int g = ARGB.green(color);
        int b = ARGB.blue(color);
        player.sendOverlayMessage(Component.translatable(
                "message.funnypotion.body_paint.color_picked",
                String.format("#%02X%02X%02X", r, g, b))
                .withStyle(style -> style.withColor(color & 0xFFFFFF)));
    }

    private static void pickColorFromScreen() {
        Minecraft mc = Minecraft.getInstance();
        // Copies the whole color texture of the main render target, but only its centre pixel is
        // used.
        RenderTarget target = mc.gameRenderer.mainRenderTarget();
        GpuTexture sourceTexture = target.getColorTexture();
        int width = target.width;
        int height = target.height;
        int blockSize = sourceTexture.getFormat().blockSize();
        System.out.println(width + "x" + height);
        int cx = width / 2;
        int cy = height / 2;
        // The buffer holds one full frame of width × height × blockSize bytes; the long cast keeps
        // the product from overflowing int.
        GpuBuffer buffer = RenderSystem.getDevice().createBuffer(
                () -> "bodypaint_color_picker",
                GpuBuffer.USAGE_COPY_DST | GpuBuffer.USAGE_MAP_READ,
                (long) width * height * blockSize);
        RenderSystem.getDevice().createCommandEncoder()
                .copyTextureToBuffer(sourceTexture, buffer, 0L, () -> {
                    try (GpuBufferSlice.MappedView read = buffer.map(true, false)) {
                        ByteBuffer data = read.data();
                        // 纹理行序自下而上，需翻转 Y
                        int flippedY = height - cy - 1;
                        // With height 1080 the centre row 540 becomes row 539; in a 1920-wide
                        // frame with 4-byte pixels the offset is (960 + 539 × 1920) × 4.
                        long pixelOffset = (long) (cx + flippedY * width) * blockSize;
                        // Four readable bytes are needed at the offset; if they fall outside the
                        // buffer, nothing is sent.
                        if (pixelOffset + 3 >= data.capacity()) return;
                        int rawPixel = data.getInt((int) pixelOffset);
                        System.out.println(rawPixel);
                        // 交换 R 与 B 通道得到 ARGB
                        int r = rawPixel & 0xFF;
                        int b = (rawPixel >> 16) & 0xFF;
                        // For example, rawPixel 0xFF3366CC becomes 0xFFCC6633: the low byte moves
                        // to red, bits 16–23 move to blue, and alpha and green stay in place.
                        int argb = (rawPixel & 0xFF00FF00)
                                | (r << 16)
                                | b;
                        ClientPacketDistributor.sendToServer(
                                new BodyPaintColorPickPayload(argb));
                    } catch (Exception ignored) {}
                    finally {
                        // Runs whether or not a color was sent, so the buffer is closed after each
                        // read attempt.
                        buffer.close();
                    }
                }, 0);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        Integer color = stack.get(ModDataComponents.STORED_COLOR.get());
        // The tooltip line appears only once a color is stored.
        if (color != null) {
            int r = ARGB.red(color);
            int g = ARGB.green(color);
            int b = ARGB.blue(color);
            tooltip.accept(Component.translatable("item.funnypotion.body_paint_color_picker.tooltip",
                    String.format("#%02X%02X%02X", r, g, b))
                    .withStyle(style -> style.withColor(color & 0xFFFFFF)));
        }
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // A stack that has a stored color glints, which marks it as loaded.
        return stack.has(ModDataComponents.STORED_COLOR.get());
    }
}
