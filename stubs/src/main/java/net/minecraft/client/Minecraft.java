// Stand-in for Minecraft's Minecraft: the client singleton: its player and level, options, HUD, renderers, models, textures and resources.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.texture.TextureManager;
import net.neoforged.neoforge.client.event.ClientResourceLoadFinishedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final TextureManager textureManager = new TextureManager();
    private final net.minecraft.server.packs.resources.ResourceManager resourceManager =
        net.minecraft.server.packs.resources.ResourceManager.classPath("assets");
    /** The client's own player and level; null while no client world is open. */
    public net.minecraft.client.player.LocalPlayer player;
    public net.minecraft.client.multiplayer.ClientLevel level;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    private final User user = new User("Dev");
    private final ItemModelResolver itemModelResolver = new ItemModelResolver(resourceManager);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private EntityModelSet entityModels = new EntityModelSet(java.util.Map.of());

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public net.minecraft.server.packs.resources.ResourceManager getResourceManager() {
        return resourceManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public User getUser() {
        return user;
    }

    /** Frames are drawn at whole ticks here. */
    public DeltaTracker getDeltaTracker() {
        return DeltaTracker.ONE;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    /** Loads the resources again: bakes the model layers, makes the renderers anew, then tells the mods. */
    public void reloadResourcePacks() {
        entityModels = new EntityModelSet(LayerDefinitions.createRoots());
        entityRenderDispatcher.onResourceManagerReload(new EntityRendererProvider.Context(itemModelResolver, entityModels));
        blockEntityRenderDispatcher.onResourceManagerReload(new BlockEntityRendererProvider.Context(itemModelResolver, entityModels));
        NeoForge.EVENT_BUS.post(new ClientResourceLoadFinishedEvent());
    }

    /** One client tick: the keys' clicks (the perspective key cycles the camera type), then the mods' work (ClientTickEvent.Post). */
    public void tick() {
        while (options.keyTogglePerspective.consumeClick()) {
            options.setCameraType(options.getCameraType().cycle());
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
