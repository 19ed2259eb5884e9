/*
 * Runs after vanilla PlayerModel.setupAnim and re-poses the model for the entity found by the
 * render state's id. Mannequins get a fixed standing pose. Client players get the kick and then
 * the slide Bedrock animation applied over the vanilla pose, plus any particle effects those
 * animations define at the current time. Before any animation lookup, the animation and geometry
 * JSON files are loaded into the shared BedrockAnimationManager. Each particle effect goes from
 * collectParticleEffects, through the state's locator world position, to a vanilla particle type
 * chosen by the effect name.
 */
package org.syviro.funnypotion.mixin.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.animation.AbstractAnimationState;
import org.syviro.funnypotion.animation.BedrockAnimation;
import org.syviro.funnypotion.animation.BedrockAnimationManager;
import org.syviro.funnypotion.animation.animastate.KickAnimationState;
import org.syviro.funnypotion.animation.animastate.SlideAnimationState;
import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.entity.custom.BodyPaintMannequinClientEntity;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 向原版 PlayerModel.setupAnim() 的末尾注入动画逻辑。
 *
 * 使用 @Inject(TAIL) 而非直接修改 setupAnim 方法，这样：
 *   - 原版手臂动画（摆动/蓄力等）先执行完
 *   - Bedrock 动画在其基础上覆盖相应骨骼
 *
 * 支持多动画叠加：
 *   - 每个动画系统（kick / slide）独立管理自己的状态
 *   - 共享骨骼由后应用的动画覆盖
 *
 * 【玩家状态来源】
 * 直接从 FunnyPotionData 读取每个动画的自有状态。
 */
@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {

    @Unique
    private static final Identifier PLAYER_ANIM_FILE =
            Identifier.tryParse("funnypotion:animations/default_player.animation.json");

    @Unique
    private static final Identifier PLAYER_GEO_FILE =
            Identifier.tryParse("funnypotion:animations/default_player.geo.json");

    /**
     * The flag alone does not skip loading; ensureAnimationsLoaded also checks that the manager
     * still holds the kick animation.
     */
    @Unique
    private static volatile boolean funnyPotion$animationsLoaded = false;

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V",
            at = @At("TAIL"))
    private void afterSetupAnim(AvatarRenderState state, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        // No level means no world is loaded, and getEntity below needs one.
        if (mc.level == null) return;

        // An id with no matching entity gives null, which fails both instanceof checks and returns
        // at the player check.
        Entity entity = mc.level.getEntity(state.id);

        // 假人 mannequin：固定站立姿态
        if (entity instanceof BodyPaintMannequinClientEntity) {
            // Every rotation is overwritten so that the vanilla walk, swing and look poses
            // computed earlier do not show; ±0.1 rad, about 5.7°, splays each arm slightly
            // outward.
            PlayerModel self = (PlayerModel) (Object) this;
            // 手臂自然下垂（zRot 微调让手臂稍微外展）
            self.rightArm.xRot = 0;
            self.rightArm.yRot = 0;
            self.rightArm.zRot = 0.1f;
            self.leftArm.xRot = 0;
            self.leftArm.yRot = 0;
            self.leftArm.zRot = -0.1f;
            // 腿部不动
            self.rightLeg.xRot = 0;
            self.rightLeg.yRot = 0;
            self.rightLeg.zRot = 0;
            self.leftLeg.xRot = 0;
            self.leftLeg.yRot = 0;
            self.leftLeg.zRot = 0;
            // 头部不动
            self.head.xRot = 0;
            self.head.yRot = 0;
            self.head.zRot = 0;
            // 身体不动
            self.body.xRot = 0;
            self.body.yRot = 0;
            self.body.zRot = 0;
            return;
        }

        if (!(entity instanceof AbstractClientPlayer)) return;

        AbstractClientPlayer player = (AbstractClientPlayer) entity;

        // This must run before the getAnimation lookups below, or they find nothing on first use.
        funnyPotion$ensureAnimationsLoaded(mc);

        PlayerModel self = (PlayerModel) (Object) this;
        float partialTick = state.partialTick;
        BedrockAnimationManager animManager = BedrockAnimationManager.getInstance();

        // ─── Process each animation system independently ───
        // Multiple animations can be active simultaneously.
        // Each animation controls its own set of bones in its JSON file.
        // For shared bones, the last-applied animation wins.

        // Kick animation
        KickAnimationState kickState = player.getData(FunnyPotionData.KICK_ANIMATION);
        // Kick is applied before slide, so when both are active the slide pose overwrites the kick
        // on any bone both animations drive.
        if (kickState.isActive()) {
            // The same animTime drives both the pose and the particle lookup, so particles line up
            // with the bones for this frame.
            float animTime = kickState.getAnimationTime(partialTick, mc.level.getGameTime());
            // A missing animation is skipped silently, but particles for the state are still
            // spawned below.
            animManager.getAnimation("animation.default_player.kick").ifPresent(anim ->
                anim.applyToModel(self, animTime));
            // ─── Spawn particles from kick animation effects ───
            funnyPotion$spawnParticles(kickState, player, animTime);
        }

        // Slide animation
        SlideAnimationState slideState = player.getData(FunnyPotionData.SLIDE_ANIMATION);
        if (slideState.isActive()) {
            float animTime = slideState.getAnimationTime(partialTick, mc.level.getGameTime());
            animManager.getAnimation("animation.default_player.slide").ifPresent(anim ->
                anim.applyToModel(self, animTime));
            // ─── Spawn particles from slide animation effects ───
            funnyPotion$spawnParticles(slideState, player, animTime);
        }
    }

    /**
     * 检查动画中的 particles 定义，使用 Minecraft 原版粒子系统在客户端生成实际粒子。
     * 仅在动画激活时由 setupAnim TAIL 调用。
     */
    @Unique
    private static void funnyPotion$spawnParticles(AbstractAnimationState state,
                                                   AbstractClientPlayer player,
                                                   float animTime) {
        // This runs once per setupAnim call while the animation is active, so which effects come
        // back for a given time decides how often particles repeat.
        List<BedrockAnimation.ParticleEffectDef> effects = state.collectParticleEffects(animTime);
        if (effects.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        for (BedrockAnimation.ParticleEffectDef fx : effects) {
            // null locator 表示该效果未挂载
            if (fx.getLocator() == null) {
                FunnyPotion.LOGGER.warn("[ParticleDebug] Effect '{}' has null locator — skipping",
                        fx.getEffect());
                continue;
            }
            Vec3 worldPos = state.getLocatorWorldPos(player, fx.getLocator(), animTime);
            // Effects whose locator has no world position right now are dropped without logging.
            if (worldPos == null) {
                continue;
            }

            // ─── Spawn particle directly via client-side particle system ───
            // The effect's locator drives the position.
            funnyPotion$spawnEffectParticle(mc, fx, worldPos);
        }
    }

    /**
     * 根据效果类型循环生成 count 个客户端粒子。
     * 速度不大于 0 时使用默认值 0.02。
     */
    @Unique
    private static void funnyPotion$spawnEffectParticle(Minecraft mc,
                                                         BedrockAnimation.ParticleEffectDef fx,
                                                         Vec3 pos) {
        // Logged at info level on every spawn, which can mean several lines per frame while an
        // effect is returned.
        FunnyPotion.LOGGER.info("[ParticleDebug] Spawning '{}' x{} at ({}, {}, {}) speed={}",
                fx.getEffect(), fx.getCount(),
                pos.x, pos.y, pos.z, fx.getSpeed());

        int count = fx.getCount();
        float speed = fx.getSpeed();
        // Speeds of zero or below fall back to 0.02 on the axes, so an effect authored with speed
        // 0 still moves.
        if (speed <= 0) speed = 0.02f;

        switch (fx.getEffect()) {
            // All count particles start at the same point with identical velocity on x, y and z;
            // count 0 or less spawns none.
            case "dust" -> {
                for (int i = 0; i < count; i++) {
                    mc.level.addAlwaysVisibleParticle(ParticleTypes.DUST_PLUME, true,
                            pos.x, pos.y, pos.z,
                            speed, speed, speed);
                }
            }
            case "poof", "explosion" -> {
                for (int i = 0; i < count; i++) {
                    mc.level.addAlwaysVisibleParticle(ParticleTypes.POOF, true,
                            pos.x, pos.y, pos.z,
                            speed, speed, speed);
                }
            }
            // Horizontal velocity is halved for flames: speed 0.02 gives (0.01, 0.02, 0.01).
            case "flame", "fire" -> {
                for (int i = 0; i < count; i++) {
                    mc.level.addAlwaysVisibleParticle(ParticleTypes.FLAME, true,
                            pos.x, pos.y, pos.z,
                            speed * 0.5f, speed, speed * 0.5f);
                }
            }
            // Unknown names spawn exactly one motionless POOF whatever the count.
            default -> {
                FunnyPotion.LOGGER.warn("[ParticleDebug] Unknown effect '{}', fallback to POOF",
                        fx.getEffect());
                mc.level.addAlwaysVisibleParticle(ParticleTypes.POOF, true, pos.x, pos.y, pos.z, 0, 0, 0);
            }
        }
    }

    @Unique
    private static void funnyPotion$ensureAnimationsLoaded(Minecraft mc) {
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        // If the manager no longer has the kick animation, or the file never defined it, both
        // files are loaded again on every call.
        if (funnyPotion$animationsLoaded && manager.getAnimation("animation.default_player.kick").isPresent()) {
            return;
        }
        manager.loadAnimations(mc.getResourceManager(), PLAYER_ANIM_FILE);
        manager.loadGeoModel(mc.getResourceManager(), PLAYER_GEO_FILE);
        funnyPotion$animationsLoaded = true;
    }
}
