/*
 * Replaces the skin texture of painted avatars with a dynamic texture at the end of render-state
 * extraction, and hides the cape and every outer skin layer. Mannequin entities get their texture
 * id from their own ensureDynamicTexture, while players only change when they carry the
 * BODY_PAINT_SKIN attachment. For those players, one texture per UUID is found through
 * TextureManagerAccessor's by-path map, or created and registered once. Its pixels are then
 * rewritten from the canvas bytes and re-uploaded on every extraction, so the render state always
 * points at the current paint.
 */
package org.syviro.funnypotion.mixin.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

import org.syviro.funnypotion.data.bodypaint.BodyPaintAttachment;
import org.syviro.funnypotion.data.bodypaint.SkinCanvasData;
import org.syviro.funnypotion.entity.custom.BodyPaintMannequinClientEntity;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 使假人和带有涂装数据的玩家使用我们绘制的贴图渲染。
 *
 * 在 AvatarRenderState.skin（纹理源）层面注入动态纹理。
 */
@Mixin(AvatarRenderer.class)
public class AvatarRendererMixin {

    /**
     * 在每帧渲染状态提取完成后，覆盖皮肤和隐藏多余层。
     *
     * 关键点：
     * 1. 贴图 Identifier 必须在 TextureManager 中注册一个动态纹理
     * 2. 每帧更新纹理内容来反映画布变化
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V",
            at = @At("TAIL"))
    private void onExtractRenderState(Avatar entity, AvatarRenderState state, float partialTick, CallbackInfo ci) {
        // Mannequins lose cape and overlay layers even when no texture id comes back, and the
        // return keeps them out of the player branch below.
        if (entity instanceof BodyPaintMannequinClientEntity mannequin) {
            Identifier texId = BodyPaintMannequinClientEntity.ensureDynamicTexture(mannequin);
            if (texId != null) {
                // Both arguments are the registered id, so the skin resolves to the dynamic
                // texture registered under it.
                ClientAsset.ResourceTexture resTex = new ClientAsset.ResourceTexture(texId, texId);
                // Only the first slot is filled, and the empty optionals leave the other skin
                // fields of state.skin as they were.
                PlayerSkin.Patch patch = PlayerSkin.Patch.create(
                    Optional.of(resTex),
                    Optional.empty(),
                    Optional.empty(),
                    Optional.empty()
                );
                state.skin = state.skin.with(patch);
            }
            // With these overlays hidden, only the base layer of the painted texture is drawn.
            state.showCape = false;
            state.showHat = false;
            state.showJacket = false;
            state.showLeftPants = false;
            state.showRightPants = false;
            state.showLeftSleeve = false;
            state.showRightSleeve = false;
            return;
        }

        if (entity instanceof Player player) {
            // Players whose attachment was never set get an empty Optional and keep their normal
            // skin untouched.
            SkinCanvasData skinData = player.getExistingData(BodyPaintAttachment.BODY_PAINT_SKIN).orElse(null);
            if (skinData == null) return;

            // 为这个玩家实体创建或复用动态纹理
            Identifier texId = funnyPotion$ensurePlayerTexture(player, skinData);
            if (texId == null) return;

            // 覆盖渲染状态中的皮肤
            ClientAsset.ResourceTexture resTex = new ClientAsset.ResourceTexture(texId, texId);
            PlayerSkin.Patch patch = PlayerSkin.Patch.create(
                Optional.of(resTex),
                Optional.empty(),
                Optional.empty(),
                Optional.empty()
            );
            state.skin = state.skin.with(patch);

            state.showCape = false;
            state.showHat = false;
            state.showJacket = false;
            state.showLeftPants = false;
            state.showRightPants = false;
            state.showLeftSleeve = false;
            state.showRightSleeve = false;
        }
    }

    @Unique
    private static Identifier funnyPotion$ensurePlayerTexture(Player player, SkinCanvasData skinData) {
        TextureManager tm = Minecraft.getInstance().getTextureManager();
        // The id is derived from the UUID, so each player keeps one texture that is reused from
        // frame to frame instead of a new one per extraction.
        Identifier texId = Identifier.fromNamespaceAndPath("funnypotion", "body_paint/player_" + player.getUUID());

        // A missing id reads as null and falls through to creation, and any entry under this id
        // that is not a DynamicTexture is replaced by a new registration.
        AbstractTexture existing = ((TextureManagerAccessor) tm).getByPath().get(texId);
        DynamicTexture dynTex;
        if (existing instanceof DynamicTexture existingDyn) {
            dynTex = existingDyn;
        } else {
            dynTex = new DynamicTexture(
                () -> "body_paint_player_" + player.getUUID(), 64, 64, false);
            tm.register(texId, dynTex);
        }

        NativeImage image = dynTex.getPixels();
        // The loop below needs at least 64 × 64 × 4 = 16384 bytes in RGBA order, and a shorter
        // array throws ArrayIndexOutOfBoundsException.
        byte[] pixels = skinData.skinPixels();

        // RGBA 字节数组 → ARGB 像素
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // Row-major, four bytes per pixel: x=2, y=1 gives (2 + 64) × 4 = 264, so bytes
                // 264..267 hold r, g, b, a.
                int idx = (x + y * 64) * 4;
                // The & 0xFF masks stop Java's signed bytes from sign-extending, so byte -1
                // becomes 255 rather than filling the high bits.
                int a = pixels[idx + 3] & 0xFF;
                int r = pixels[idx] & 0xFF;
                int g = pixels[idx + 1] & 0xFF;
                int b = pixels[idx + 2] & 0xFF;
                int argb = (a << 24) | (r << 16) | (g << 8) | b;
                image.setPixel(x, y, argb);
            }
        }
        // Uploading on every call makes canvas edits show on the next frame, at the cost of
        // rewriting 4096 pixels per painted player per extraction.
        dynTex.upload();
        return texId;
    }
}
