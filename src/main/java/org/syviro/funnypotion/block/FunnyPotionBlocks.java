/*
 * Declares the mod's blocks as static DeferredBlock holders on FunnyPotion.BLOCKS. Each factory
 * receives the registry id and passes it to setId before the block is constructed, so the
 * properties carry that id. The holders only resolve after the register has run, which is why
 * FunnyPotionBlockEntities reads them inside its suppliers. Five blocks share one helper that
 * makes an Op2TrashAuraBlock; the rest each pick their own class and properties, built from
 * scratch or copied from a vanilla block.
 */
package org.syviro.funnypotion.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.block.custom.HollowWatermelonBlock;
import org.syviro.funnypotion.block.custom.IceBeehiveBlock;
import org.syviro.funnypotion.block.custom.LayeredStackTableBlock;
import org.syviro.funnypotion.block.custom.Op2TrashAuraBlock;
import org.syviro.funnypotion.block.custom.Op2TrashBackBlock;
import org.syviro.funnypotion.block.custom.ToiletCoreBlock;
import org.syviro.funnypotion.block.custom.WatermelonBlock;
import org.syviro.funnypotion.block.custom.WatermelonPeelBlock;

@EventBusSubscriber(modid = "funnypotion")
public class FunnyPotionBlocks {

    /**
     * These five differ only in registry name; all come out of registerSimpleBlock as
     * Op2TrashAuraBlock with strength 2 and stone sounds.
     */
    public static final DeferredBlock<Block> OP2TRASH_HANG_BLOCK = registerSimpleBlock("op2trash_hang_block");
    public static final DeferredBlock<Block> OP2TRASH_TOP_BLOCK = registerSimpleBlock("op2trash_top_block");
    public static final DeferredBlock<Block> OP2TRASH_ELITE_BLOCK = registerSimpleBlock("op2trash_elite_block");
    public static final DeferredBlock<Block> OP2TRASH_NPC_BLOCK = registerSimpleBlock("op2trash_npc_block");
    public static final DeferredBlock<Block> OP2TRASH_TRASH_BLOCK = registerSimpleBlock("op2trash_trash_block");
    /**
     * strength with one argument sets both hardness and blast resistance to 1.2.
     */
    public static final DeferredBlock<Block> OP2TRASH_BOARD_BACK = FunnyPotion.BLOCKS.register(
            "op2trash_board_back",
            resourceLocation -> new Op2TrashBackBlock(
                    BlockBehaviour.Properties.of()
                            .strength(1.2f)
                            .sound(SoundType.WOOD)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)))
    );

    public static final DeferredBlock<Block> LAYERED_STACK_TABLE = FunnyPotion.BLOCKS.register(
            "layered_stack_table",
            resourceLocation -> new LayeredStackTableBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.5f)
                            .sound(SoundType.WOOD)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)))
    );

    /**
     * Ripe, raw and golden are three instances of one class with identical copied melon
     * properties; here only the registry name tells them apart.
     */
    public static final DeferredBlock<WatermelonBlock> WATERMELON_RIPE = FunnyPotion.BLOCKS.register(
            "watermelon_ripe",
            resourceLocation -> new WatermelonBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.MELON)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)))
    );

    public static final DeferredBlock<WatermelonBlock> WATERMELON_RAW = FunnyPotion.BLOCKS.register(
            "watermelon_raw",
            resourceLocation -> new WatermelonBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.MELON)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)))
    );

    public static final DeferredBlock<WatermelonBlock> WATERMELON_GOLDEN = FunnyPotion.BLOCKS.register(
            "watermelon_golden",
            resourceLocation -> new WatermelonBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.MELON)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)))
    );

    /**
     * Copies melon properties like the other watermelon variants, but this class is the one that
     * hosts HOLLOW_WATERMELON_BLOCK_ENTITY.
     */
    public static final DeferredBlock<HollowWatermelonBlock> WATERMELON_HOLLOW = FunnyPotion.BLOCKS.register(
            "watermelon_hollow",
            resourceLocation -> new HollowWatermelonBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.MELON)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)))
    );

    /**
     * noCollision lets entities pass through the peel, and noOcclusion keeps neighbouring faces
     * from being culled behind it. dynamicShape stops the shape from being cached per state, so
     * the block's shape method is queried each time.
     */
    public static final DeferredBlock<WatermelonPeelBlock> WATERMELON_PEEL = FunnyPotion.BLOCKS.register(
            "watermelon_peel",
            resourceLocation -> new WatermelonPeelBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.15f)
                            .sound(SoundType.GRASS)
                            .noCollision()
                            .noOcclusion()
                            .dynamicShape()
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)))
    );

    /**
     * Setters after ofFullCopy overwrite the copied values: hardness becomes 2.0 and blast
     * resistance 6.0, and the metal sound is set explicitly.
     */
    public static final DeferredBlock<ToiletCoreBlock>       TOILET_CORE  = FunnyPotion.BLOCKS.register(
            "toilet_core",
            resourceLocation -> new ToiletCoreBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                            .strength(2.0f, 6.0f)
                            .sound(SoundType.METAL)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)))
    );

    /**
     * Built from scratch rather than copied from a vanilla block, so only strength 0.6 and wood
     * sounds are set.
     */
    public static final DeferredBlock<IceBeehiveBlock>        ICE_BEE_NEST = FunnyPotion.BLOCKS.register(
            "ice_bee_nest",
            resourceLocation -> new IceBeehiveBlock(
                    BlockBehaviour.Properties.of()
                            .strength(0.6f)
                            .sound(SoundType.WOOD)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)))
    );

    /**
     * A plain Block with no custom class and no block entity.
     */
    public static final DeferredBlock<Block> FOOTBALL_BLOCK = FunnyPotion.BLOCKS.register(
            "football_block",
            resourceLocation -> new Block(
                    BlockBehaviour.Properties.of()
                            .strength(1.5f)
                            .sound(SoundType.STONE)
                            .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)))
    );


    /**
     * Builds an Op2TrashAuraBlock rather than a plain Block, though the holder is typed
     * DeferredBlock<Block>. Every block made here is listed in the op2trash_aura block entity
     * type, so a new caller needs an entry there too.
     */
    private static DeferredBlock<Block> registerSimpleBlock(String name) {
        return FunnyPotion.BLOCKS.register(
                name,
                resourceLocation -> new Op2TrashAuraBlock(
                        BlockBehaviour.Properties.of()
                                .strength(2f)
                                .sound(SoundType.STONE)
                                .setId(ResourceKey.create(Registries.BLOCK, resourceLocation)))
        );
    }

    @SubscribeEvent
    public static void registerBlock(RegisterEvent event) {
    }

    public static void register() {
    }
}
