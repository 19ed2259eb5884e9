// Stand-in for Minecraft's Gui: the in-game HUD, drawn as the layers NeoForge's RegisterGuiLayersEvent ordered (bottom first).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class Gui {
    public record NamedLayer(Identifier name, GuiLayer layer) {
    }

    /** Bottom first. */
    public final List<NamedLayer> layers = new ArrayList<>();

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        for (NamedLayer layer : layers) {
            layer.layer().render(graphics, deltaTracker);
        }
    }
}
