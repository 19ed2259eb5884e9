// Stand-in for NeoForge's RegisterKeyMappingsEvent: a client mod-bus event where mods add their key mappings to the options.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    public void register(KeyMapping mapping) {
        if (options.keyMappings.stream().anyMatch(m -> m.getName().equals(mapping.getName()))) {
            throw new IllegalArgumentException("Duplicate key mapping " + mapping.getName());
        }
        options.keyMappings.add(mapping);
    }
}
