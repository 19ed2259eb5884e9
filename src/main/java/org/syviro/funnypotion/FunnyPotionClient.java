/*
 * Client-only entry point that registers the mod's key bindings, entity and block entity
 * renderers, the layered-stack item model codec and a model layer, and lets the Mods screen open a
 * generated config screen. On every client tick it reads the two key bindings and sends packets to
 * the server. An edge-detected press of the kick key becomes KickStartPayload state 0 and its
 * release becomes state 1, while each consumed click of the slide key becomes one
 * SlideStartPayload. After each client resource load it asks the BedrockAnimationManager singleton
 * to load the default player animation and geo files, which the animation states later read for
 * particle timing and locator positions.
 */
package org.syviro.funnypotion;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Objects;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientResourceLoadFinishedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterItemModelsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.syviro.funnypotion.animation.BedrockAnimationManager;
import org.syviro.funnypotion.block.FunnyPotionBlockEntities;
import org.syviro.funnypotion.block.render.HollowWatermelonRenderer;
import org.syviro.funnypotion.block.render.LayeredStackTableRenderer;
import org.syviro.funnypotion.entity.FunnyPotionEntities;
import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;
import org.syviro.funnypotion.entity.custom.BodyPaintMannequinEntity;
import org.syviro.funnypotion.entity.model.Op2TrashMobModel;
import org.syviro.funnypotion.entity.render.custom.ArrowLayeredStackRender;
import org.syviro.funnypotion.entity.render.custom.GuaBeeRender;
import org.syviro.funnypotion.entity.render.custom.IceBeeRender;
import org.syviro.funnypotion.entity.render.custom.IceProjectileRender;
import org.syviro.funnypotion.entity.render.custom.Op2TrashMobRender;
import org.syviro.funnypotion.entity.render.custom.ThrownKnifeRender;
import org.syviro.funnypotion.entity.render.state.BlockCreatureRenderState;
import org.syviro.funnypotion.item.render.model.LayeredStackItemModel;
import org.syviro.funnypotion.network.kick.KickStartPayload;
import org.syviro.funnypotion.network.slide.SlideStartPayload;
import org.lwjgl.glfw.GLFW;

@Mod(value = "funnypotion", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "funnypotion", value = Dist.CLIENT)
public class FunnyPotionClient {
    // ==================== 撞人动画键位（按 Z 键）====================
    public static final KeyMapping KICK_KEY = new KeyMapping(
            "key.funnypotion.kick",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_Z,
            KeyMapping.Category.MISC
    );
    /**
     * Holds the kick key's state from the previous tick so onClientTick sends one packet per press
     * and one per release rather than one per tick while the key is held; being static, it carries
     * over between worlds.
     */
    private static boolean wasKickDown = false;

    // ==================== 滑铲动画键位（按 X 键）====================
    public static final KeyMapping SLIDE_KEY = new KeyMapping(
            "key.funnypotion.slide",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_X,
            KeyMapping.Category.MISC
    );

    public FunnyPotionClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Some client setup code
        FunnyPotion.LOGGER.info("HELLO FROM CLIENT SETUP");
        FunnyPotion.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Registering both mappings puts them in the controls screen and lets them receive input;
        // KICK_KEY defaults to Z and SLIDE_KEY to X.
        event.register(KICK_KEY);
        event.register(SLIDE_KEY);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Without a local player (for example on the title screen) nothing is sent and wasKickDown
        // is not updated, so a key already held when the player appears counts as a fresh press on
        // the first tick.
        if (mc.player == null) return;
        // ===== 撞人动画：检测按键边缘 =====
        boolean kickDown = KICK_KEY.isDown();
        // Trace: isDown values false, true, true, false on four ticks send state 0 on the second
        // tick, nothing on the third and state 1 on the fourth.
        if (kickDown && !wasKickDown) {
            // 按键按下：通过标准 NeoForge 网络发送动画开始
            ClientPacketDistributor.sendToServer(new KickStartPayload(
                    mc.player.getId(), 0
            ));
        } else if (!kickDown && wasKickDown) {
            // 按键释放：发送状态 1
            ClientPacketDistributor.sendToServer(new KickStartPayload(
                    mc.player.getId(), 1
            ));
        }
        // Must come after both comparisons so the next tick compares against this tick's state.
        wasKickDown = kickDown;

        // ===== 滑铲动画：简单按下触发 =====
        if (SLIDE_KEY.consumeClick()) {
            // 发送滑铲动画开始包
            ClientPacketDistributor.sendToServer(new SlideStartPayload(
                    mc.player.getId()
            ));
        }
    }

    @SubscribeEvent
    public static void registerItemModels(RegisterItemModelsEvent event) {
        // tryParse yields null for a malformed id, which requireNonNull turns into an immediate
        // exception instead of registering a null key; the codec decodes the unbaked
        // LayeredStackItemModel for item definitions that name this type.
        event.register(Objects.requireNonNull(Identifier.tryParse("funnypotion:layered_stack")), LayeredStackItemModel.Unbaked.MAP_CODEC);
    }

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each entity type is paired with a renderer constructor that receives the renderer
        // context when renderers are built.
        event.registerEntityRenderer(FunnyPotionEntities.OP2TRASH.get(), Op2TrashMobRender::new);
        event.registerEntityRenderer(FunnyPotionEntities.LAYERED_STACK_ARROW.get(), ArrowLayeredStackRender::new);
        event.registerEntityRenderer(FunnyPotionEntities.THROWN_KNIFE.get(), ThrownKnifeRender::new);
        event.registerEntityRenderer(FunnyPotionEntities.ICE_BEE.get(), IceBeeRender::new);
        event.registerEntityRenderer(FunnyPotionEntities.ICE_PROJECTILE.get(), IceProjectileRender::new);
        event.registerEntityRenderer(FunnyPotionEntities.GUA_BEE.get(), GuaBeeRender::new);
        // Body Paint Mannequin：使用 Minecraft 原版标准玩家渲染器
        EntityRendererProvider<BodyPaintMannequinEntity> bpProvider =
                renderCtx -> new AvatarRenderer<BodyPaintMannequinEntity>(renderCtx, false);
        // The mannequin reuses the vanilla player renderer; the false argument selects the
        // wide-arm rather than the slim player model.
        event.registerEntityRenderer(FunnyPotionEntities.BODY_PAINT_MANNEQUIN.get(), bpProvider);
        // Block Creature：轻量活体方块
        event.registerEntityRenderer(FunnyPotionEntities.BLOCK_CREATURE.get(),
                ctx -> new EntityRenderer<BlockCreatureEntity, BlockCreatureRenderState>(ctx) {
                    @Override
                    public BlockCreatureRenderState createRenderState() {
                        // Supplies a fresh BlockCreatureRenderState for the renderer to fill from
                        // the entity before drawing.
                        return new BlockCreatureRenderState();
                    }

                    @Override
                    public void extractRenderState(BlockCreatureEntity entity, BlockCreatureRenderState state, float partialTick) {
                        super.extractRenderState(entity, state, partialTick);
                        // 原版 EntityRenderer.extractRenderState 已处理 name tag、shadow、lightCoords 等
                    }
                });
        // Layered Stack Table 支撑台：自定义方块实体渲染器
        event.registerBlockEntityRenderer(FunnyPotionBlockEntities.LAYERED_STACK_TABLE_BLOCK_ENTITY.get(),
                LayeredStackTableRenderer::new);
        // Hollow Watermelon 空心西瓜：方块实体渲染器
        event.registerBlockEntityRenderer(FunnyPotionBlockEntities.HOLLOW_WATERMELON_BLOCK_ENTITY.get(),
                HollowWatermelonRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Binds Op2TrashMobModel's layer location to its mesh builder so the model can be baked
        // from that layer when renderers are created.
        event.registerLayerDefinition(Op2TrashMobModel.MY_LAYER, Op2TrashMobModel::createBodyLayer);
    }

    /**
     * Bedrock 动画预加载：资源包加载完成后加载默认的 .animation.json 与 .geo.json 文件。
     */
    @SubscribeEvent
    public static void onClientResourceLoad(ClientResourceLoadFinishedEvent event) {
        // Runs after every completed resource load, including reloads, so the manager is refilled
        // from the resource packs currently active.
        Minecraft mc = Minecraft.getInstance();
        BedrockAnimationManager manager = BedrockAnimationManager.getInstance();

        // 预加载指定的动画文件
        manager.loadAnimations(mc.getResourceManager(),
                Identifier.tryParse("funnypotion:animations/default_player.animation.json"));

        // 同时加载 Geo 模型数据（用于定位器骨骼查找）
        manager.loadGeoModel(mc.getResourceManager(),
                Identifier.tryParse("funnypotion:animations/default_player.geo.json"));
    }
}
