package org.syviro.funnypotion.mixin.client;

import java.util.Map;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for the internal by-path texture map in TextureManager.
 * Used so that dynamic textures (e.g. player body paint)
 * can be retrieved by their registered identifier.
 */
@Mixin(TextureManager.class)
public interface TextureManagerAccessor {

    /**
     * Gives direct access to TextureManager's by-path map. Here it is only read, and new entries
     * go through register.
     */
    @Accessor
    Map<Identifier, AbstractTexture> getByPath();
}
