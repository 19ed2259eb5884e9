// Stand-in for Minecraft's ItemModelResolver: fills an item's render state from its item model, read from items/<id>.json when that names a known model type, else plain.
package net.minecraft.client.renderer.item;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

public class ItemModelResolver {
    private final ResourceManager resources;
    private final Map<Item, ItemModel> models = new HashMap<>();

    public ItemModelResolver(ResourceManager resources) {
        this.resources = resources;
    }

    public void updateForTopItem(ItemStackRenderState output, ItemStack stack, ItemDisplayContext displayContext, @Nullable Level level,
            @Nullable ItemOwner owner, int seed) {
        output.clear();
        if (!stack.isEmpty()) {
            output.setStack(stack);
            // Each item's model is baked on first use and then cached, while the game bakes every
            // item model when resources reload.
            models.computeIfAbsent(stack.getItem(), this::bake)
                    .update(output, stack, this, displayContext, level instanceof ClientLevel client ? client : null, owner, seed);
        }
    }

    private ItemModel bake(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        JsonObject model = resources.getResource(Identifier.fromNamespaceAndPath(id.getNamespace(), "items/" + id.getPath() + ".json")).map(r -> {
            try (Reader in = r.openAsReader()) {
                return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("model");
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }).orElse(null);
        MapCodec<? extends ItemModel.Unbaked> type = model == null || !model.has("type") ? null : ItemModels.ID_MAPPER.get(Identifier.parse(model.get("type").getAsString()));
        ItemModel.Unbaked unbaked = type == null ? null : type.codec().parse(JsonOps.INSTANCE, model).result().orElse(null);
        // An unreadable file or an unknown type gives the plain model here, where the game uses
        // its missing model.
        if (unbaked == null) {
            return ItemModel.PLAIN;
        }
        ModelBaker baker = new ModelBaker(resources);
        unbaked.resolveDependencies(baker::getModel);
        return unbaked.bake(new ItemModel.BakingContext(baker), new Matrix4f());
    }
}
