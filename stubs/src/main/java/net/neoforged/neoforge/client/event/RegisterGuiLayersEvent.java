// Stand-in for NeoForge's RegisterGuiLayersEvent: a client mod-bus event where mods add HUD layers below or above the others.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<Gui.NamedLayer> layers;

    /** The layers, bottom first. */
    public RegisterGuiLayersEvent(List<Gui.NamedLayer> layers) {
        this.layers = layers;
    }

    public void registerBelowAll(Identifier id, GuiLayer layer) {
        layers.add(0, named(id, layer));
    }

    public void registerAboveAll(Identifier id, GuiLayer layer) {
        layers.add(named(id, layer));
    }

    private Gui.NamedLayer named(Identifier id, GuiLayer layer) {
        if (layers.stream().anyMatch(l -> l.name().equals(id))) {
            throw new IllegalArgumentException("Duplicate GUI layer " + id);
        }
        return new Gui.NamedLayer(id, layer);
    }
}
