/*
 * Base for player animation states that ties a named Bedrock animation to time-windowed particle
 * triggers, locator-bone world positions and camera-type queries. Subclasses supply the animation
 * name, the time mapping and the start, cancel and tick lifecycle, and they drive isActive,
 * needsSync and animStartGameTime. Each shared method looks the animation up by name in the
 * BedrockAnimationManager singleton on every call. collectParticleEffects keeps
 * lastParticleCheckTime between calls so consecutive calls cover adjoining time windows, and
 * getLocatorWorldPos turns a locator in the first loaded geo model into world coordinates around
 * the player.
 */
package org.syviro.funnypotion.animation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.FunnyPotion;

public abstract class AbstractAnimationState {
    protected boolean isActive = false;
    /**
     * Only clearSyncFlag resets this here; raising it is left to subclasses.
     */
    protected boolean needsSync = false;
    /**
     * -1 means no start time is recorded; resetClientTime restores this value.
     */
    protected long animStartGameTime = -1;

    /** 上一帧检查粒子时的动画时间（秒），用于确定时间窗口 */
    private float lastParticleCheckTime = -1.0f;

    public abstract String getAnimationName();
    public abstract float getAnimationTime(float partialTick, long gameTime);
    public abstract void start();
    public abstract void cancel();
    public abstract void tick();

    public boolean isActive() { return isActive; }
    public boolean needsSync() { return needsSync; }
    public void clearSyncFlag() { needsSync = false; }

    /**
     * 检查当前时间窗口内的粒子特效。
     * <p>
     * 通过 {@link BedrockAnimationManager} 获取动画数据，
     * 仅使用动画数据（时间 + 类型）来决定何时生成哪些粒子；
     * 粒子的世界位置由 {@link #getLocatorWorldPos} 通过定位器骨骼计算。
     *
     * @param currentTime 当前动画时间（秒）
     * @return 在该时间窗口内触发的粒子效果列表（可能为空）
     */
    public List<BedrockAnimation.ParticleEffectDef> collectParticleEffects(float currentTime) {
        List<BedrockAnimation.ParticleEffectDef> effects = new ArrayList<>();
        // An inactive state also drops its baseline, so the next active call starts a new window
        // instead of spanning the idle gap.
        if (!isActive) {
            lastParticleCheckTime = -1.0f;
            return effects;
        }

        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        BedrockAnimation anim = manager.getAnimation(getAnimationName()).orElse(null);
        // A missing animation returns an empty list and leaves the baseline untouched, logging a
        // warning on each call.
        if (anim == null) {
            FunnyPotion.LOGGER.warn("[ParticleDebug] Animation '{}' not found in manager", getAnimationName());
            return effects;
        }

        // 首次调用时设置基线（lastTime = 带小负 epsilon，防止 time=0 的粒子被丢失）
        if (lastParticleCheckTime < 0) {
            FunnyPotion.LOGGER.info("[ParticleDebug] {} baseline set at t={}", getAnimationName(), currentTime);
            // Example: a first call at currentTime 0.05 checks from -0.001 to 0.05 rather than
            // from 0.05, so an effect keyed at time 0 is not skipped.
            lastParticleCheckTime = -0.001f;
        }

        // 使用纯动画时间区间进行检测
        effects = anim.getParticleEffects(lastParticleCheckTime, currentTime);

        if (!effects.isEmpty()) {
            FunnyPotion.LOGGER.info("[ParticleDebug] {} triggered {} effect(s): lastT={}, curT={}",
                    getAnimationName(), effects.size(), lastParticleCheckTime, currentTime);
            for (BedrockAnimation.ParticleEffectDef fx : effects) {
                FunnyPotion.LOGGER.info("[ParticleDebug]   effect='{}' locator='{}' at t={}",
                        fx.getEffect(), fx.getLocator(), fx.getTime());
            }
        }

        // The next call's window begins where this one ended, so each effect time is crossed by
        // one window as time advances.
        lastParticleCheckTime = currentTime;
        return effects;
    }

    /**
     * 计算指定定位器骨骼在当前动画时间下的世界位置。
     * <p>
     * 坐标变换链：
     * 模型坐标 (px) → 身体局部偏移 (px → blocks ÷ 16) →
     * 考虑身体旋转 yBodyRot → 世界坐标
     *
     * @param player 目标玩家
     * @param locatorName 定位器骨骼名
     * @param animTime 当前动画时间（秒）
     * @return 粒子效果的世界坐标，计算失败时返回 null
     */
    public Vec3 getLocatorWorldPos(Player player, String locatorName, float animTime) {
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        // The first loaded geo model is used for every animation, whatever its name.
        BedrockGeoModel geoModel = manager.getFirstGeoModel().orElse(null);
        BedrockAnimation anim = manager.getAnimation(getAnimationName()).orElse(null);

        if (geoModel == null) {
            FunnyPotion.LOGGER.warn("[ParticleDebug] Geo model not loaded");
            return null;
        }
        if (anim == null) {
            FunnyPotion.LOGGER.warn("[ParticleDebug] Animation '{}' not found for locator lookup", getAnimationName());
            return null;
        }

        // computeLocatorPosition 返回模型坐标系中的位置（px）
        float[] modelPos = anim.computeLocatorPosition(geoModel, locatorName, animTime);
        if (modelPos == null) {
            FunnyPotion.LOGGER.warn("[ParticleDebug] computeLocatorPosition returned null for locator='{}'", locatorName);
            return null;
        }
        FunnyPotion.LOGGER.info("[ParticleDebug] locator='{}' modelPos=[{}, {}, {}]", locatorName, modelPos[0], modelPos[1], modelPos[2]);

        // 将 Bedrock 值（px）转换为方块单位并平移到玩家脚底
        float bodyYawRad = player.yBodyRot * 0.017453292f;
        float cos = (float) Math.cos(bodyYawRad);
        float sin = (float) Math.sin(bodyYawRad);

        // Bedrock positions are in pixels, 16 to a block.
        double wx = modelPos[0] / 16.0;
        double wz = modelPos[2] / 16.0;
        // The x and z offsets are rotated by body yaw; with yBodyRot 90, cos is 0 and sin is 1, so
        // modelPos (16, 0, 0) ends one block along world +Z from the player.
        double worldX = player.getX() + wx * cos - wz * sin;
        // Height is not rotated and is measured from the player's feet.
        double worldY = player.getY() + modelPos[1] / 16.0;
        double worldZ = player.getZ() + wx * sin + wz * cos;

        FunnyPotion.LOGGER.info("[ParticleDebug] worldPos=({}, {}, {}) playerPos=({}, {}, {}) bodyYaw={}",
                worldX, worldY, worldZ, player.getX(), player.getY(), player.getZ(), player.yBodyRot);
        return new Vec3(worldX, worldY, worldZ);
    }

    /**
     * 查询当前动画时间是否在指定相机类型窗口内。
     */
    public boolean isCameraTypeActive(String cameraType, float animTime) {
        // An inactive state reports no camera type, whatever the animation's windows say.
        if (!isActive) return false;
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        BedrockAnimation anim = manager.getAnimation(getAnimationName()).orElse(null);
        if (anim == null) return false;
        return anim.isCameraTypeActive(cameraType, animTime);
    }

    /** 重置粒子追踪状态（新动画开始时调用） */
    protected void resetParticleTracking() {
        // Subclasses call this when starting so the next collectParticleEffects call sets a new
        // baseline.
        lastParticleCheckTime = -1.0f;
    }

    /** 重置客户端本地时间（新动画开始时调用） */
    protected void resetClientTime() {
        animStartGameTime = -1;
    }
}
