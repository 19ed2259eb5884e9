package org.syviro.funnypotion.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.entity.custom.ArrowLayeredStackEntity;
import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;
import org.syviro.funnypotion.entity.custom.BodyPaintMannequinClientEntity;
import org.syviro.funnypotion.entity.custom.BodyPaintMannequinEntity;
import org.syviro.funnypotion.entity.custom.GuaBeeEntity;
import org.syviro.funnypotion.entity.custom.IceBeeEntity;
import org.syviro.funnypotion.entity.custom.IceProjectileEntity;
import org.syviro.funnypotion.entity.custom.Op2TrashMobEntity;
import org.syviro.funnypotion.entity.custom.ThrownKnifeEntity;

/**
 * Holds every entity type of the mod on its own register, which the main class puts on the mod
 * bus. Entity types are built before items, so the spawn eggs can read them.
 */
@EventBusSubscriber(modid = "funnypotion")
public class FunnyPotionEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, FunnyPotion.MOD_ID);

    public static final DeferredHolder<EntityType<?>, EntityType<GuaBeeEntity>> GUA_BEE = register("gua_bee",
            EntityType.Builder.of(GuaBeeEntity::new, MobCategory.CREATURE).sized(0.7F, 0.6F));

    /**
     * The id must stay "ice_bee": the ice bee nest stores its bees under "funnypotion:ice_bee".
     */
    public static final DeferredHolder<EntityType<?>, EntityType<IceBeeEntity>> ICE_BEE = register("ice_bee",
            EntityType.Builder.of(IceBeeEntity::new, MobCategory.CREATURE).sized(0.7F, 0.6F));

    public static final DeferredHolder<EntityType<?>, EntityType<IceProjectileEntity>> ICE_PROJECTILE = register("ice_projectile",
            EntityType.Builder.<IceProjectileEntity>of(IceProjectileEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));

    public static final DeferredHolder<EntityType<?>, EntityType<ThrownKnifeEntity>> THROWN_KNIFE = register("thrown_knife",
            EntityType.Builder.<ThrownKnifeEntity>of(ThrownKnifeEntity::new, MobCategory.MISC).sized(0.5F, 0.5F));

    public static final DeferredHolder<EntityType<?>, EntityType<ArrowLayeredStackEntity>> LAYERED_STACK_ARROW = register("layered_stack_arrow",
            EntityType.Builder.<ArrowLayeredStackEntity>of(ArrowLayeredStackEntity::new, MobCategory.MISC).sized(0.5F, 0.5F));

    /**
     * The client side gets the client mannequin, whose skin is drawn from its painted pixels.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BodyPaintMannequinEntity>> BODY_PAINT_MANNEQUIN = register("body_paint_mannequin",
            EntityType.Builder.<BodyPaintMannequinEntity>of((type, level) -> level.isClientSide()
                    ? new BodyPaintMannequinClientEntity(type, level)
                    : new BodyPaintMannequinEntity(type, level), MobCategory.MISC).sized(0.6F, 1.8F));

    public static final DeferredHolder<EntityType<?>, EntityType<BlockCreatureEntity>> BLOCK_CREATURE = register("block_creature",
            EntityType.Builder.<BlockCreatureEntity>of(BlockCreatureEntity::new, MobCategory.CREATURE).sized(0.9F, 0.9F));

    /**
     * The id starts with "op2trash", so the tier rules leave this mob out of the tier list.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Op2TrashMobEntity>> OP2TRASH = register("op2trash",
            EntityType.Builder.of(Op2TrashMobEntity::new, MobCategory.CREATURE).sized(0.6F, 1.8F));

    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        return ENTITY_TYPES.register(name, id -> builder.build(ResourceKey.create(Registries.ENTITY_TYPE, id)));
    }

    /**
     * A living entity cannot be created without its attributes, so every living type gets them here.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(GUA_BEE.get(), GuaBeeEntity.createAttributes().build());
        event.put(ICE_BEE.get(), IceBeeEntity.createAttributes().build());
        event.put(BLOCK_CREATURE.get(), BlockCreatureEntity.createAttributes().build());
        event.put(OP2TRASH.get(), Op2TrashMobEntity.createAttributes().build());
        event.put(BODY_PAINT_MANNEQUIN.get(), LivingEntity.createLivingAttributes().build());
    }
}
