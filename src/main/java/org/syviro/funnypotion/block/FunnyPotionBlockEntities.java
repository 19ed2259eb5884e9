/*
 * Registers six block entity types on FunnyPotion.BLOCK_ENTITY_TYPES, each from a supplier that
 * pairs a block entity constructor with the blocks allowed to host it. The suppliers call get() on
 * FunnyPotionBlocks holders, so they can only be built once those blocks are in the registry.
 * Because the holders are static fields, each type is queued when this class loads and built later
 * by the register; the string given to register becomes the type's registry name.
 */
package org.syviro.funnypotion.block;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.block.entity.HollowWatermelonBlockEntity;
import org.syviro.funnypotion.block.entity.IceBeehiveBlockEntity;
import org.syviro.funnypotion.block.entity.LayeredStackTableBlockEntity;
import org.syviro.funnypotion.block.entity.Op2TrashAuraBlockEntity;
import org.syviro.funnypotion.block.entity.Op2TrashBackBlockEntity;
import org.syviro.funnypotion.block.entity.ToiletCoreBlockEntity;

@EventBusSubscriber(modid = "funnypotion")
public class FunnyPotionBlockEntities {
    /**
     * One type serves all five blocks that FunnyPotionBlocks makes through registerSimpleBlock,
     * since each of them is an Op2TrashAuraBlock; a new block from that helper needs its holder
     * added to this list as well.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Op2TrashAuraBlockEntity>> OP2TRASH_AURA_BLOCK_ENTITY =
            FunnyPotion.BLOCK_ENTITY_TYPES.register(
                    "op2trash_aura",
                    () -> new BlockEntityType<>(
                            Op2TrashAuraBlockEntity::new,
                            false,
                            FunnyPotionBlocks.OP2TRASH_HANG_BLOCK.get(),
                            FunnyPotionBlocks.OP2TRASH_TOP_BLOCK.get(),
                            FunnyPotionBlocks.OP2TRASH_ELITE_BLOCK.get(),
                            FunnyPotionBlocks.OP2TRASH_NPC_BLOCK.get(),
                            FunnyPotionBlocks.OP2TRASH_TRASH_BLOCK.get())
            );

    /**
     * Bound only to OP2TRASH_BOARD_BACK, the one block built as an Op2TrashBackBlock.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Op2TrashBackBlockEntity>> OP2TRASH_BACK_BLOCK_ENTITY =
            FunnyPotion.BLOCK_ENTITY_TYPES.register(
                    "op2trash_back",
                    () -> new BlockEntityType<>(
                            Op2TrashBackBlockEntity::new,
                            false,
                            FunnyPotionBlocks.OP2TRASH_BOARD_BACK.get())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LayeredStackTableBlockEntity>> LAYERED_STACK_TABLE_BLOCK_ENTITY =
            FunnyPotion.BLOCK_ENTITY_TYPES.register(
                    "layered_stack_table",
                    () -> new BlockEntityType<>(
                            LayeredStackTableBlockEntity::new,
                            false,
                            FunnyPotionBlocks.LAYERED_STACK_TABLE.get())
            );

    /**
     * Registered as watermelon_hollow, the same path as its block;
     * HollowWatermelonBlock.newBlockEntity creates this entity, which keeps the single item that
     * block stores.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HollowWatermelonBlockEntity>> HOLLOW_WATERMELON_BLOCK_ENTITY =
            FunnyPotion.BLOCK_ENTITY_TYPES.register(
                    "watermelon_hollow",
                    () -> new BlockEntityType<>(
                            HollowWatermelonBlockEntity::new,
                            false,
                            FunnyPotionBlocks.WATERMELON_HOLLOW.get())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ToiletCoreBlockEntity>> TOILET_CORE_BLOCK_ENTITY =
            FunnyPotion.BLOCK_ENTITY_TYPES.register(
                    "toilet_core",
                    () -> new BlockEntityType<>(
                            ToiletCoreBlockEntity::new,
                            false,
                            FunnyPotionBlocks.TOILET_CORE.get())
            );

    /**
     * The field and registry name say nest while the entity class is IceBeehiveBlockEntity; the
     * type is bound only to ICE_BEE_NEST.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<IceBeehiveBlockEntity>> ICE_BEE_NEST_BLOCK_ENTITY =
            FunnyPotion.BLOCK_ENTITY_TYPES.register(
                    "ice_bee_nest",
                    () -> new BlockEntityType<>(
                            IceBeehiveBlockEntity::new,
                            false,
                            FunnyPotionBlocks.ICE_BEE_NEST.get())
            );

}
