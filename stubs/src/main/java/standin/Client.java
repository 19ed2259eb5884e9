// Stand-in host part: the client side of the one process: the client mods' start-up events, a client level that holds a copy of the server level's blocks, block entities and entities with a LocalPlayer that mirrors the server's player, client ticks and keys, the client's turn of a use, and a frame from the main camera.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterItemModelsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class Client implements ServerLevel.ClientView {
    private static final Minecraft MC = Minecraft.getInstance();
    /** How far from the camera a frame draws entities and block entities (the block-entity renderers' default view distance). */
    private static final double VIEW_DISTANCE = 64.0;
    private final ServerLevel serverLevel;
    private final ServerPlayer serverPlayer;
    public final ClientLevel level;
    public final LocalPlayer player;
    /** The client's copy of each server entity, with the server's entity it copies. */
    private final Map<Entity, Entity> copies = new LinkedHashMap<>();

    /** The client's start-up, once per process after the common setup: its setup and registration events on the mod buses, then the first resource load. */
    static void loadMods() {
        ModLoader.postModBusEvent(new FMLClientSetupEvent());
        ModLoader.postModBusEvent(new RegisterKeyMappingsEvent(MC.options));
        ModLoader.postModBusEvent(new EntityRenderersEvent.RegisterLayerDefinitions());
        ModLoader.postModBusEvent(new EntityRenderersEvent.RegisterRenderers());
        ModLoader.postModBusEvent(new RegisterItemModelsEvent());
        ModLoader.postModBusEvent(new RegisterGuiLayersEvent(MC.gui.layers));
        MC.reloadResourcePacks();
    }

    /**
     * Joins the server's level as its player (the same entity id and UUID, so payloads about the player reach this copy), then
     * receives the level as the game's client does: the changed blocks with their block entities, and a copy of each entity.
     */
    Client(ServerLevel serverLevel, ServerPlayer serverPlayer) {
        this.serverLevel = serverLevel;
        this.serverPlayer = serverPlayer;
        level = new ClientLevel(serverLevel.dimension(), 0L, ServerLevel.FLOOR_Y);
        player = new LocalPlayer(level, serverPlayer.getUUID(), serverPlayer.getPlainTextName());
        player.setId(serverPlayer.getId());
        mirror();
        level.addFreshEntity(player);
        MC.level = level;
        MC.player = player;
        PacketDistributor.clientPlayer = () -> player;
        serverLevel.getChangedBlocks().keySet().forEach(this::blockChanged);
        serverLevel.getAllEntities().forEach(this::entityAdded);
        serverLevel.client = this;
    }

    /** One client tick after a server tick: the server's news of its player and entities, the client player's tick events, then the client's tick. */
    public void tick() {
        mirror();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        MC.tick();
    }

    /**
     * What the server tells the client each tick: time; of its own player position, turn, effects and inventory; of the other
     * entities position, turn, motion and the synched data set since, or that they are gone.
     */
    private void mirror() {
        level.setTimeFromServer(serverLevel.getGameTime(), serverLevel.getDayTime());
        follow(serverPlayer, player);
        player.setShiftKeyDown(serverPlayer.isShiftKeyDown());
        player.setSprinting(serverPlayer.isSprinting());
        player.getActiveEffectsMap().clear();
        player.getActiveEffectsMap().putAll(serverPlayer.getActiveEffectsMap());
        player.getInventory().setSelectedSlot(serverPlayer.getInventory().getSelectedSlot());
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            player.getInventory().setItem(slot, serverPlayer.getInventory().getItem(slot).copy());
        }
        copies.entrySet().removeIf(e -> {
            Entity copy = e.getKey();
            Entity source = e.getValue();
            if (source.isRemoved()) {
                level.removeEntity(copy.getId(), source.getRemovalReason());
                return true;
            }
            follow(source, copy);
            copy.setDeltaMovement(source.getDeltaMovement());
            source.getEntityData().sendTo(copy.getEntityData(), false);
            return false;
        });
    }

    private static void follow(Entity source, Entity copy) {
        copy.setOldPosAndRot();
        copy.setPos(source.getX(), source.getY(), source.getZ());
        copy.setYRot(source.getYRot());
        copy.setXRot(source.getXRot());
        copy.setYHeadRot(source.getYHeadRot());
        if (source instanceof LivingEntity living && copy instanceof LivingEntity body) {
            body.yBodyRotO = body.yBodyRot;
            body.yBodyRot = living.yBodyRot;
        }
        copy.setOnGround(source.onGround());
    }

    /** A server entity came into the level: the client makes its own of the same type, id and UUID, with the server's synched data and place. */
    @Override
    public void entityAdded(Entity source) {
        Entity copy = source == serverPlayer ? null : source.getType().create(level, EntitySpawnReason.LOAD);
        if (copy == null) {
            return;
        }
        copy.setId(source.getId());
        copy.setUUID(source.getUUID());
        source.getEntityData().sendTo(copy.getEntityData(), true);
        follow(source, copy);
        copy.setOldPosAndRot();
        if (level.addFreshEntity(copy)) {
            copies.put(copy, source);
        }
    }

    /** A block changed on the server: the client sets the same state (which makes or drops its own block entity) and loads the block entity's update packet. */
    @Override
    public void blockChanged(BlockPos pos) {
        level.setBlock(pos, serverLevel.getBlockState(pos), Block.UPDATE_CLIENTS);
        BlockEntity source = serverLevel.getBlockEntity(pos);
        BlockEntity copy = level.getBlockEntity(pos);
        if (source != null && copy != null && copy.getType() == source.getType() && source.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
            copy.loadFrom(packet.getTag());
        }
    }

    /**
     * The client's turn of a right-click, which the game takes before it sends the click to the server: its player, as the server
     * last told it, uses the held item on the block face, or in the air when there is no block.
     */
    public InteractionResult use(BlockPos pos, Direction face) {
        mirror();
        return pos == null ? player.useItem(InteractionHand.MAIN_HAND) : player.useItemOn(InteractionHand.MAIN_HAND, pos, face);
    }

    /**
     * One frame as the game's render loop draws it: the main camera set up from the player by the camera type (a line with its
     * place and turn), the entities near it through their renderers (the player itself only when the camera is out of its head),
     * the block entities near it through theirs, the level-stage listeners, then the GUI layers bottom first. Returns what each
     * one submitted, a line each.
     */
    public List<String> frame() {
        List<String> out = new ArrayList<>();
        float partialTick = MC.getDeltaTracker().getGameTimeDeltaPartialTick(true);
        CameraType type = MC.options.getCameraType();
        Camera camera = MC.gameRenderer.getMainCamera();
        camera.setup(level, player, !type.isFirstPerson(), type.isMirrored(), partialTick);
        out.add(String.format(Locale.ROOT, "camera %s at %.2f %.2f %.2f yaw %.1f pitch %.1f", type.name().toLowerCase(Locale.ROOT),
            camera.position().x, camera.position().y, camera.position().z, camera.yRot(), camera.xRot()));
        AABB near = player.getBoundingBox().inflate(VIEW_DISTANCE);
        for (Entity entity : level.getEntities(camera.isDetached() ? null : player, near)) {
            SubmitNodeCollector collector = new SubmitNodeCollector();
            boolean drawn = MC.getEntityRenderDispatcher().render(entity, partialTick, new PoseStack(), collector) != null;
            report(out, "entity " + entity.getId() + " " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()), drawn, collector);
        }
        for (BlockEntity blockEntity : level.getBlockEntities()) {
            BlockPos pos = blockEntity.getBlockPos();
            SubmitNodeCollector collector = new SubmitNodeCollector();
            if (near.contains(Vec3.atCenterOf(pos)) && MC.getBlockEntityRenderDispatcher().render(blockEntity, partialTick, new PoseStack(), collector) != null) {
                report(out, "block entity " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + " " + BuiltInRegistries.BLOCK.getKey(blockEntity.getBlockState().getBlock()),
                    true, collector);
            }
        }
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = camera.position();
        int recorded = Recorder.EVENTS.size();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentBlocks(state));
        Recorder.EVENTS.subList(recorded, Recorder.EVENTS.size()).forEach(e -> out.add("level stage after translucent blocks: " + e));
        RenderTarget window = MC.gameRenderer.mainRenderTarget();
        for (Gui.NamedLayer layer : MC.gui.layers) {
            GuiGraphics graphics = new GuiGraphics(window.width, window.height);
            layer.layer().render(graphics, MC.getDeltaTracker());
            graphics.drawn.forEach(d -> out.add("gui " + layer.name() + ": " + d));
        }
        return out;
    }

    private static void report(List<String> out, String what, boolean drawn, SubmitNodeCollector collector) {
        if (!drawn || collector.submissions.isEmpty()) {
            out.add(what + ": " + (drawn ? "nothing" : "no renderer here"));
        }
        collector.submissions.forEach(s -> out.add(what + ": " + s.what()));
    }

    /** A key of a mapping in the options goes down or up; the mapping is named in full or by its last part ("kick" for key.funnypotion.kick). */
    public KeyMapping key(String name, boolean down) {
        KeyMapping mapping = MC.options.keyMappings.stream().filter(m -> m.getName().equals(name) || m.getName().endsWith("." + name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No key mapping " + name));
        mapping.setDown(down);
        return mapping;
    }
}
