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
    public static final Item REDSTONE = register("redstone");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item STRING = register("string");
    public static final Item FEATHER = register("feather");
    public static final Item BONE = register("bone");
    public static final Item ARROW = register("arrow");
    public static final Item BOW = register("bow", Item::new, new Item.Properties().durability(384));
    public static final Item WOODEN_SWORD = register("wooden_sword", Item::new, new Item.Properties().durability(59));
    public static final Item IRON_SWORD = register("iron_sword", Item::new, new Item.Properties().durability(250));
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new, new Item.Properties().durability(1561));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", Item::new, new Item.Properties().durability(1561));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", Item::new, new Item.Properties().durability(64));
    public static final Item SHEARS = register("shears", Item::new, new Item.Properties().durability(238));
    public static final Item BUCKET = register("bucket", Item::new, new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", Item::new, new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    public static final Item LAVA_BUCKET = register("lava_bucket", Item::new, new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    public static final Item MILK_BUCKET = register("milk_bucket", Item::new, new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item POTION = register("potion", Item::new, new Item.Properties().stacksTo(1));
    public static final Item SPLASH_POTION = register("splash_potion", Item::new, new Item.Properties().stacksTo(1));
    public static final Item ENDER_PEARL = register("ender_pearl", Item::new, new Item.Properties().stacksTo(16));
    public static final Item SNOWBALL = register("snowball", Item::new, new Item.Properties().stacksTo(16));
    public static final Item EGG = register("egg", Item::new, new Item.Properties().stacksTo(16));
    public static final Item NETHER_STAR = register("nether_star", Item::new, new Item.Properties().rarity(Rarity.RARE));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", Item::new, new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item APPLE = food("apple", 4, 0.3F, false);
    public static final Item BREAD = food("bread", 5, 0.6F, false);
    public static final Item CARROT = food("carrot", 3, 0.6F, false);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 0.8F, false);
    public static final Item ROTTEN_FLESH = food("rotten_flesh", 4, 0.1F, false);
    public static final Item GOLDEN_APPLE = register("golden_apple", Item::new, new Item.Properties().rarity(Rarity.RARE)
        .food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F).alwaysEdible().build()));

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
}
