// Stand-in for Minecraft's Items: the vanilla items, registered under minecraft ids (every stand-in block gets its item).
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item GRASS_BLOCK = registerBlock(Blocks.GRASS_BLOCK);
    public static final Item DIRT = registerBlock(Blocks.DIRT);
    public static final Item COBBLESTONE = registerBlock(Blocks.COBBLESTONE);
    public static final Item OAK_PLANKS = registerBlock(Blocks.OAK_PLANKS);
    public static final Item OAK_LOG = registerBlock(Blocks.OAK_LOG);
    public static final Item BEDROCK = registerBlock(Blocks.BEDROCK);
    public static final Item SAND = registerBlock(Blocks.SAND);
    public static final Item GRAVEL = registerBlock(Blocks.GRAVEL);
    public static final Item GLASS = registerBlock(Blocks.GLASS);
    public static final Item COAL_ORE = registerBlock(Blocks.COAL_ORE);
    public static final Item IRON_ORE = registerBlock(Blocks.IRON_ORE);
    public static final Item GOLD_ORE = registerBlock(Blocks.GOLD_ORE);
    public static final Item DIAMOND_ORE = registerBlock(Blocks.DIAMOND_ORE);
    public static final Item ANCIENT_DEBRIS = registerBlock(Blocks.ANCIENT_DEBRIS);
    public static final Item IRON_BLOCK = registerBlock(Blocks.IRON_BLOCK);
    public static final Item GOLD_BLOCK = registerBlock(Blocks.GOLD_BLOCK);
    public static final Item DIAMOND_BLOCK = registerBlock(Blocks.DIAMOND_BLOCK);
    public static final Item EMERALD_BLOCK = registerBlock(Blocks.EMERALD_BLOCK);
    public static final Item LAPIS_BLOCK = registerBlock(Blocks.LAPIS_BLOCK);
    public static final Item COAL_BLOCK = registerBlock(Blocks.COAL_BLOCK);
    public static final Item REDSTONE_BLOCK = registerBlock(Blocks.REDSTONE_BLOCK);
    public static final Item REDSTONE_LAMP = registerBlock(Blocks.REDSTONE_LAMP);
    public static final Item OBSIDIAN = registerBlock(Blocks.OBSIDIAN);
    public static final Item TNT = registerBlock(Blocks.TNT);
    public static final Item END_ROD = registerBlock(Blocks.END_ROD);
    public static final Item IRON_CHAIN = registerBlock(Blocks.IRON_CHAIN);
    public static final Item LEVER = registerBlock(Blocks.LEVER);
    public static final Item WHITE_WOOL = registerBlock(Blocks.WHITE_WOOL);
    public static final Item ICE = registerBlock(Blocks.ICE);
    public static final Item MELON = registerBlock(Blocks.MELON);
    public static final WeatheringCopperItems COPPER_BLOCK = WeatheringCopperItems.create(Blocks.COPPER_BLOCK);
    public static final WeatheringCopperItems CUT_COPPER = WeatheringCopperItems.create(Blocks.CUT_COPPER);
    public static final WeatheringCopperItems LIGHTNING_ROD = WeatheringCopperItems.create(Blocks.LIGHTNING_ROD);
    public static final Item STICK = register("stick");
    public static final Item COAL = register("coal");
    public static final Item CHARCOAL = register("charcoal");
    public static final Item DIAMOND = register("diamond");
    public static final Item EMERALD = register("emerald");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item COPPER_INGOT = register("copper_ingot");
    public static final Item NETHERITE_INGOT = register("netherite_ingot", Item::new, new Item.Properties().fireResistant());
    /**
     * A plain item here; in Minecraft redstone dust places redstone wire.
     */
    public static final Item REDSTONE = register("redstone");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item STRING = register("string");
    public static final Item FEATHER = register("feather");
    public static final Item BONE = register("bone");
    public static final Item ARROW = register("arrow", ArrowItem::new, new Item.Properties());
    public static final Item BOWL = register("bowl");
    public static final Item ENCHANTED_BOOK = register("enchanted_book", Item::new, new Item.Properties().stacksTo(1));
    public static final Item IRON_SPEAR = register("iron_spear", Item::new, new Item.Properties().spear(ToolMaterial.IRON, 0.95F, 0.95F, 0.6F, 2.5F, 11.0F,
        6.75F, 5.1F, 11.25F, 4.6F));
    public static final Item TRIDENT = register("trident", TridentItem::new, new Item.Properties().durability(250));
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle", ExperienceBottleItem::new, new Item.Properties());
    public static final Item FISHING_ROD = register("fishing_rod", FishingRodItem::new, new Item.Properties().durability(64));
    public static final Item PUMPKIN = registerBlock(Blocks.PUMPKIN);
    /**
     * Dandelion and poppy are plain items here that place nothing; in Minecraft they are the block
     * items of their flowers.
     */
    public static final Item DANDELION = register("dandelion");
    public static final Item POPPY = register("poppy");
    public static final Item BOW = register("bow", BowItem::new, new Item.Properties().durability(384));
    /**
     * The wooden sword gets only durability here, so it has no weapon, tool or attack attribute
     * settings, unlike the other swords and unlike Minecraft's wood-material sword.
     */
    public static final Item WOODEN_SWORD = register("wooden_sword", Item::new, new Item.Properties().durability(59));
    public static final Item IRON_SWORD = register("iron_sword", Item::new, new Item.Properties().sword(ToolMaterial.IRON, 3.0F, -2.4F));
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new, new Item.Properties().sword(ToolMaterial.DIAMOND, 3.0F, -2.4F));
    /**
     * Only durability is set on this pickaxe; in Minecraft it also carries a tool component with
     * its mining speeds and attack attributes.
     */
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", Item::new, new Item.Properties().durability(1561));
    /**
     * Flint and steel and shears are plain durable items here; in Minecraft one lights fires and
     * the other is a shearing tool.
     */
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", Item::new, new Item.Properties().durability(64));
    public static final Item SHEARS = register("shears", Item::new, new Item.Properties().durability(238));
    /**
     * The buckets are plain items that pick up and place no fluid here, unlike Minecraft's bucket
     * items; the filled ones only keep their craft remainder.
     */
    public static final Item BUCKET = register("bucket", Item::new, new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", Item::new, new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    public static final Item LAVA_BUCKET = register("lava_bucket", Item::new, new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    public static final Item MILK_BUCKET = register("milk_bucket", Item::new, new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item POTION = register("potion", PotionItem::new, new Item.Properties().stacksTo(1));
    public static final Item SPLASH_POTION = register("splash_potion", ThrowablePotionItem::new, new Item.Properties().stacksTo(1));
    /**
     * A plain item here, so it cannot be thrown, unlike Minecraft's ender pearl.
     */
    public static final Item ENDER_PEARL = register("ender_pearl", Item::new, new Item.Properties().stacksTo(16));
    public static final Item SNOWBALL = register("snowball", SnowballItem::new, new Item.Properties().stacksTo(16));
    public static final Item EGG = register("egg", EggItem::new, new Item.Properties().stacksTo(16));
    public static final Item NETHER_STAR = register("nether_star", Item::new, new Item.Properties().rarity(Rarity.RARE));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", Item::new, new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item APPLE = food("apple", 4, 0.3F, false);
    public static final Item BREAD = food("bread", 5, 0.6F, false);
    public static final Item CARROT = food("carrot", 3, 0.6F, false);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 0.8F, false);
    /**
     * Foods made by food() carry only nutrition and saturation, so rotten flesh, poisonous potato,
     * pufferfish and spider eye give no status effects here, unlike Minecraft.
     */
    public static final Item ROTTEN_FLESH = food("rotten_flesh", 4, 0.1F, false);
    /**
     * No effects are given when the golden apples are eaten here; in Minecraft they grant
     * regeneration and absorption, among others.
     */
    public static final Item GOLDEN_APPLE = register("golden_apple", Item::new, new Item.Properties().rarity(Rarity.RARE)
        .food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F).alwaysEdible().build()));

    public static final Item PAPER = register("paper");
    /**
     * A plain item stacking to 64 here; Minecraft's bundle stacks to 1 and holds other items.
     */
    public static final Item BUNDLE = register("bundle");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item IRON_NUGGET = register("iron_nugget");
    public static final Item RAW_COPPER = register("raw_copper");
    public static final Item RAW_IRON = register("raw_iron");
    public static final Item RAW_GOLD = register("raw_gold");
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", Item::new, new Item.Properties().fireResistant());
    /**
     * Comparator, repeater and torch are plain items here; in Minecraft each places its block.
     */
    public static final Item COMPARATOR = register("comparator");
    public static final Item REPEATER = register("repeater");
    public static final Item TORCH = register("torch");
    public static final Item CAKE = register("cake", Item::new, new Item.Properties().stacksTo(1));
    public static final Item FILLED_MAP = register("filled_map", MapItem::new, new Item.Properties());
    public static final Item DIAMOND_HORSE_ARMOR = register("diamond_horse_armor", Item::new, new Item.Properties().stacksTo(1));
    public static final Item COOKIE = food("cookie", 2, 0.1F, false);
    public static final Item SWEET_BERRIES = food("sweet_berries", 2, 0.1F, false);
    public static final Item GOLDEN_CARROT = food("golden_carrot", 6, 1.2F, false);
    public static final Item BAKED_POTATO = food("baked_potato", 5, 0.6F, false);
    public static final Item COOKED_CHICKEN = food("cooked_chicken", 6, 0.6F, false);
    public static final Item COOKED_PORKCHOP = food("cooked_porkchop", 8, 0.8F, false);
    public static final Item POISONOUS_POTATO = food("poisonous_potato", 2, 0.3F, false);
    public static final Item PUFFERFISH = food("pufferfish", 1, 0.1F, false);
    public static final Item SPIDER_EYE = food("spider_eye", 2, 0.8F, false);
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", Item::new, new Item.Properties().rarity(Rarity.EPIC)
        .food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F).alwaysEdible().build()));
    public static final Item STONE_SWORD = register("stone_sword", Item::new, new Item.Properties().sword(ToolMaterial.STONE, 3.0F, -2.4F));
    public static final Item GOLDEN_SWORD = register("golden_sword", Item::new, new Item.Properties().sword(ToolMaterial.GOLD, 3.0F, -2.4F));
    public static final Item NETHERITE_SWORD = register("netherite_sword", Item::new, new Item.Properties().sword(ToolMaterial.NETHERITE, 3.0F, -2.4F).fireResistant());
    /**
     * The axes and the armour below get only durability here; Minecraft also gives axes a tool
     * component and attack attributes, and armour its equip slot and armour attributes.
     */
    public static final Item STONE_AXE = register("stone_axe", Item::new, new Item.Properties().durability(131));
    public static final Item IRON_AXE = register("iron_axe", Item::new, new Item.Properties().durability(250));
    public static final Item GOLDEN_AXE = register("golden_axe", Item::new, new Item.Properties().durability(32));
    public static final Item DIAMOND_AXE = register("diamond_axe", Item::new, new Item.Properties().durability(1561));
    public static final Item NETHERITE_AXE = register("netherite_axe", Item::new, new Item.Properties().durability(2031).fireResistant());
    public static final Item LEATHER_HELMET = register("leather_helmet", Item::new, new Item.Properties().durability(55));
    public static final Item CHAINMAIL_HELMET = register("chainmail_helmet", Item::new, new Item.Properties().durability(165));
    public static final Item CHAINMAIL_CHESTPLATE = register("chainmail_chestplate", Item::new, new Item.Properties().durability(240));
    public static final Item IRON_HELMET = register("iron_helmet", Item::new, new Item.Properties().durability(165));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", Item::new, new Item.Properties().durability(240));
    public static final Item GOLDEN_HELMET = register("golden_helmet", Item::new, new Item.Properties().durability(77));
    public static final Item GOLDEN_CHESTPLATE = register("golden_chestplate", Item::new, new Item.Properties().durability(112));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", Item::new, new Item.Properties().durability(363));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", Item::new, new Item.Properties().durability(528));
    public static final Item NETHERITE_HELMET = register("netherite_helmet", Item::new, new Item.Properties().durability(407).fireResistant());
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", Item::new, new Item.Properties().durability(592).fireResistant());

    public static final Item BEEF = food("beef", 3, 0.3F, false);
    public static final Item CHICKEN = food("chicken", 2, 0.3F, false);
    public static final Item PORKCHOP = food("porkchop", 3, 0.3F, false);
    public static final Item MUTTON = food("mutton", 2, 0.3F, false);
    public static final Item RABBIT = food("rabbit", 3, 0.3F, false);
    public static final Item COD = food("cod", 2, 0.1F, false);
    public static final Item SALMON = food("salmon", 2, 0.1F, false);
    public static final Item MELON_SLICE = food("melon_slice", 2, 0.3F, false);
    /**
     * These stews stack to 64 here and leave no bowl once eaten; in Minecraft they stack to 1 and
     * turn into a bowl.
     */
    public static final Item MUSHROOM_STEW = food("mushroom_stew", 6, 0.6F, false);
    public static final Item BEETROOT_SOUP = food("beetroot_soup", 6, 0.6F, false);
    public static final Item SUSPICIOUS_STEW = food("suspicious_stew", 6, 0.6F, true);
    /**
     * Stacks to 64 and leaves nothing here; Minecraft's honey bottle stacks to 16 and returns a
     * glass bottle.
     */
    public static final Item HONEY_BOTTLE = food("honey_bottle", 6, 0.1F, false);
    public static final Item LEATHER = register("leather");
    public static final Item RABBIT_HIDE = register("rabbit_hide");
    public static final Item INK_SAC = register("ink_sac");
    public static final Item GLOW_INK_SAC = register("glow_ink_sac");
    public static final Item SLIME_BALL = register("slime_ball");
    public static final Item MAGMA_CREAM = register("magma_cream");
    public static final Item BLAZE_ROD = register("blaze_rod");
    public static final Item BREEZE_ROD = register("breeze_rod");
    public static final Item GHAST_TEAR = register("ghast_tear");
    public static final Item PHANTOM_MEMBRANE = register("phantom_membrane");
    public static final Item SHULKER_SHELL = register("shulker_shell");
    public static final Item PRISMARINE_SHARD = register("prismarine_shard");
    public static final Item DRAGON_BREATH = register("dragon_breath");
    public static final Item TURTLE_SCUTE = register("turtle_scute");
    public static final Item ARMADILLO_SCUTE = register("armadillo_scute");
    public static final Item NETHER_WART = register("nether_wart");
    public static final Item SUGAR = register("sugar");
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template");
    /**
     * Saddle, minecart and boat are plain items here, so they equip or place nothing, unlike
     * Minecraft.
     */
    public static final Item SADDLE = register("saddle", Item::new, new Item.Properties().stacksTo(1));
    public static final Item MINECART = register("minecart", Item::new, new Item.Properties().stacksTo(1));
    public static final Item OAK_BOAT = register("oak_boat", Item::new, new Item.Properties().stacksTo(1));
    /**
     * A plain item here that cannot be thrown, unlike Minecraft's wind charge.
     */
    public static final Item WIND_CHARGE = register("wind_charge");
    public static final Item POWDER_SNOW_BUCKET = register("powder_snow_bucket", Item::new, new Item.Properties().stacksTo(1));
    public static final Item IRON_LEGGINGS = register("iron_leggings", Item::new, new Item.Properties().durability(225));
    public static final Item IRON_BOOTS = register("iron_boots", Item::new, new Item.Properties().durability(195));
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", Item::new, new Item.Properties().durability(2031).fireResistant());
    public static final Item RED_BED = register("red_bed", p -> new BedItem(Blocks.BED.red(), p), new Item.Properties().stacksTo(1).useBlockDescriptionPrefix());
    public static final Item ANVIL = registerBlock(Blocks.ANVIL);
    public static final Item COBWEB = registerBlock(Blocks.COBWEB);
    public static final Item HAY_BLOCK = registerBlock(Blocks.HAY_BLOCK);
    public static final Item HONEY_BLOCK = registerBlock(Blocks.HONEY_BLOCK);
    public static final Item SLIME_BLOCK = registerBlock(Blocks.SLIME_BLOCK);
    public static final Item SCAFFOLDING = registerBlock(Blocks.SCAFFOLDING);
    public static final Item LADDER = registerBlock(Blocks.LADDER);
    public static final Item RAIL = registerBlock(Blocks.RAIL);
    public static final Item TWISTING_VINES = registerBlock(Blocks.TWISTING_VINES);
    public static final Item WET_SPONGE = registerBlock(Blocks.WET_SPONGE);
    public static final Item CARVED_PUMPKIN = registerBlock(Blocks.CARVED_PUMPKIN);
    public static final Item RED_MUSHROOM = registerBlock(Blocks.RED_MUSHROOM);
    public static final Item WITHER_SKELETON_SKULL = registerBlock(Blocks.WITHER_SKELETON_SKULL);

    public static final Item TIPPED_ARROW = register("tipped_arrow", ArrowItem::new, new Item.Properties());

    static {
        // Every other stand-in block that has an item form gets its block item, under the block's id.
        for (Block block : BuiltInRegistries.BLOCK) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            if (id.getNamespace().equals("minecraft") && !Item.BY_BLOCK.containsKey(block) && block != Blocks.AIR && block != Blocks.WATER && block != Blocks.LAVA && block != Blocks.FIRE) {
                registerBlock(block);
            }
        }
        Item.BY_BLOCK.put(Blocks.AIR, AIR);
    }

    private Items() {
    }

    private static Item register(String name) {
        return register(name, Item::new, new Item.Properties());
    }

    private static Item food(String name, int nutrition, float saturation, boolean always) {
        FoodProperties.Builder food = new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation);
        return register(name, Item::new, new Item.Properties().food(always ? food.alwaysEdible().build() : food.build()));
    }

    /** Sets the item id on the properties, builds the item and registers it. */
    public static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.ITEM, id, factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }

    /** Registers the block's item under the block's id. */
    public static Item registerBlock(Block block) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        Item.Properties properties = new Item.Properties().useBlockDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, id));
        return Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, properties));
    }

    // Items the mod's recipes name (block items come from the loop above).
    public static final Item SANDSTONE = Item.byBlock(Blocks.SANDSTONE);
    public static final Item GLASS_PANE = Item.byBlock(Blocks.GLASS_PANE);
    public static final Item REDSTONE_TORCH = Item.byBlock(Blocks.REDSTONE_TORCH);
    public static final Item BONE_MEAL = register("bone_meal");
    public static final Item GLOWSTONE_DUST = register("glowstone_dust");
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea", Item::new, new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Item PRISMARINE_CRYSTALS = register("prismarine_crystals");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item TROPICAL_FISH = food("tropical_fish", 1, 0.1F, false);
    public static final Item LINGERING_POTION = register("lingering_potion", ThrowablePotionItem::new, new Item.Properties().stacksTo(1));
    public static final Item CROSSBOW = register("crossbow", CrossbowItem::new, new Item.Properties().durability(465));
    /**
     * Plain items here carrying no dye colour, unlike Minecraft's dye items.
     */
    public static final Dyes DYE = new Dyes(register("white_dye"), register("black_dye"), register("red_dye"), register("green_dye"), register("blue_dye"),
        register("yellow_dye"));
    public static final Wools WOOL = new Wools(WHITE_WOOL, Item.byBlock(Blocks.WOOL.lightGray()), Item.byBlock(Blocks.WOOL.black()));

    /** The dyes by colour (the colours the mod names). */
    public record Dyes(Item white, Item black, Item red, Item green, Item blue, Item yellow) {
    }

    /** The wool block items by colour. */
    public record Wools(Item white, Item lightGray, Item black) {
    }
}
