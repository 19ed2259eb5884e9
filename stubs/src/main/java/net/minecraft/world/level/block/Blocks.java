// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the console use, registered under minecraft ids.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

/**
 * Vanilla blocks, each built and put in the block registry as the class loads, with its strength,
 * light and other properties.
 */
public final class Blocks {
    /**
     * A plain Block with air properties, unlike vanilla, whose air is an AirBlock with an empty
     * shape.
     */
    public static final Block AIR = register("air", Block::new, Properties.of().replaceable().noCollision().noLootTable().air());
    public static final Block STONE = register("stone", Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops());
    public static final Block GRANITE = register("granite", Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE = register("deepslate", Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block GRASS_BLOCK = register("grass_block", Properties.of().strength(0.6F).randomTicks());
    public static final Block DIRT = register("dirt", Properties.of().strength(0.5F));
    public static final Block COARSE_DIRT = register("coarse_dirt", Properties.of().strength(0.5F));
    public static final Block COBBLESTONE = register("cobblestone", Properties.of().strength(2.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block OAK_PLANKS = register("oak_planks", Properties.of().strength(2.0F, 3.0F).ignitedByLava());
    public static final Block BEDROCK = register("bedrock", Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of().replaceable().noCollision().strength(100.0F).noLootTable().liquid());
    public static final Block LAVA = register("lava", p -> new LiquidBlock(Fluids.LAVA, p), Properties.of().replaceable().noCollision().strength(100.0F).lightLevel(s -> 15).noLootTable().liquid());
    /**
     * Sand and gravel here are plain blocks that never fall, unlike vanilla, where both drop when
     * nothing holds them up.
     */
    public static final Block SAND = register("sand", Properties.of().strength(0.5F));
    public static final Block GRAVEL = register("gravel", Properties.of().strength(0.6F));
    public static final Block GOLD_ORE = register("gold_ore", Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block IRON_ORE = register("iron_ore", Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block COAL_ORE = register("coal_ore", Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block OAK_LOG = register("oak_log", Properties.of().strength(2.0F).ignitedByLava());
    /**
     * A plain block: vanilla leaves carry distance and persistent states and decay away from logs,
     * which this block never does.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", Properties.of().strength(0.2F).randomTicks().noOcclusion().ignitedByLava());
    public static final Block GLASS = register("glass", Properties.of().strength(0.3F).noOcclusion());
    public static final Block LAPIS_BLOCK = register("lapis_block", Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block WHITE_WOOL = register("white_wool", Properties.of().strength(0.8F).ignitedByLava());
    public static final Wool WOOL = new Wool(WHITE_WOOL, register("light_gray_wool", Properties.of().strength(0.8F).ignitedByLava()),
        register("black_wool", Properties.of().strength(0.8F).ignitedByLava()));
    public static final Block CHEST = register("chest", ChestBlock::new, Properties.of().strength(2.5F).ignitedByLava());
    /**
     * Campfires here are plain blocks with no lit state, so they always give their light; vanilla
     * campfires can be put out and then give none.
     */
    public static final Block CAMPFIRE = register("campfire", Properties.of().strength(2.0F).lightLevel(st -> 15).noOcclusion().ignitedByLava());
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", Properties.of().strength(2.0F).lightLevel(st -> 10).noOcclusion().ignitedByLava());

    /** The wool blocks by colour. */
    public record Wool(Block white, Block lightGray, Block black) {
    }
    public static final Block GOLD_BLOCK = register("gold_block", Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block IRON_BLOCK = register("iron_block", Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block TNT = register("tnt", TntBlock::new, Properties.of().instabreak().ignitedByLava());
    public static final Block OBSIDIAN = register("obsidian", Properties.of().strength(50.0F, 1200.0F).requiresCorrectToolForDrops());
    public static final Block END_ROD = register("end_rod", EndRodBlock::new, Properties.of().instabreak().lightLevel(s -> 14).noOcclusion());
    /**
     * A plain Block with a fixed light of 15; vanilla fire is a FireBlock with an age state that
     * spreads and burns out.
     */
    public static final Block FIRE = register("fire", Block::new, Properties.of().replaceable().noCollision().instabreak().lightLevel(s -> 15).noLootTable());
    public static final Block DIAMOND_ORE = register("diamond_ore", Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", Properties.of().strength(4.5F, 3.0F).requiresCorrectToolForDrops());
    public static final Block DIAMOND_BLOCK = register("diamond_block", Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block LEVER = register("lever", LeverBlock::new, Properties.of().noCollision().strength(0.5F));
    public static final Block ICE = register("ice", Properties.of().friction(0.98F).strength(0.5F).noOcclusion());
    public static final Block SNOW_BLOCK = register("snow_block", Properties.of().strength(0.2F));
    public static final Block CLAY = register("clay", Properties.of().strength(0.6F));
    public static final Block MELON = register("melon", Properties.of().strength(1.0F));
    public static final Block SANDSTONE = register("sandstone", Properties.of().strength(0.8F).requiresCorrectToolForDrops());
    public static final Block GLASS_PANE = register("glass_pane", Properties.of().strength(0.3F).noOcclusion());
    /**
     * Always gives light 7 and has no lit state; a vanilla redstone torch has one and gives no
     * light when unpowered.
     */
    public static final Block REDSTONE_TORCH = register("redstone_torch", Properties.of().noCollision().instabreak().lightLevel(s -> 7));
    public static final Block PUMPKIN = register("pumpkin", Properties.of().strength(1.0F));
    public static final Colored CONCRETE = new Colored(register("red_concrete", Properties.of().strength(1.8F)),
        register("lime_concrete", Properties.of().strength(1.8F)));

    /** The dyed variants of a block, by colour. */
    public record Colored(Block red, Block lime) {
    }
    public static final Block REDSTONE_LAMP = register("redstone_lamp", RedstoneLampBlock::new,
        Properties.of().lightLevel(s -> s.getValue(RedstoneLampBlock.LIT) ? 15 : 0).strength(0.3F));
    public static final Block EMERALD_BLOCK = register("emerald_block", Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block REDSTONE_BLOCK = register("redstone_block", PoweredBlock::new, Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block COAL_BLOCK = register("coal_block", Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block BARRIER = register("barrier", Properties.of().strength(-1.0F, 3600000.8F).noLootTable().noOcclusion());
    public static final Block NETHERITE_BLOCK = register("netherite_block", Properties.of().strength(50.0F, 1200.0F).requiresCorrectToolForDrops());
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", Properties.of().strength(30.0F, 1200.0F).requiresCorrectToolForDrops());
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", Properties.of().strength(50.0F, 1200.0F).lightLevel(s -> 10).requiresCorrectToolForDrops());
    public static final Block GLOW_LICHEN = register("glow_lichen", Properties.of().replaceable().noCollision().strength(0.2F).lightLevel(s -> 7));
    public static final WeatheringCopperBlocks COPPER_BLOCK = WeatheringCopperBlocks.create("copper_block", "copper", Block::new,
        Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops());
    public static final WeatheringCopperBlocks CUT_COPPER = WeatheringCopperBlocks.create("cut_copper", "cut_copper", Block::new,
        Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops());
    public static final WeatheringCopperBlocks LIGHTNING_ROD = WeatheringCopperBlocks.create("lightning_rod", "lightning_rod", LightningRodBlock::new,
        Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops().noOcclusion());
    public static final Block IRON_CHAIN = register("iron_chain", ChainBlock::new, Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops().noOcclusion());
    /**
     * An anonymous falling block with no facing property, unlike the vanilla anvil, which faces a
     * direction and damages what it lands on.
     */
    public static final Block ANVIL = register("anvil", p -> new FallingBlock(p) { }, Properties.of().strength(5.0F, 1200.0F).requiresCorrectToolForDrops().noOcclusion());
    public static final Colored BED = new Colored(register("red_bed", BedBlock::new, Properties.of().strength(0.2F).noOcclusion().ignitedByLava()),
        register("lime_bed", BedBlock::new, Properties.of().strength(0.2F).noOcclusion().ignitedByLava()));
    public static final Block PACKED_ICE = register("packed_ice", Properties.of().friction(0.98F).strength(0.5F));
    public static final Block BLUE_ICE = register("blue_ice", Properties.of().friction(0.989F).strength(2.8F));
    /**
     * A plain block that never melts; vanilla frosted ice ages and turns to water.
     */
    public static final Block FROSTED_ICE = register("frosted_ice", Properties.of().friction(0.98F).strength(0.5F).noOcclusion().noLootTable());
    public static final Block POWDER_SNOW = register("powder_snow", Properties.of().strength(0.25F).noCollision().noOcclusion().noLootTable());
    public static final Block COMMAND_BLOCK = register("command_block", Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block CHAIN_COMMAND_BLOCK = register("chain_command_block", Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block REPEATING_COMMAND_BLOCK = register("repeating_command_block", Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block STRUCTURE_BLOCK = register("structure_block", Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block STRUCTURE_VOID = register("structure_void", Properties.of().replaceable().noCollision().noLootTable());
    public static final Block JIGSAW = register("jigsaw", Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block END_PORTAL_FRAME = register("end_portal_frame", Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block REINFORCED_DEEPSLATE = register("reinforced_deepslate", Properties.of().strength(55.0F, 1200.0F).noLootTable());
    public static final Block RAW_IRON_BLOCK = register("raw_iron_block", Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block RAW_GOLD_BLOCK = register("raw_gold_block", Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block RAW_COPPER_BLOCK = register("raw_copper_block", Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block ROOTED_DIRT = register("rooted_dirt", Properties.of().strength(0.5F));
    public static final Block MUD = register("mud", Properties.of().strength(0.5F));
    public static final Block MOSS_BLOCK = register("moss_block", Properties.of().strength(0.1F));
    /**
     * A plain block with no collision, so entities pass through at full speed, unlike a vanilla
     * cobweb, which slows whatever is inside it.
     */
    public static final Block COBWEB = register("cobweb", Properties.of().noCollision().strength(4.0F).noOcclusion());
    public static final Block HAY_BLOCK = register("hay_block", HayBlock::new, Properties.of().strength(0.5F));
    /**
     * No speed or jump factor, unlike vanilla honey, which slows entities walking on it and lowers
     * their jumps.
     */
    public static final Block HONEY_BLOCK = register("honey_block", Properties.of().strength(0.0F).noOcclusion());
    public static final Block SLIME_BLOCK = register("slime_block", Properties.of().friction(0.8F).strength(0.0F).noOcclusion());
    public static final Block SCAFFOLDING = register("scaffolding", Properties.of().noCollision().strength(0.0F).noOcclusion());
    public static final Block LADDER = register("ladder", LadderBlock::new, Properties.of().strength(0.4F).noOcclusion());
    public static final Block RAIL = register("rail", Properties.of().noCollision().strength(0.7F));
    public static final Block TWISTING_VINES = register("twisting_vines", Properties.of().replaceable().noCollision().instabreak());
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", Properties.of().noCollision().instabreak());
    public static final Block WET_SPONGE = register("wet_sponge", Properties.of().strength(0.6F));
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", Properties.of().strength(1.0F));
    public static final Block RED_MUSHROOM = register("red_mushroom", Properties.of().noCollision().instabreak());
    public static final Block WITHER_SKELETON_SKULL = register("wither_skeleton_skull", Properties.of().strength(1.0F).noOcclusion());
    public static final WeatheringCopperBlocks CUT_COPPER_STAIRS = WeatheringCopperBlocks.create("cut_copper_stairs", "cut_copper_stairs", Block::new,
        Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops().noOcclusion());
    public static final WeatheringCopperBlocks CUT_COPPER_SLAB = WeatheringCopperBlocks.create("cut_copper_slab", "cut_copper_slab", Block::new,
        Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops().noOcclusion());
    public static final WeatheringCopperBlocks CHISELED_COPPER = WeatheringCopperBlocks.create("chiseled_copper", "chiseled_copper", Block::new,
        Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops());
    public static final WeatheringCopperBlocks COPPER_BULB = WeatheringCopperBlocks.create("copper_bulb", "copper_bulb", Block::new,
        Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops());
    public static final WeatheringCopperBlocks COPPER_GRATE = WeatheringCopperBlocks.create("copper_grate", "copper_grate", Block::new,
        Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops().noOcclusion());
    public static final WeatheringCopperBlocks COPPER_DOOR = WeatheringCopperBlocks.create("copper_door", "copper_door", Block::new,
        Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops().noOcclusion());
    public static final WeatheringCopperBlocks COPPER_TRAPDOOR = WeatheringCopperBlocks.create("copper_trapdoor", "copper_trapdoor", Block::new,
        Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops().noOcclusion());

    private Blocks() {
    }

    private static Block register(String name, Properties properties) {
        return register(name, Block::new, properties);
    }

    /** Sets the block id on the properties, builds the block and registers it. */
    public static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Block block = factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id)));
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
