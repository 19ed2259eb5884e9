// Stand-in for Minecraft's WeatheringCopperItems: the block items of a copper block family.
package net.minecraft.world.item;

import net.minecraft.world.level.block.CopperStages;
import net.minecraft.world.level.block.WeatheringCopperBlocks;

public record WeatheringCopperItems(CopperStages<Item> weathering, CopperStages<Item> waxed) {
    public static WeatheringCopperItems create(WeatheringCopperBlocks blocks) {
        return new WeatheringCopperItems(stages(blocks.weathering()), stages(blocks.waxed()));
    }

    private static CopperStages<Item> stages(CopperStages<net.minecraft.world.level.block.Block> b) {
        return new CopperStages<>(Items.registerBlock(b.unaffected()), Items.registerBlock(b.exposed()),
            Items.registerBlock(b.weathered()), Items.registerBlock(b.oxidized()));
    }
}
