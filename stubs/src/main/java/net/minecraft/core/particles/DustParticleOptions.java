// Stand-in for Minecraft's DustParticleOptions: a coloured redstone-dust particle with a scale.
package net.minecraft.core.particles;

public class DustParticleOptions implements ParticleOptions {
    private final int color;
    private final float scale;

    public DustParticleOptions(int color, float scale) {
        this.color = color & 0xFFFFFF;
        this.scale = Math.clamp(scale, 0.01F, 4.0F);
    }

    /**
     * Gives the packed RGB int; Minecraft's getColor gives a Vector3f.
     */
    public int getColor() {
        return color;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public ParticleType<DustParticleOptions> getType() {
        return ParticleTypes.DUST;
    }

    @Override
    public String toString() {
        return String.format("color=#%06X scale=%s", color, scale);
    }
}
