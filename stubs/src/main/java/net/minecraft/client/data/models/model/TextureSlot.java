// Stand-in for Minecraft's TextureSlot: a named texture variable of a model; an unset slot reads its parent slot.
package net.minecraft.client.data.models.model;

public final class TextureSlot {
    public static final TextureSlot ALL = new TextureSlot("all", null);
    public static final TextureSlot TEXTURE = new TextureSlot("texture", ALL);
    public static final TextureSlot PARTICLE = new TextureSlot("particle", TEXTURE);
    public static final TextureSlot END = new TextureSlot("end", ALL);
    public static final TextureSlot BOTTOM = new TextureSlot("bottom", END);
    public static final TextureSlot TOP = new TextureSlot("top", END);
    public static final TextureSlot FRONT = new TextureSlot("front", ALL);
    public static final TextureSlot SIDE = new TextureSlot("side", ALL);
    public static final TextureSlot WOOL = new TextureSlot("wool", null);
    public static final TextureSlot LAYER0 = new TextureSlot("layer0", null);

    final String id;
    final TextureSlot parent;

    private TextureSlot(String id, TextureSlot parent) {
        this.id = id;
        this.parent = parent;
    }

    public String getId() {
        return id;
    }
}
