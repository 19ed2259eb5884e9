package org.syviro.funnypotion.utils;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Particle shapes. A server level sends the particles to its players; a client level adds them. */
public class ParticlesUtil {
    /** One point every half block from {@code from} to {@code to}. */
    public static void Line(Level level, Vec3 from, Vec3 to, ParticleOptions type, int count, double dx, double dy, double dz, double speed) {
        Vec3 delta = to.subtract(from);
        int steps = Math.max(1, (int) Math.ceil(delta.length() * 2));
        for (int i = 0; i <= steps; i++) {
            spawn(level, type, from.add(delta.scale((double) i / steps)), count, dx, dy, dz, speed);
        }
    }

    /** {@code points} flame particles spread over a sphere of {@code radius} around {@code center}. */
    public static void Sphere(Level level, Vec3 center, double radius, int points, int count, double spread, double unused, double speed) {
        double golden = Math.PI * (3 - Math.sqrt(5));
        for (int i = 0; i < points; i++) {
            double y = 1 - 2 * (i + 0.5) / points;
            double r = Math.sqrt(1 - y * y);
            double angle = golden * i;
            Vec3 point = center.add(Math.cos(angle) * r * radius, y * radius, Math.sin(angle) * r * radius);
            spawn(level, ParticleTypes.FLAME, point, count, spread, spread, spread, speed);
        }
    }

    /** An upright cone from {@code base}, drawn as {@code rings} circles of {@code pointsPerRing} points that widen to {@code radius} at {@code height}. */
    public static void drawConeByCircles(Level level, Vec3 base, double height, double radius, int pointsPerRing, int rings,
            ParticleOptions type, double dx, double dy, double dz, double speed) {
        drawConeAlongDirection(level, base, new Vec3(0, 1, 0), height, radius, pointsPerRing, rings, type, dx, dy, dz, speed);
    }

    /** A cone from {@code start} along {@code direction}, widening from the tip to {@code radius} at {@code length}. */
    public static void drawConeAlongDirection(Level level, Vec3 start, Vec3 direction, double length, double radius, int pointsPerRing,
            int rings, ParticleOptions type, double dx, double dy, double dz, double speed) {
        Vec3 axis = direction.normalize();
        Vec3 side = Math.abs(axis.y) > 0.9 ? new Vec3(1, 0, 0) : axis.cross(new Vec3(0, 1, 0)).normalize();
        Vec3 up = side.cross(axis).normalize();
        for (int ring = 0; ring < rings; ring++) {
            double t = rings == 1 ? 1 : (double) ring / (rings - 1);
            Vec3 centre = start.add(axis.scale(length * t));
            double r = radius * t;
            for (int i = 0; i < pointsPerRing; i++) {
                double angle = 2 * Math.PI * i / pointsPerRing;
                Vec3 point = centre.add(side.scale(Math.cos(angle) * r)).add(up.scale(Math.sin(angle) * r));
                spawn(level, type, point, 1, dx, dy, dz, speed);
            }
        }
    }

    private static void spawn(Level level, ParticleOptions type, Vec3 at, int count, double dx, double dy, double dz, double speed) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(type, at.x, at.y, at.z, count, dx, dy, dz, speed);
        } else if (level != null) {
            for (int i = 0; i < count; i++) {
                level.addParticle(type, at.x, at.y, at.z, dx * speed, dy * speed, dz * speed);
            }
        }
    }
}
