// Stand-in for Minecraft's WeatheringCopperBlocks: a copper block family, its weathering and its waxed stages.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.world.level.block.state.BlockBehaviour;

public record WeatheringCopperBlocks(CopperStages<Block> weathering, CopperStages<Block> waxed) {
    /** Registers the eight blocks: unaffected under unaffectedName, the others as exposed_/weathered_/oxidized_ + stem, and waxed_ forms. */
    public static WeatheringCopperBlocks create(String unaffectedName, String stem, Function<BlockBehaviour.Properties, Block> factory,
                                                BlockBehaviour.Properties properties) {
        String[] names = {unaffectedName, "exposed_" + stem, "weathered_" + stem, "oxidized_" + stem};
        Block[] plain = new Block[4];
        Block[] waxed = new Block[4];
        for (int i = 0; i < 4; i++) {
            plain[i] = Blocks.register(names[i], factory, properties.copy());
        }
        for (int i = 0; i < 4; i++) {
            waxed[i] = Blocks.register("waxed_" + names[i], factory, properties.copy());
        }
        return new WeatheringCopperBlocks(new CopperStages<>(plain[0], plain[1], plain[2], plain[3]),
            new CopperStages<>(waxed[0], waxed[1], waxed[2], waxed[3]));
    }
}
