// Stand-in for Minecraft's GizmoStyle: how a debug shape is drawn (its outline colour, ARGB).
package net.minecraft.gizmos;

public record GizmoStyle(int strokeColor) {
    public static GizmoStyle stroke(int argb) {
        return new GizmoStyle(argb);
    }
}
