// Stand-in for Minecraft's LivingEntityRenderState: a living entity's frame state (body and head turn, age).
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    public float yRot;
    public float xRot;
    public boolean isBaby;
}
