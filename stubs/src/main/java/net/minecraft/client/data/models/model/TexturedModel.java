// Stand-in for Minecraft's TexturedModel: a template paired with the texture mapping a block gets by its name.
package net.minecraft.client.data.models.model;

import java.util.function.BiConsumer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class TexturedModel {
    public static final Provider CUBE = (block, output) -> ModelTemplates.CUBE_ALL.create(block, TextureMapping.cube(block), output);
    public static final Provider CUBE_TOP = (block, output) -> ModelTemplates.CUBE_TOP.create(block, TextureMapping.cubeTop(block), output);

    private TexturedModel() {
    }

    public interface Provider {
        Identifier create(Block block, BiConsumer<Identifier, ModelInstance> output);
    }
}
