// Stand-in for NeoForge's RegisterItemModelsEvent: a client mod-bus event where mods register their item model types by id.
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModels;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterItemModelsEvent extends Event implements IModBusEvent {
    public void register(Identifier id, MapCodec<? extends ItemModel.Unbaked> codec) {
        if (ItemModels.ID_MAPPER.putIfAbsent(id, codec) != null && ItemModels.ID_MAPPER.get(id) != codec) {
            throw new IllegalStateException("Duplicate item model type " + id);
        }
    }
}
