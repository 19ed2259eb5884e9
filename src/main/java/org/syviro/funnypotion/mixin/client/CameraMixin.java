package org.syviro.funnypotion.mixin.client;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.syviro.funnypotion.animation.AbstractAnimationState;
import org.syviro.funnypotion.animation.BedrockAnimation;
import org.syviro.funnypotion.animation.BedrockAnimationManager;
import org.syviro.funnypotion.animation.BedrockGeoModel;
import org.syviro.funnypotion.animation.animastate.KickAnimationState;
import org.syviro.funnypotion.animation.animastate.SlideAnimationState;
import org.syviro.funnypotion.data.FunnyPotionData;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 在 Camera.setPosition() 末尾注入，覆盖相机位置和旋转。
 *
 * 【核心原理】
 * 在 setPosition 末尾我们调用 accessor.setCameraPosition() 覆盖 position 字段，
 * 然后通过 invoker.setRotation() 设置旋转使相机朝向正确。
 * 位置和朝向由动画中相机 locator 的 3D 世界坐标和方向向量计算得出。
 *
 * 通过 FunnyPotionData 判断玩家是否处于 slide/kick 动画，
 * 仅在激活时覆盖相机。
 */
@Mixin(Camera.class)
public abstract class CameraMixin {

    // ─── 平滑状态 ────────────────────────────────────────────

    /**
     * 相机平滑的指数插值速度，
     * 以 deltaTicks 作为时间步长做指数插值，消除帧率依赖。
     */
    @Unique
    private static final float LERP_SPEED_PER_TICK = 1.07F;

    // 存储上一帧的平滑偏移量（而非绝对位置），避免被 setPosition 重置
    @Unique
    private static double funnyPotion$smoothOffsetX = 0;
    /**
     * These smoothing fields are static, so every Camera instance shares one state.
     */
    @Unique
    private static double funnyPotion$smoothOffsetY = 0;
    @Unique
    private static double funnyPotion$smoothOffsetZ = 0;

    // 上一帧的平滑 yaw/pitch（度，用绝对角度平滑而非 quaternion 空间）
    @Unique
    private static double funnyPotion$smoothYaw = 0;
    @Unique
    private static double funnyPotion$smoothPitch = 0;
    @Unique
    private static boolean funnyPotion$rotationInitialized = false;

    // 第三人称时由 setup() 末尾调用 afterSetPosition 期间为 true
    @Unique
    private static boolean funnyPotion$inSetupTail = false;

    /**
     * 在 Camera.setPosition() 的末尾（第三人称时在 setup() 末尾）override 相机位置和旋转。
     */
    @Inject(method = "setPosition(DDD)V", at = @At("TAIL"))
    private void afterSetPosition(double x, double y, double z, CallbackInfo ci) {
        Camera self = (Camera) (Object) this;

        // Third person is handled after vanilla finishes its rotation and zoom in setup().
        if (self.isDetached() && !funnyPotion$inSetupTail) return;

        // Use the camera's own entity rather than Minecraft.player.
        if (!(self.entity() instanceof Player player)) return;

        Minecraft mc = Minecraft.getInstance();

        // 级别可能被卸载
        if (mc.level == null) return;

        // Calculate lerp factor once (used for both the early-exit blend-back
        // path and the position/rotation interpolation paths below).
        DeltaTracker deltaTracker = mc.getDeltaTracker();
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        float deltaTicks = deltaTracker.getRealtimeDeltaTicks();
        // The result does not depend on frame rate. At deltaTicks=1 it is 1 - e^-1.07 ≈ 0.657; at
        // a third of a tick it is 1 - e^-0.357 ≈ 0.30.
        float lerpFactor = 1.0F - (float) Math.exp(-LERP_SPEED_PER_TICK * deltaTicks);
        // Capped so a long frame still keeps 5% of the previous offset instead of jumping straight
        // to the target.
        lerpFactor = Math.min(lerpFactor, 0.95F);

        // Player body yaw, interpolated for this frame.
        float bodyYaw = Mth.lerp(partialTick, player.yBodyRotO, player.yBodyRot);
        long gameTime = mc.level.getGameTime();

        // ─── Determine which camera locator should be active ───

        // Camera type is derived from the game's native CameraType system:
        //   First person                → camera_first
        //   Third person front (mirror) → camera_third_face
        //   Third person back (default) → camera_third_back
        CameraType currentPerspective = mc.options.getCameraType();
        String cameraLocator = funnyPotion$getCameraLocatorForPerspective(currentPerspective);

        if (cameraLocator == null) return;

        String activeCameraLocator = null;
        AbstractAnimationState activeState = null;
        float activeAnimTime = 0f;

        // Check slide animation
        SlideAnimationState slideState = player.getData(FunnyPotionData.SLIDE_ANIMATION);
        // Slide is checked first, so it wins when both animations could drive this camera.
        if (slideState.isActive()) {
            float animTime = slideState.getAnimationTime(partialTick, gameTime);
            if (slideState.isCameraTypeActive(cameraLocator, animTime)) {
                activeCameraLocator = cameraLocator;
                activeState = slideState;
                activeAnimTime = animTime;
            }
        }

        // Check kick animation (only when slide did not take the camera)
        if (activeCameraLocator == null) {
            KickAnimationState kickState = player.getData(FunnyPotionData.KICK_ANIMATION);
            if (kickState.isActive()) {
                float animTime = kickState.getAnimationTime(partialTick, gameTime);
                if (kickState.isCameraTypeActive(cameraLocator, animTime)) {
                    activeCameraLocator = cameraLocator;
                    activeState = kickState;
                    activeAnimTime = animTime;
                }
            }
        }

        if (activeCameraLocator == null || activeState == null) {
            // No active animation — apply exponential decay toward zero.
            // 每帧 diff 指数收敛，无固定截止时间。
            funnyPotion$rotationInitialized = false;

            funnyPotion$smoothOffsetX += (0 - funnyPotion$smoothOffsetX) * lerpFactor;
            funnyPotion$smoothOffsetY += (0 - funnyPotion$smoothOffsetY) * lerpFactor;
            funnyPotion$smoothOffsetZ += (0 - funnyPotion$smoothOffsetZ) * lerpFactor;

            // Once close enough to zero, snap to avoid sub-epsilon drift.
            boolean nearZero = Math.abs(funnyPotion$smoothOffsetX) < 0.001
                    && Math.abs(funnyPotion$smoothOffsetY) < 0.001
                    && Math.abs(funnyPotion$smoothOffsetZ) < 0.001;
            // Once snapped, the position is not overwritten, and the vanilla position from
            // setPosition stands.
            if (nearZero) {
                funnyPotion$smoothOffsetX = 0;
                funnyPotion$smoothOffsetY = 0;
                funnyPotion$smoothOffsetZ = 0;
            } else {
                // 仍在收敛中 — 继续设置位置
                setCameraPosition(new Vec3(
                        x + funnyPotion$smoothOffsetX,
                        y + funnyPotion$smoothOffsetY,
                        z + funnyPotion$smoothOffsetZ));
            }
            return;
        }

        // ─── Compute exact camera world position from locators ───
        Vec3 targetCamWorldPos = funnyPotion$computeCameraWorldPos(bodyYaw, player, activeState,
                activeCameraLocator, activeAnimTime);

        // ─── Compute exact camera world rotation from locators ───
        // Returns yaw/pitch in degrees, directly applicable to camera.setRotation().
        // Uses the camera locator's own quaternion rotated by the player's body yaw.
        float[] yawPitch = funnyPotion$computeCameraWorldRotation(bodyYaw, player, activeState,
                activeCameraLocator, activeAnimTime);

        // ─── Apply temporal smoothing to reduce jitter ───

        // Position smoothing
        if (targetCamWorldPos != null) {
            // Offsets are kept relative to the vanilla x/y/z passed in. This keeps them valid when
            // setPosition is called each frame with a new base.
            double targetOffsetX = targetCamWorldPos.x - x;
            double targetOffsetY = targetCamWorldPos.y - y;
            double targetOffsetZ = targetCamWorldPos.z - z;

            funnyPotion$smoothOffsetX += (targetOffsetX - funnyPotion$smoothOffsetX) * lerpFactor;
            funnyPotion$smoothOffsetY += (targetOffsetY - funnyPotion$smoothOffsetY) * lerpFactor;
            funnyPotion$smoothOffsetZ += (targetOffsetZ - funnyPotion$smoothOffsetZ) * lerpFactor;

            // When no target position is available, the position is left alone and the stored
            // offsets are kept unchanged.
            setCameraPosition(new Vec3(
                    x + funnyPotion$smoothOffsetX,
                    y + funnyPotion$smoothOffsetY,
                    z + funnyPotion$smoothOffsetZ));
        }

        // Rotation smoothing — smooth absolute yaw/pitch angles
        // (simpler and avoids Quaternionf state issues across frames)
        if (yawPitch != null) {
            float targetYaw = yawPitch[0];
            float targetPitch = yawPitch[1];

            // The snap prevents a visible sweep from whatever angles were left over.
            if (!funnyPotion$rotationInitialized) {
                // First frame — snap to target (no smoothing from (0,0))
                funnyPotion$smoothYaw = targetYaw;
                funnyPotion$smoothPitch = targetPitch;
                funnyPotion$rotationInitialized = true;
            } else {
                // Smooth yaw with wraparound handling
                double yawDiff = targetYaw - funnyPotion$smoothYaw;
                while (yawDiff > 180) yawDiff -= 360;
                while (yawDiff < -180) yawDiff += 360;
                funnyPotion$smoothYaw += yawDiff * lerpFactor;

                // Smooth pitch (no wraparound needed for clamped range)
                funnyPotion$smoothPitch += (targetPitch - funnyPotion$smoothPitch) * lerpFactor;
            }

            // Apply smoothed yaw/pitch — roll is always 0
            invokeSetRotation((float) funnyPotion$smoothYaw, (float) funnyPotion$smoothPitch, 0.0f);
        }
    }

    @Inject(method = "setup", at = @At("TAIL"))
    private void funnyPotion$afterSetup(CallbackInfo ci) {
        Camera self = (Camera) (Object) this;
        if (!self.isDetached()) return;
        Vec3 pos = self.position();
        funnyPotion$inSetupTail = true;
        try {
            afterSetPosition(pos.x, pos.y, pos.z, ci);
        } finally {
            funnyPotion$inSetupTail = false;
        }
    }

    // ─── Camera locator resolution ─────────────────────────

    /**
     * Maps the current perspective to the appropriate camera locator bone name.
     *
     * Uses Minecraft's native {@link CameraType} switching system:
     * <ul>
     *   <li>First person → {@code camera_first}</li>
     *   <li>Third person front (mirrored) → {@code camera_third_face}</li>
     *   <li>Third person back (default) → {@code camera_third_back}</li>
     * </ul>
     */
    @Unique
    private static String funnyPotion$getCameraLocatorForPerspective(CameraType perspective) {
        // Never returns null; every perspective falls through to a locator name.
        if (perspective.isFirstPerson()) {
            return "camera_first";
        } else if (perspective.isMirrored()) {
            return "camera_third_face";
        }
        return "camera_third_back";
    }

    // ─── Camera locator world position ───────────────────────

    /**
     * 计算摄像机定位器的世界位置。
     *
     * @param bodyYaw    玩家 body yaw (degrees, yBodyRot)
     * @param player     玩家实体
     * @param state      动画状态
     * @param locatorName 摄像机 locator bone 名称
     * @param animTime   当前动画时间
     * @return 世界位置，如果不可用则为 null
     */
    @Unique
    private static Vec3 funnyPotion$computeCameraWorldPos(float bodyYaw, Player player,
                                                          AbstractAnimationState state,
                                                          String locatorName, float animTime) {
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        BedrockGeoModel geoModel = manager.getFirstGeoModel().orElse(null);
        BedrockAnimation anim = manager.getAnimation(state.getAnimationName()).orElse(null);
        // Null when the geo model or the named animation has not been loaded. In that case no
        // position override happens.
        if (geoModel == null || anim == null) return null;

        float[] modelPos = anim.computeLocatorPosition(geoModel, locatorName, animTime);
        if (modelPos == null) return null;

        // Model space (pixels) → blocks (/ 16), rotated by body yaw around Y.
        float bodyYawRad = bodyYaw * Mth.DEG_TO_RAD;
        float cos = (float) Math.cos(bodyYawRad);
        float sin = (float) Math.sin(bodyYawRad);

        // Model units are pixels, 16 per block: a locator at 8 px lies half a block from the
        // player.
        double wx = modelPos[0] / 16.0;
        double wz = modelPos[2] / 16.0;
        // Rotation about Y by body yaw; the height is only scaled, not rotated.
        double worldX = player.getX() + wx * cos - wz * sin;
        double worldY = player.getY() + modelPos[1] / 16.0;
        double worldZ = player.getZ() + wx * sin + wz * cos;

        return new Vec3(worldX, worldY, worldZ);
    }

    // ─── Camera locator world rotation ───────────────────────

    /**
     * 从位姿四元数计算完整的世界旋转，返回 yaw/pitch（度）。
     *
     * <p>从位姿方向重构完整的 3D 方向向量，
     * 然后计算 yaw（水平面上的 atan2）和 pitch（asin）。
     *
     * @param bodyYaw     玩家 body yaw (degrees, yBodyRot)
     * @param player      玩家实体
     * @param state       动画状态
     * @param locatorName 摄像机 locator bone 名称
     * @param animTime    当前动画时间
     * @return {@code float[]{yaw, pitch}} 度数，或 null（如果不可用）
     */
    @Unique
    private static float[] funnyPotion$computeCameraWorldRotation(float bodyYaw, Player player,
                                                                  AbstractAnimationState state,
                                                                  String locatorName, float animTime) {
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();
        BedrockGeoModel geoModel = manager.getFirstGeoModel().orElse(null);
        BedrockAnimation anim = manager.getAnimation(state.getAnimationName()).orElse(null);
        if (geoModel == null || anim == null) return null;

        Quaternionf modelRotation = anim.computeLocatorRotation(geoModel, locatorName, animTime);
        if (modelRotation == null) return null;

        // ─── 从四元数重构完整的 3D forward 方向 ───
        // 不依赖四元数分量的直接值，而是应用到 Z 单位轴。
        // 约定：
        //   yaw   = atan2(-dx, dz) → yaw=0 指向 +Z, yaw=90 指向 -X
        //   pitch 取负值           → pitch>0 向下看, pitch<0 向上看
        Vector3f forward = new Vector3f(0, 0, 1);
        modelRotation.transform(forward);

        // 应用到世界空间必须乘以 body yaw — forward 在玩家空间，
        // bodyYaw 指定玩家的朝向方向。这与 computeCameraWorldPos() 的模式一致。
        float bodyYawRad = bodyYaw * Mth.DEG_TO_RAD;
        float cos = (float) Math.cos(bodyYawRad);
        float sin = (float) Math.sin(bodyYawRad);
        // This is the same Y-axis rotation as the position path, so direction and position stay
        // consistent.
        float wx = forward.x * cos - forward.z * sin;
        float wy = forward.y;
        float wz = forward.x * sin + forward.z * cos;

        // 计算 yaw 和 pitch（度）
        double horizontalLen = Math.sqrt(wx * wx + wz * wz);
        // The elevation of the forward vector above the horizontal plane: 45 degrees up gives -45,
        // and straight up or down stays defined.
        float pitch = (float) -Math.toDegrees(Math.atan2(wy, horizontalLen));
        float yaw = (float) Math.toDegrees(Math.atan2(-wx, wz));

        // 规范化 yaw 到 [0, 360)
        while (yaw < 0) yaw += 360;
        while (yaw >= 360) yaw -= 360;

        // Yaw is in [0, 360). Callers unwrap it against the smoothed yaw, so the jump from 359 to
        // 0 causes no spin.
        return new float[]{yaw, pitch};
    }

    // ─── Accessors / Invokers ────────────────────────────

    /**
     * Accessor to set the actual position field.
     * getPosition() returns the new value after this call.
     */
    @Accessor("position")
    abstract void setCameraPosition(Vec3 position);

    /**
     * Invoker to call setRotation(float, float, float) directly.
     */
    @Invoker("setRotation")
    abstract void invokeSetRotation(float yaw, float pitch, float roll);
}
