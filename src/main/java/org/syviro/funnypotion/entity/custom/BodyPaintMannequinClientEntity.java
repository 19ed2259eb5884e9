/*
 * A client-side body-paint mannequin that acts as an avatar. It keeps a ClientAvatarState advanced
 * each tick, reports the default skin, no shoulder parrots and no extra ears, and draws its look
 * from a per-entity dynamic texture. ensureDynamicTexture creates and registers a 64×64 texture
 * from the entity's RGBA bytes once under a UUID-based id, and returns the existing id after that.
 * updateDynamicTexture rewrites and re-uploads that same texture, and does nothing if it was never
 * registered, so ensure must run first.
 */
package org.syviro.funnypotion.entity.custom;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.entity.ClientAvatarState;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.parrot.Parrot;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.Level;

import org.syviro.funnypotion.mixin.client.TextureManagerAccessor;

public class BodyPaintMannequinClientEntity extends BodyPaintMannequinEntity implements ClientAvatarEntity {
    /**
     * Avatar state is kept per entity and advanced in tick.
     */
    private final ClientAvatarState avatarState = new ClientAvatarState();

    public BodyPaintMannequinClientEntity(EntityType<? extends Mannequin> type, Level level) {
        super(type, level);
    }

    @Override
    public ClientAvatarState avatarState() {
        return this.avatarState;
    }

    @Override
    public PlayerSkin getSkin() {
        // 皮肤由自定义的动态纹理提供，这里返回默认皮肤
        return DefaultPlayerSkin.getDefaultSkin();
    }

    @Override
    public Parrot.Variant getParrotVariantOnShoulder(boolean ignoredLeftShoulder) {
        // Returning null means neither shoulder shows a parrot.
        return null;
    }

    @Override
    public boolean showExtraEars() {
        return false;
    }

    /**
     * 确保 DynamicTexture 已注册到纹理管理器
     */
    public static Identifier ensureDynamicTexture(BodyPaintMannequinEntity entity) {
        // The UUID in the path gives each mannequin its own texture. updateDynamicTexture builds
        // the same id.
        Identifier texId = Identifier.fromNamespaceAndPath("funnypotion", "body_paint/skin_" + entity.getUUID());
        var tm = net.minecraft.client.Minecraft.getInstance().getTextureManager();

        // Checks the manager's map through the accessor, so repeated calls reuse the texture
        // instead of rebuilding it. Later pixel changes must go through updateDynamicTexture.
        if (((TextureManagerAccessor)tm).getByPath().containsKey(texId)) {
            return texId;
        }

        DynamicTexture dynTex = new DynamicTexture(() -> "body_paint_mannequin_" + entity.getUUID(), 64, 64, false);
        NativeImage image = dynTex.getPixels();
        // The bytes are row-major RGBA with 4 per pixel, so the array needs at least 64 × 64 × 4 =
        // 16384 bytes.
        byte[] skinPixels = entity.getSkinPixels();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // Pixel (3, 2) starts at (3 + 2 × 64) × 4 = 524.
                int idx = (x + y * 64) * 4;
                int a = skinPixels[idx + 3] & 0xFF;
                int r = skinPixels[idx] & 0xFF;
                int g = skinPixels[idx + 1] & 0xFF;
                int b = skinPixels[idx + 2] & 0xFF;
                // Reorders the bytes into ARGB for setPixel. For example, r = 255, g = 0, b = 0, a
                // = 255 packs to 0xFFFF0000.
                int argb = (a << 24) | (r << 16) | (g << 8) | b;
                image.setPixel(x, y, argb);
            }
        }
        // Pixels are first written to the CPU-side image. upload sends them to the GPU, and before
        // that nothing shows.
        dynTex.upload();
        // Registering makes the texture resolvable by its id for rendering.
        tm.register(texId, dynTex);
        return texId;
    }

    /**
     * 更新 DynamicTexture 的像素数据
     */
    public static void updateDynamicTexture(BodyPaintMannequinEntity entity, byte[] skinPixels) {
        var tm = net.minecraft.client.Minecraft.getInstance().getTextureManager();
        Identifier texId = Identifier.fromNamespaceAndPath("funnypotion", "body_paint/skin_" + entity.getUUID());
        AbstractTexture texture = ((TextureManagerAccessor)tm).getByPath().get(texId);
        // A missing texture or one of another type is skipped silently. The given skinPixels are
        // used, not the entity's own array.
        if (texture instanceof DynamicTexture dynTex) {
            NativeImage image = dynTex.getPixels();
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    int idx = (x + y * 64) * 4;
                    int a = skinPixels[idx + 3] & 0xFF;
                    int r = skinPixels[idx] & 0xFF;
                    int g = skinPixels[idx + 1] & 0xFF;
                    int b = skinPixels[idx + 2] & 0xFF;
                    int argb = (a << 24) | (r << 16) | (g << 8) | b;
                    image.setPixel(x, y, argb);
                }
            }
            dynTex.upload();
        }
    }

    @Override
    public void tick() {
        // The avatar state is advanced after the base tick, so it gets this tick's position and
        // velocity.
        super.tick();
        // 更新 ClientAvatarState
        this.avatarState.tick(this.position(), this.getDeltaMovement());
    }
}
