// Stand-in for Minecraft's ClientAsset: an asset of the client named by id; a resource texture also has its texture path.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
    Identifier id();

    record ResourceTexture(Identifier id, Identifier texturePath) implements ClientAsset {
    }
}
