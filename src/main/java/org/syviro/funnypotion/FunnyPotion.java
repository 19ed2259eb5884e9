/*
 * At construction it queues entries on the static DeferredRegister fields, binds each register to
 * the mod event bus, and subscribes the gameplay handlers to the game event bus. The order
 * matters: queueing comes first, by forcing classes to load and by explicit register calls,
 * because a register only hands its entries to the game when the registry event later fires on the
 * mod bus.
 */
package org.syviro.funnypotion;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;
import org.syviro.funnypotion.advancement.KillGuaBeeRangedTrigger;
import org.syviro.funnypotion.advancement.KilledByGuaBeeTntTrigger;
import org.syviro.funnypotion.advancement.TameBlockCreatureTrigger;
import org.syviro.funnypotion.block.FunnyPotionBlockEntities;
import org.syviro.funnypotion.block.FunnyPotionBlocks;
import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.data.bodypaint.BodyPaintAttachment;
import org.syviro.funnypotion.data.component.ModDataComponents;
import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.effect.FunnyPotionPotions;
import org.syviro.funnypotion.entity.FunnyPotionEntities;
import org.syviro.funnypotion.handler.ChatHandler;
import org.syviro.funnypotion.handler.EntityHandler;
import org.syviro.funnypotion.handler.InteractionHandler;
import org.syviro.funnypotion.handler.MaterialFishingHandler;
import org.syviro.funnypotion.handler.op2trash.Op2TrashHandler;
import org.syviro.funnypotion.handler.toilet.ToiletEmergencyHandler;
import org.syviro.funnypotion.handler.urbanLegend.MineralSequenceHandler;
import org.syviro.funnypotion.item.FunnyPotionItemGroups;
import org.syviro.funnypotion.item.FunnyPotionItems;
import org.syviro.funnypotion.sounds.FunnyPotionSounds;
import org.syviro.funnypotion.utils.TickUtil;

/**
 * The mod's main class. It holds the registers that the other classes add their entries to, loads
 * those classes before the registry events fire, and starts the listeners that nothing else starts.
 */
@Mod(FunnyPotion.MOD_ID)
public class FunnyPotion {
    /**
     * This value is used as the annotation value and as the namespace of every register below, so
     * all of their entries get ids such as funnypotion:<name>.
     */
    public static final String MOD_ID = "funnypotion";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries queued on these registers only reach the game after register(modEventBus) below has
     * bound them and the registry event fires.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
    public static final DeferredRegister<MapCodec<? extends Block>> BLOCKS_REGISTRAR = DeferredRegister.create(Registries.BLOCK_TYPE, MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);
    public static final DeferredRegister.DataComponents DATA_COMPONENT_TYPES = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, MOD_ID);
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, MOD_ID);
    public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(Registries.POTION, MOD_ID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, MOD_ID);
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MOD_ID);
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGER_TYPES = DeferredRegister.create(Registries.TRIGGER_TYPE, MOD_ID);

    public FunnyPotion(IEventBus modEventBus, ModContainer container) {
        // Loading these classes queues their entries on the registers below.
        touch(ModDataComponents.class, BodyPaintAttachment.class, FunnyPotionSounds.class, FunnyPotionData.class);
        // Effects and potions are queued through explicit methods, while the other holder classes
        // only need to be loaded.
        FunnyPotionEffects.register();
        FunnyPotionPotions.register();
        touch(FunnyPotionBlocks.class, FunnyPotionBlockEntities.class, FunnyPotionItems.class, FunnyPotionItemGroups.class);
        // Each supplier returns a shared INSTANCE, so the registered trigger is the same object
        // the rest of the mod refers to.
        TRIGGER_TYPES.register("kill_gua_bee_ranged", () -> KillGuaBeeRangedTrigger.INSTANCE);
        TRIGGER_TYPES.register("killed_by_gua_bee_tnt", () -> KilledByGuaBeeTntTrigger.INSTANCE);
        TRIGGER_TYPES.register("tame_block_creature", () -> TameBlockCreatureTrigger.INSTANCE);

        ITEMS.register(modEventBus);
        BLOCKS.register(modEventBus);
        BLOCKS_REGISTRAR.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        DATA_COMPONENT_TYPES.register(modEventBus);
        MOB_EFFECTS.register(modEventBus);
        POTIONS.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);
        ATTACHMENT_TYPES.register(modEventBus);
        TRIGGER_TYPES.register(modEventBus);
        // The entity register lives in FunnyPotionEntities rather than here, but it is bound to
        // the same bus.
        FunnyPotionEntities.ENTITY_TYPES.register(modEventBus);

        // The listener's parameter type, ServerTickEvent.Pre, decides which event it receives, so
        // it runs before each server tick.
        NeoForge.EVENT_BUS.addListener(FunnyPotion::onServerTick);
        // Registering a class rather than an instance subscribes its static event methods.
        NeoForge.EVENT_BUS.register(ChatHandler.class);
        NeoForge.EVENT_BUS.register(InteractionHandler.class);
        NeoForge.EVENT_BUS.register(EntityHandler.class);
        NeoForge.EVENT_BUS.register(MaterialFishingHandler.class);
        NeoForge.EVENT_BUS.register(Op2TrashHandler.class);
        NeoForge.EVENT_BUS.register(ToiletEmergencyHandler.class);
        NeoForge.EVENT_BUS.register(MineralSequenceHandler.class);
        LOGGER.info("FunnyPotion loaded");
    }

    /** Runs the queued tasks at the start of every server tick; each task removes itself when it ends. */
    private static void onServerTick(ServerTickEvent.Pre event) {
        // The list is static and shared with TickUtil; the empty test only skips the iteration
        // when nothing is queued.
        if (!TickUtil.tasks.isEmpty()) {
            TickUtil.tasks.forEach(task -> task.accept(event.getServer()));
        }
    }

    /**
     * Class.forName with initialize set to true runs each class's static initializer. Holding a
     * .class literal alone does not, so the entries those initializers queue would be missing. A
     * ClassNotFoundException is wrapped as an unchecked exception and stops loading.
     */
    private static void touch(Class<?>... classes) {
        for (Class<?> type : classes) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
