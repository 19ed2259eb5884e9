// Stand-in for Minecraft's Fluid: a kind of fluid (empty, water, lava) with its source state and block.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final FluidState source;
    private final Supplier<BlockState> legacyBlock;

    public Fluid(int sourceAmount, Supplier<BlockState> legacyBlock) {
        this.source = new FluidState(this, sourceAmount);
        this.legacyBlock = legacyBlock;
    }

    public FluidState defaultFluidState() {
        return source;
    }

    /**
     * Identity only; in the game, water and lava also match their flowing forms, which this stub
     * does not register.
     */
    public boolean isSame(Fluid other) {
        return other == this;
    }

    public boolean is(TagKey<Fluid> tag) {
        return BuiltInRegistries.FLUID.wrapAsHolder(this).is(tag);
    }

    BlockState legacyBlock() {
        return legacyBlock.get();
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.FLUID.getKey(this));
    }
}
