// Stand-in for Minecraft's Fluids: the vanilla fluids, registered under minecraft ids with their fluid tags.
package net.minecraft.world.level.material;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid(0, () -> Blocks.AIR.defaultBlockState()));
    public static final Fluid WATER = register("water", new Fluid(8, () -> Blocks.WATER.defaultBlockState()));
    public static final Fluid LAVA = register("lava", new Fluid(8, () -> Blocks.LAVA.defaultBlockState()));

    static {
        // Tags are bound here in code; in the game they come from data-pack tag files, which also
        // list flowing water and lava.
        BuiltInRegistries.FLUID.bindTag(FluidTags.WATER, List.of(WATER));
        BuiltInRegistries.FLUID.bindTag(FluidTags.LAVA, List.of(LAVA));
    }

    private Fluids() {
    }

    private static Fluid register(String name, Fluid fluid) {
        return Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace(name), fluid);
    }
}
