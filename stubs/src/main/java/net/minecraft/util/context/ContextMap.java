// Stand-in for Minecraft's ContextMap: the context values a display is resolved with (the stand-in needs none).
package net.minecraft.util.context;

public final class ContextMap {
    public static final ContextMap EMPTY = new ContextMap();

    private ContextMap() {
    }
}
