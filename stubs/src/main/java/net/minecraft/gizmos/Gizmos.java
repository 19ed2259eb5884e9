// Stand-in for Minecraft's Gizmos: debug shapes drawn in the world for one frame (recorded as "gizmo").
package net.minecraft.gizmos;

import java.util.Locale;

import net.minecraft.world.phys.AABB;
import standin.Recorder;

public final class Gizmos {
    private Gizmos() {
    }

    public static void cuboid(AABB box, GizmoStyle style) {
        Recorder.record("gizmo", String.format(Locale.ROOT, "cuboid %.2f %.2f %.2f to %.2f %.2f %.2f stroke #%08X",
            box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ, style.strokeColor()));
    }
}
