// Stand-in for Minecraft's EntityRenderState: what a renderer draws an entity from, taken once per frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
    public float partialTick;
    public int lightCoords = 0xF000F0;
    public int outlineColor;
}
