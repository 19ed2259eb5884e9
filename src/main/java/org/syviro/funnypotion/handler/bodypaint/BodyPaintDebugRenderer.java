/*
 * Draws client-side debug outlines for each body-paint mannequin within 64 blocks of the camera,
 * one colored wireframe per body part, but only while the static flag is on. After translucent
 * blocks render, onRenderLevel collects the nearby mannequins and hands each to emitMannequin.
 * emitMannequin turns every fixed pixel-space part box into world space: it scales it, rotates it
 * about Y by the entity yaw, then moves it to the entity position. A rotated box is no longer
 * axis-aligned, so the outline drawn is the axis-aligned bound of its eight transformed corners.
 */
package org.syviro.funnypotion.handler.bodypaint;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.syviro.funnypotion.entity.custom.BodyPaintMannequinEntity;

@EventBusSubscriber(modid = "funnypotion", value = Dist.CLIENT)
public final class BodyPaintDebugRenderer {

    /** 是否启用 */
    public static boolean enabled = false;

    /**
     * Horizontal pixels per block is 1/0.0625 = 16. The vertical scale is smaller, so the
     * 32-pixel-tall figure spans 32 × 0.05859375 = 1.875 blocks instead of 2.
     */
    private static final float SCALE_H = 0.0625f;
    private static final float SCALE_V = 0.05859375f;

    /**
     * 用原始像素坐标定义一个长方体。
     */
    private record PartBox(float minX, float maxX, float minY, float maxY,
                           float minZ, float maxZ, int color) {}

    /**
     * 各个 body part 的像素 bounding box。
     * 中心在原点，Y=0 在脚底。
     */
    private static final PartBox[] PARTS = {
        // 头 8×8×8
        new PartBox(-4, 4, 24, 32, -4, 4, 0xFFFF0000),
        // 躯干 8×12×4
        new PartBox(-4, 4, 12, 24, -2, 2, 0xFF00FF00),
        // -X 侧手臂 3×12×4
        new PartBox(-7, -4, 12, 24, -2, 2, 0xFF0000FF),
        // +X 侧手臂 3×12×4
        new PartBox(4, 7, 12, 24, -2, 2, 0xFF00FFFF),
        // -X 侧腿 4×12×4
        new PartBox(-3.9f, 0.1f, 0, 12, -2, 2, 0xFFFFFF00),
        // +X 侧腿 4×12×4
        new PartBox(-0.1f, 3.9f, 0, 12, -2, 2, 0xFFFF00FF),
    };

    private BodyPaintDebugRenderer() {}

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent.AfterTranslucentBlocks event) {
        // The toggle is checked before any world query, so the cost when disabled is one branch
        // per frame.
        if (!enabled) return;

        Minecraft mc = Minecraft.getInstance();
        // There is no client level outside a world, so nothing can be queried.
        if (mc.level == null) return;

        // CameraRenderState 的 pos 字段，world-space
        Vec3 cam = event.getLevelRenderState().cameraRenderState.pos;

        // 64 格范围内的人形
        List<BodyPaintMannequinEntity> list = mc.level.getEntitiesOfClass(
            BodyPaintMannequinEntity.class,
            new AABB(cam.x - 64, cam.y - 64, cam.z - 64,
                     cam.x + 64, cam.y + 64, cam.z + 64));

        for (BodyPaintMannequinEntity m : list) {
            emitMannequin(m);
        }
    }

    private static void emitMannequin(BodyPaintMannequinEntity mannequin) {
        // The angle used is 180 minus the entity's Y rotation, in degrees. For a Y rotation of 0
        // this gives 180°, so cos = -1 and sin ≈ 0, and both pixel X and Z flip sign before
        // translation.
        float yawRad = (float) Math.toRadians(180.0 - mannequin.getYRot());
        float cos = (float) Math.cos(yawRad);
        float sin = (float) Math.sin(yawRad);

        double ex = mannequin.getX();
        double ey = mannequin.getY();
        double ez = mannequin.getZ();

        for (PartBox p : PARTS) {
            // 8 corners of the box in pixel space
            float[][] corners = {
                {p.minX, p.minY, p.minZ}, {p.minX, p.minY, p.maxZ},
                {p.minX, p.maxY, p.minZ}, {p.minX, p.maxY, p.maxZ},
                {p.maxX, p.minY, p.minZ}, {p.maxX, p.minY, p.maxZ},
                {p.maxX, p.maxY, p.minZ}, {p.maxX, p.maxY, p.maxZ},
            };

            // Each bound starts at the opposite extreme, so the first corner sets both its min and
            // its max.
            double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
            double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            double minZ = Double.MAX_VALUE, maxZ = -Double.MAX_VALUE;

            for (float[] c : corners) {
                float bx = c[0] * SCALE_H;
                float by = c[1] * SCALE_V;
                float bz = c[2] * SCALE_H;

                // rotate Y, then translate
                float rx = bx * cos - bz * sin;
                // Together with rx this is a standard 2D rotation in the XZ plane. With a Y
                // rotation of 90 the angle is 90°, cos = 0 and sin = 1, so rx = -bz and rz = bx. Y
                // is only offset, never rotated.
                float rz = bx * sin + bz * cos;

                double wx = ex + rx;
                double wy = ey + by;
                double wz = ez + rz;

                if (wx < minX) minX = wx;
                if (wx > maxX) maxX = wx;
                if (wy < minY) minY = wy;
                if (wy > maxY) maxY = wy;
                if (wz < minZ) minZ = wz;
                if (wz > maxZ) maxZ = wz;
            }

            AABB box = new AABB(minX, minY, minZ, maxX, maxY, maxZ);
            // Part colors are full-alpha ARGB values, and the cuboid is drawn as an outline only.
            Gizmos.cuboid(box, GizmoStyle.stroke(p.color));
        }
    }
}
