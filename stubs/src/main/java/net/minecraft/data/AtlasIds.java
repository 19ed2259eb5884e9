// Stand-in for Minecraft's AtlasIds: the ids of the texture atlases (blocks, items).
package net.minecraft.data;

import net.minecraft.resources.Identifier;

public final class AtlasIds {
    public static final Identifier BLOCKS = Identifier.withDefaultNamespace("blocks");
    public static final Identifier ITEMS = Identifier.withDefaultNamespace("items");

    private AtlasIds() {
    }
}
