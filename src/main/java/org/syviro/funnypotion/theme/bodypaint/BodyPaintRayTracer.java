/*
 * Finds which pixel of a mannequin's 64-by-64 skin the player is looking at, and paints around a
 * pixel. rayTrace moves the player's eye ray into model space, slab-tests it against six boxes for
 * head, body, arms and legs, keeps the nearest entry, and maps the hit point on the entered face
 * into that face's texture rectangle. paintBrush is separate: it takes pixel coordinates, such as
 * a PaintTarget's, writes a square of one color into the mannequin and sends the whole pixel array
 * to tracking players. All lookup data is in constant tables; nothing is kept between calls.
 */
package org.syviro.funnypotion.theme.bodypaint;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.syviro.funnypotion.entity.custom.BodyPaintMannequinEntity;
import org.syviro.funnypotion.network.bodypaint.BodyPaintSkinSyncPayload;

public final class BodyPaintRayTracer {

    /**
     * Reach in world blocks; buildModelRay turns it into a limit in model units.
     */
    private static final float REACH_BLOCKS = 5.0F;

    /**
     * SCALE_H multiplies the x and z offsets from blocks into model units, and SCALE_V multiplies
     * y; one block across is 16 units.
     */
    private static final float SCALE_H = 16.0F;
    private static final float SCALE_V = 17.066668F;

    private BodyPaintRayTracer() {}

    /**
     * Coordinates in the 64-by-64 texture, each within 0 to 63.
     */
    public record PaintTarget(int pixelX, int pixelY) {}

    private enum BodyPart {
        HEAD, BODY, RIGHT_ARM, LEFT_ARM, RIGHT_LEG, LEFT_LEG
    }
    private enum FaceDir {
        FRONT, BACK, LEFT, RIGHT, TOP, BOTTOM
    }

    /**
     * A face's rectangle in the texture: top-left corner (u0, v0), width w and height h.
     */
    private record FaceUv(FaceDir dir, int u0, int v0, int w, int h) {}

    /**
     * An axis-aligned box in model units, with the feet at y 0: legs span 0 to 12, body and arms
     * 12 to 24, head 24 to 32.
     */
    private record PartDef(
            BodyPart bodyPart,
            float minX, float maxX, float minY, float maxY, float minZ, float maxZ,
            FaceUv[] faces
    ) {
        /**
         * Returns null if no face of that direction is listed; every table here lists all six.
         */
        FaceUv findFace(FaceDir d) {
            for (FaceUv f : faces) if (f.dir == d) return f;
            return null;
        }
    }

    private static final PartDef HEAD = new PartDef(BodyPart.HEAD,
            -4, 4, 24, 32, -4, 4, new FaceUv[]{
            new FaceUv(FaceDir.FRONT,  8,  8, 8, 8),
            new FaceUv(FaceDir.BACK,  24,  8, 8, 8),
            new FaceUv(FaceDir.RIGHT, 16,  8, 8, 8),
            new FaceUv(FaceDir.LEFT,   0,  8, 8, 8),
            new FaceUv(FaceDir.TOP,    8,  0, 8, 8),
            new FaceUv(FaceDir.BOTTOM,16,  0, 8, 8),
    });

    private static final PartDef BODY = new PartDef(BodyPart.BODY,
            -4, 4, 12, 24, -2, 2, new FaceUv[]{
            new FaceUv(FaceDir.FRONT, 20, 20, 8, 12),
            new FaceUv(FaceDir.BACK,  32, 20, 8, 12),
            new FaceUv(FaceDir.RIGHT, 28, 20, 4, 12),
            new FaceUv(FaceDir.LEFT,  16, 20, 4, 12),
            new FaceUv(FaceDir.TOP,   20, 16, 8,  4),
            new FaceUv(FaceDir.BOTTOM,28, 16, 8,  4),
    });

    private static final PartDef RIGHT_ARM = new PartDef(BodyPart.RIGHT_ARM,
            -7, -4, 12, 24, -2, 2, new FaceUv[]{
            new FaceUv(FaceDir.FRONT, 44, 20, 3, 12),
            new FaceUv(FaceDir.BACK,  51, 20, 3, 12),
            new FaceUv(FaceDir.RIGHT, 47, 20, 4, 12),
            new FaceUv(FaceDir.LEFT,  40, 20, 4, 12),
            new FaceUv(FaceDir.TOP,   44, 16, 3,  4),
            new FaceUv(FaceDir.BOTTOM,47, 16, 3,  4),
    });

    private static final PartDef LEFT_ARM = new PartDef(BodyPart.LEFT_ARM,
            4,  7, 12, 24, -2, 2, new FaceUv[]{
            new FaceUv(FaceDir.FRONT, 36, 52, 3, 12),
            new FaceUv(FaceDir.BACK,  43, 52, 3, 12),
            new FaceUv(FaceDir.RIGHT, 39, 52, 4, 12),
            new FaceUv(FaceDir.LEFT,  32, 52, 4, 12),
            new FaceUv(FaceDir.TOP,   36, 48, 3,  4),
            new FaceUv(FaceDir.BOTTOM,39, 48, 3,  4),
    });

    /**
     * The legs reach 0.1 past x 0, so they overlap between -0.1 and 0.1; there the nearer entry
     * point decides which leg is hit.
     */
    private static final PartDef RIGHT_LEG = new PartDef(BodyPart.RIGHT_LEG,
            -3.9F, 0.1F, 0, 12, -2, 2, new FaceUv[]{
            new FaceUv(FaceDir.FRONT,  4, 20, 4, 12),
            new FaceUv(FaceDir.BACK,  12, 20, 4, 12),
            new FaceUv(FaceDir.RIGHT,  8, 20, 4, 12),
            new FaceUv(FaceDir.LEFT,   0, 20, 4, 12),
            new FaceUv(FaceDir.TOP,    4, 16, 4,  4),
            new FaceUv(FaceDir.BOTTOM, 8, 16, 4,  4),
    });

    private static final PartDef LEFT_LEG = new PartDef(BodyPart.LEFT_LEG,
            -0.1F, 3.9F, 0, 12, -2, 2, new FaceUv[]{
            new FaceUv(FaceDir.FRONT, 20, 52, 4, 12),
            new FaceUv(FaceDir.BACK,  28, 52, 4, 12),
            new FaceUv(FaceDir.RIGHT, 24, 52, 4, 12),
            new FaceUv(FaceDir.LEFT,  16, 52, 4, 12),
            new FaceUv(FaceDir.TOP,   20, 48, 4,  4),
            new FaceUv(FaceDir.BOTTOM,24, 48, 4,  4),
    });

    /**
     * The order settles ties: rayTrace replaces the best hit only on a strictly smaller tEntry, so
     * the earlier part keeps an equal hit.
     */
    private static final PartDef[] ALL_PARTS = {
            HEAD, BODY, RIGHT_ARM, LEFT_ARM, RIGHT_LEG, LEFT_LEG
    };

    @Nullable
    public static PaintTarget rayTrace(Player player, BodyPaintMannequinEntity mannequin) {
        ModelRay ray = buildModelRay(player, mannequin);
        if (ray == null) return null;

        PartHit best = null;
        for (PartDef part : ALL_PARTS) {
            PartHit hit = intersectPart(ray, part);
            if (hit != null && (best == null || hit.tEntry < best.tEntry)) {
                best = hit;
            }
        }
        if (best == null) return null;
        return resolvePixel(best);
    }

    /**
     * Paints a square of side 2 * radius + 1 centred on (cx, cy), e.g. radius 1 gives 3 by 3 = 9
     * pixels and radius 0 a single pixel. Pixels outside 0 to 63 are skipped, so brushing near an
     * edge paints a clipped square.
     */
    public static void paintBrush(
            BodyPaintMannequinEntity mannequin,
            int cx, int cy, int color,
            ServerLevel level,
            int radius
    ) {
        for (int dy = -radius; dy <= radius; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                int px = cx + dx;
                int py = cy + dy;
                if (px >= 0 && px < 64 && py >= 0 && py < 64) {
                    mannequin.setPixel(px, py, color);
                }
            }
        }
        // One sync message carries the entire pixel array after all writes, rather than one
        // message per pixel; it is sent even if no pixel was in range.
        PacketDistributor.sendToPlayersTrackingEntity(mannequin,
                new BodyPaintSkinSyncPayload(mannequin.getId(), mannequin.getSkinPixels()));
    }

    /**
     * Origin and unit direction in model units, plus the farthest distance along the ray that
     * still counts.
     */
    private record ModelRay(float ox, float oy, float oz, float dx, float dy, float dz, float maxT) {}

    // Transforms the player's eye ray into the mannequin's model space, measured in model pixels.
    @Nullable
    private static ModelRay buildModelRay(Player player, BodyPaintMannequinEntity m) {
        Vec3 eye = player.getEyePosition();
        Vec3 dir = player.getLookAngle();

        Vec3 ePos = m.position();

        // Offsets are taken from the mannequin's position, which is the model's y 0.
        float rx = (float)(eye.x - ePos.x);
        float ry = (float)(eye.y - ePos.y);
        float rz = (float)(eye.z - ePos.z);

        // Rotating by the negated yaw undoes the mannequin's facing. After the z flip below, the
        // direction it faces lies along negative model z, so a viewer in front enters through the
        // minZ face, which faceFromAxis calls FRONT.
        float yawRad = (float) Math.toRadians(-m.getYRot());
        float cos = (float) Math.cos(yawRad);
        float sin = (float) Math.sin(yawRad);

        float lx = rx * cos - rz * sin;
        float lz = rx * sin + rz * cos;

        float dx = (float)(dir.x * cos - dir.z * sin);
        float dz = (float)(dir.x * sin + dir.z * cos);
        lz = -lz;
        dz = -dz;

        // Example: an eye 1.62 blocks above the mannequin's feet gives oY = 1.62 * 17.066668 ≈
        // 27.6, inside the head's 24 to 32 range.
        float oX = lx * SCALE_H;
        float oY = ry * SCALE_V;
        float oZ = lz * SCALE_H;

        float dX = dx * SCALE_H;
        float dY = (float) dir.y * SCALE_V;
        float dZ = dz * SCALE_H;

        // The scaling differs per axis and so changes the direction's length; normalising makes t
        // count model units, so maxT and tEntry compare directly. A near-zero length returns null.
        float lenSq = dX * dX + dY * dY + dZ * dZ;
        if (lenSq < 1e-12f) return null;
        float invLen = 1.0f / (float) Math.sqrt(lenSq);
        dX *= invLen;
        dY *= invLen;
        dZ *= invLen;

        // 5 * max(16, 17.066668) ≈ 85.3 model units.
        float maxT = REACH_BLOCKS * Math.max(SCALE_H, SCALE_V);

        return new ModelRay(oX, oY, oZ, dX, dY, dZ, maxT);
    }

    /**
     * enterAxis is 0, 1 or 2 for x, y or z, or -1 if the ray starts inside the box; enterMax is
     * true when the box was entered through the plane at the maximum of that axis.
     */
    private record PartHit(PartDef part, float hx, float hy, float hz, float tEntry, int enterAxis, boolean enterMax) {}

    // Slab test of the ray against the part's axis-aligned box, remembering which side it entered through.
    @Nullable
    private static PartHit intersectPart(ModelRay r, PartDef p) {
        // tMin starts at 0, so boxes lying wholly behind the eye are rejected, and an origin
        // inside a box leaves tMin at 0 with enterAxis -1.
        float tMin = 0, tMax = r.maxT;
        int enterAxis = -1;
        boolean enterMax = false;

        float[] o = {r.ox, r.oy, r.oz};
        float[] d = {r.dx, r.dy, r.dz};
        float[] lo = {p.minX(), p.minY(), p.minZ()};
        float[] hi = {p.maxX(), p.maxY(), p.maxZ()};

        for (int i = 0; i < 3; i++) {
            // A ray parallel to this slab misses unless the origin already lies between its
            // planes.
            if (Math.abs(d[i]) < 1e-8f) {
                if (o[i] < lo[i] || o[i] > hi[i]) return null;
            } else {
                float inv = 1.0f / d[i];
                float t1 = (lo[i] - o[i]) * inv;
                float t2 = (hi[i] - o[i]) * inv;
                // With a negative direction the far plane is lo, so after the swap the near plane
                // is hi and the entry counts as through the max side. Example: origin z = -20 and
                // direction z = +1 against the body's -2..2 give t1 = 18, t2 = 22, entry through
                // minZ, which is FRONT.
                boolean t1IsMin = true;
                if (t1 > t2) {
                    float tmp = t1; t1 = t2; t2 = tmp;
                    t1IsMin = false;
                }
                if (t1 > tMin) { tMin = t1; enterAxis = i; enterMax = !t1IsMin; }
                if (t2 < tMax) { tMax = t2; }
                if (tMin > tMax) return null;
            }
        }

        // Rejects hits at or beyond the reach limit.
        if (tMin < 0 || tMin >= r.maxT) return null;

        float hx = r.ox + tMin * r.dx;
        float hy = r.oy + tMin * r.dy;
        float hz = r.oz + tMin * r.dz;

        return new PartHit(p, hx, hy, hz, tMin, enterAxis, enterMax);
    }

    @Nullable
    private static PaintTarget resolvePixel(PartHit hit) {
        PartDef p = hit.part();

        FaceDir face = faceFromAxis(p, hit.enterAxis(), hit.enterMax(), hit.hx(), hit.hy(), hit.hz());

        FaceUv uv = p.findFace(face);
        if (uv == null) return null;

        // Box extents along x, y and z, e.g. 8, 12 and 4 for the body.
        float cw = p.maxX() - p.minX();
        float ch = p.maxY() - p.minY();
        float cd = p.maxZ() - p.minZ();

        float localU, localV;

        // localU and localV are fractions across the face, with V measured down from the top edge.
        // Example: a body FRONT hit at hx 0, hy 18 gives U = (0 + 4) / 8 = 0.5 and V = (24 - 18) /
        // 12 = 0.5, so pixel (20 + 4, 20 + 6) = (24, 26).
        switch (face) {
            case FRONT -> {
                localU = (hit.hx() - p.minX()) / cw;
                localV = (p.maxY() - hit.hy()) / ch;
            }
            case BACK -> {
                localU = (p.maxX() - hit.hx()) / cw;
                localV = (p.maxY() - hit.hy()) / ch;
            }
            case LEFT -> {
                localU = (p.maxZ() - hit.hz()) / cd;
                localV = (p.maxY() - hit.hy()) / ch;
            }
            case RIGHT -> {
                localU = (hit.hz() - p.minZ()) / cd;
                localV = (p.maxY() - hit.hy()) / ch;
            }
            case TOP -> {
                localU = (hit.hx() - p.minX()) / cw;
                localV = (p.maxZ() - hit.hz()) / cd;
            }
            case BOTTOM -> {
                localU = (hit.hx() - p.minX()) / cw;
                localV = (p.maxZ() - hit.hz()) / cd;
            }
            default -> { return null; }
        }

        localU = clamp01(localU);
        localV = clamp01(localV);

        // Truncation followed by a clamp to w - 1 keeps a fraction of exactly 1.0 on the face's
        // last column instead of the next rectangle.
        int pixelX = uv.u0() + Math.clamp((int)(localU * uv.w()), 0, uv.w() - 1);
        int pixelY = uv.v0() + Math.clamp((int)(localV * uv.h()), 0, uv.h() - 1);

        // The result is kept within the 64-by-64 texture.
        pixelX = Math.clamp(pixelX, 0, 63);
        pixelY = Math.clamp(pixelY, 0, 63);

        return new PaintTarget(pixelX, pixelY);
    }

    private static FaceDir faceFromAxis(PartDef p, int axis, boolean enterMax, float hx, float hy, float hz) {
        // Axis -1 falls to default with enterMax false, giving FRONT, which the check below then
        // tests against the hit point.
        FaceDir primary = switch (axis) {
            case 0 -> enterMax ? FaceDir.RIGHT : FaceDir.LEFT;
            case 1 -> enterMax ? FaceDir.TOP   : FaceDir.BOTTOM;
            default -> enterMax ? FaceDir.BACK  : FaceDir.FRONT;
        };

        // The tolerance is 0.01 model units.
        float eps = 0.01f;
        boolean onPrimary = switch (primary) {
            case FRONT  -> Math.abs(hz - p.minZ()) < eps;
            case BACK   -> Math.abs(hz - p.maxZ()) < eps;
            case LEFT   -> Math.abs(hx - p.minX()) < eps;
            case RIGHT  -> Math.abs(hx - p.maxX()) < eps;
            case TOP    -> Math.abs(hy - p.maxY()) < eps;
            case BOTTOM -> Math.abs(hy - p.minY()) < eps;
        };
        if (onPrimary) return primary;

        // Hit point is not on the entry face; fall back to the face closest to it.
        float bestDist = Float.MAX_VALUE;
        FaceDir best = primary;
        // A tie keeps the earlier face in FaceDir order, because only a strictly smaller distance
        // replaces best.
        for (FaceDir f : FaceDir.values()) {
            float dist = switch (f) {
                case FRONT  -> Math.abs(hz - p.minZ());
                case BACK   -> Math.abs(hz - p.maxZ());
                case LEFT   -> Math.abs(hx - p.minX());
                case RIGHT  -> Math.abs(hx - p.maxX());
                case TOP    -> Math.abs(hy - p.maxY());
                case BOTTOM -> Math.abs(hy - p.minY());
            };
            if (dist < bestDist) { bestDist = dist; best = f; }
        }
        return best;
    }

    /**
     * Limits rounding overshoot so a fraction never maps outside its rectangle.
     */
    private static float clamp01(float v) {
        return Math.clamp(v, 0.0f, 1.0f);
    }
}
