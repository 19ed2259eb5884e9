// Stand-in for Minecraft's ClipContext: a ray from one point to another and which blocks and fluids stop it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }

    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }

    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    /** Whether the ray stops in a block of this state: solid ones for COLLIDER, any non-fluid block else, fluids by the fluid mode. */
    boolean stopsAt(BlockState state) {
        boolean liquid = state.getBlock() instanceof LiquidBlock;
        boolean solid = block == Block.COLLIDER ? state.blocksMotion() : !state.isAir() && !liquid;
        return solid || liquid && (fluid == Fluid.ANY || fluid == Fluid.WATER && state.getFluidState().is(net.minecraft.tags.FluidTags.WATER)
            || fluid == Fluid.SOURCE_ONLY && state.getFluidState().isSource());
    }
}
