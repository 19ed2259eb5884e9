/*
 * Fills two block tags for the funnypotion namespace with the mod's blocks, referenced by their
 * registry keys.
 */
package org.syviro.funnypotion.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.level.block.Block;

import org.syviro.funnypotion.block.FunnyPotionBlockTags;
import org.syviro.funnypotion.block.FunnyPotionBlocks;

public class ModBlockTagProvider extends TagsProvider<Block> {
    public ModBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        // The final argument is the mod id that the generated tag files are written under.
        super(output, Registries.BLOCK, lookupProvider, "funnypotion");
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Groups all four watermelon states under one tag, so code checking the tag covers every
        // variant.
        tag(FunnyPotionBlockTags.WATERMELONS)
                .add(FunnyPotionBlocks.WATERMELON_RIPE.getKey())
                .add(FunnyPotionBlocks.WATERMELON_RAW.getKey())
                .add(FunnyPotionBlocks.WATERMELON_GOLDEN.getKey())
                .add(FunnyPotionBlocks.WATERMELON_HOLLOW.getKey())
        ;

        // Holds only the toilet core block for now, but other blocks can be added later without
        // changing how the tag is checked.
        tag(FunnyPotionBlockTags.TOILET_CORES)
                .add(FunnyPotionBlocks.TOILET_CORE.getKey())
        ;
    }
}
