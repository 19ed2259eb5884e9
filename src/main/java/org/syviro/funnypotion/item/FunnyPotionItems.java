/*
 * Declares the mod's items as static DeferredItem entries in the shared FunnyPotion.ITEMS
 * register, plus Supplier fields that build splash-potion stacks for the mod's potions on demand.
 * Loading the class runs every field initializer in textual order, and each one queues a factory
 * lambda. The register calls those lambdas later, in the same order, when the item registry is
 * built. Only at that point are blocks, entity types and other items looked up through get() or
 * value(). The private helpers at the bottom build the repeating families (fishing rods, tier
 * block items, watermelon blocks and slices, move tools) so that each family shares one property
 * recipe. Declaration order matters, because a later factory may read an item declared earlier.
 */
package org.syviro.funnypotion.item;

import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.block.FunnyPotionBlocks;
import org.syviro.funnypotion.block.custom.WatermelonBlock;
import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.effect.FunnyPotionPotions;
import org.syviro.funnypotion.entity.FunnyPotionEntities;
import org.syviro.funnypotion.item.custom.ArrowLayeredStackItem;
import org.syviro.funnypotion.item.custom.ChakuraItem;
import org.syviro.funnypotion.item.custom.EarthElementItem;
import org.syviro.funnypotion.item.custom.EnvelopeItem;
import org.syviro.funnypotion.item.custom.FireElementItem;
import org.syviro.funnypotion.item.custom.FoodLayeredStackItem;
import org.syviro.funnypotion.item.custom.IceHoneyBottleItem;
import org.syviro.funnypotion.item.custom.LayeredStackItem;
import org.syviro.funnypotion.item.custom.MillionPoundItem;
import org.syviro.funnypotion.item.custom.Op2TrashBlockItem;
import org.syviro.funnypotion.item.custom.SpearLayeredStackItem;
import org.syviro.funnypotion.item.custom.WatermelonHalfBlockItem;
import org.syviro.funnypotion.item.custom.WatermelonKnifeItem;
import org.syviro.funnypotion.item.custom.blockcreature.BlockCreatureBlockReplacerItem;
import org.syviro.funnypotion.item.custom.blockcreature.BlockCreatureControllerItem;
import org.syviro.funnypotion.item.custom.blockcreature.BlockCreatureMoveItem;
import org.syviro.funnypotion.item.custom.blockcreature.BlockCreatureSelectorItem;
import org.syviro.funnypotion.item.custom.blockcreature.BlockCreatureSpawnItem;
import org.syviro.funnypotion.item.custom.blockcreature.BlockCreatureStateSwitcherItem;
import org.syviro.funnypotion.item.custom.bodypaint.BodyPaintBrushItem;
import org.syviro.funnypotion.item.custom.bodypaint.BodyPaintColorPickerItem;
import org.syviro.funnypotion.item.custom.bodypaint.BodyPaintEraserItem;
import org.syviro.funnypotion.item.custom.bodypaint.BodyPaintMannequinSpawnerItem;
import org.syviro.funnypotion.item.custom.bodypaint.BodyPaintSkinScrollItem;
import org.syviro.funnypotion.item.custom.bodypaint.BodyPaintSuperEraserItem;
import org.syviro.funnypotion.item.fishing.FishingRodMaterial;
import org.syviro.funnypotion.item.fishing.MaterialFishingRodItem;

@EventBusSubscriber(modid = "funnypotion")
public class FunnyPotionItems {

    /**
     * registerSimpleItem passes the register's own properties through the given function; the
     * identity function p -> p keeps the defaults, giving a plain Item with common rarity and a
     * stack size of 64.
     */
    public static final DeferredItem<Item> CARAMEL = FunnyPotion.ITEMS.registerSimpleItem("caramel", p -> p);

    /**
     * In the key-function form of register, the lambda receives the entry's id. ResourceKey.create
     * turns that id into the item key that setId stores. The Item constructor reads this id from
     * the properties and fails if it was never set, so every hand-built Properties in this class
     * needs setId before construction.
     */
    public static final DeferredItem<Item> ENVELOPE = FunnyPotion.ITEMS.register("envelope",
            key -> new EnvelopeItem(new Item.Properties().stacksTo(64).rarity(Rarity.COMMON)
                    .setId(ResourceKey.create(Registries.ITEM, key))));

    /**
     * Changes only the rarity, which sets the colour of the item name; stacking and behaviour stay
     * those of a plain Item.
     */
    public static final DeferredItem<Item> GENTLEMAN_EMERALD = FunnyPotion.ITEMS.registerSimpleItem("gentleman_emerald",
            p -> p.rarity(Rarity.UNCOMMON));
    /**
     * The pound chain raises rarity by tier: base common, tiers 1 and 2 uncommon, 3 and 4 rare, 5
     * and 6 epic. Nothing here links the tiers to each other; any conversion between them has to
     * come from recipes or other code.
     */
    public static final DeferredItem<Item> POUND = FunnyPotion.ITEMS.registerSimpleItem("pound", p -> p.rarity(Rarity.COMMON));
    public static final DeferredItem<Item> COMPRESSED_POUND_1 = FunnyPotion.ITEMS.registerSimpleItem("compressed_pound_1", p -> p.rarity(Rarity.UNCOMMON));
    public static final DeferredItem<Item> COMPRESSED_POUND_2 = FunnyPotion.ITEMS.registerSimpleItem("compressed_pound_2", p -> p.rarity(Rarity.UNCOMMON));
    public static final DeferredItem<Item> COMPRESSED_POUND_3 = FunnyPotion.ITEMS.registerSimpleItem("compressed_pound_3", p -> p.rarity(Rarity.RARE));
    public static final DeferredItem<Item> COMPRESSED_POUND_4 = FunnyPotion.ITEMS.registerSimpleItem("compressed_pound_4", p -> p.rarity(Rarity.RARE));
    public static final DeferredItem<Item> COMPRESSED_POUND_5 = FunnyPotion.ITEMS.registerSimpleItem("compressed_pound_5", p -> p.rarity(Rarity.EPIC));
    public static final DeferredItem<Item> COMPRESSED_POUND_6 = FunnyPotion.ITEMS.registerSimpleItem("compressed_pound_6", p -> p.rarity(Rarity.EPIC));

    /**
     * Unlike the pound tiers, this is a custom class capped at one item per slot.
     */
    public static final DeferredItem<Item> MILLION_POUND = FunnyPotion.ITEMS.register(
            "million_pound",
            key -> new MillionPoundItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)
                    .setId(ResourceKey.create(Registries.ITEM, key)))
    );

    /**
     * The field is typed DeferredItem<IceHoneyBottleItem>, so callers get the concrete class from
     * get() without a cast. Eating restores 3 hunger, and saturation is nutrition times modifier
     * times 2, which is 3 × 1.2 × 2 = 7.2. The consume effect applies ICEB for 36000 ticks, which
     * is 30 minutes at 20 ticks per second, at amplifier 0 (level I). It has probability 1.0, so
     * it is applied on every use. After eating, the used bottle turns into a glass bottle, and the
     * stack is capped at 16.
     */
    public static final DeferredItem<IceHoneyBottleItem> ICE_HONEY_BOTTLE = FunnyPotion.ITEMS.register(
            "ice_honey_bottle",
            key -> new IceHoneyBottleItem(
                    new Item.Properties()
                            .stacksTo(16)
                            .rarity(Rarity.UNCOMMON)
                            .setId(ResourceKey.create(Registries.ITEM, key))
                            .food(
                                    new FoodProperties.Builder()
                                            .nutrition(3)
                                            .saturationModifier(1.2f)
                                            .build(),
                                    Consumables.defaultFood()
                                            .onConsume(
                                                    new ApplyStatusEffectsConsumeEffect(
                                                            new MobEffectInstance(FunnyPotionEffects.ICEB, 36000, 0), 1.0f
                                                    ))
                                            .build()
                            )
                            .usingConvertsTo(Items.GLASS_BOTTLE)
            )
    );

    /**
     * This item and the two element items below share the same recipe: a custom class, a stack of
     * 16 and epic rarity. Only the class differs.
     */
    public static final DeferredItem<Item> CHAKURA = FunnyPotion.ITEMS.register(
            "chakura",
            key -> new ChakuraItem(new Item.Properties().stacksTo(16).rarity(Rarity.EPIC)
                    .setId(ResourceKey.create(Registries.ITEM, key)))
    );

    public static final DeferredItem<Item> FIRE_ELEMENT = FunnyPotion.ITEMS.register(
            "fire_element",
            key -> new FireElementItem(new Item.Properties().stacksTo(16).rarity(Rarity.EPIC)
                    .setId(ResourceKey.create(Registries.ITEM, key)))
    );

    public static final DeferredItem<Item> EARTH_ELEMENT = FunnyPotion.ITEMS.register(
            "earth_element",
            key -> new EarthElementItem(new Item.Properties().stacksTo(16).rarity(Rarity.EPIC)
                    .setId(ResourceKey.create(Registries.ITEM, key)))
    );
    /**
     * No stacksTo is set, so each of the four layered-stack items keeps the default stack size of
     * 64. Calling setId before or after rarity makes no difference, because each builder call sets
     * an independent property.
     */
    public static final DeferredItem<Item> LAYERED_STACK_ITEM = FunnyPotion.ITEMS.register(
            "layered_stack_item",
            key -> new LayeredStackItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key)).rarity(Rarity.EPIC))
    );

    public static final DeferredItem<Item> FOOD_LAYERED_STACK_ITEM = FunnyPotion.ITEMS.register(
            "food_layered_stack_item",
            key -> new FoodLayeredStackItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key)).rarity(Rarity.EPIC))
    );

    public static final DeferredItem<Item> ARROW_LAYERED_STACK_ITEM = FunnyPotion.ITEMS.register(
            "arrow_layered_stack_item",
            key -> new ArrowLayeredStackItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key)).rarity(Rarity.EPIC))
    );

    /**
     * The spear builder receives the iron tool material and nine tuning floats; they are forwarded
     * unchanged and nothing in this file reads them.
     */
    public static final DeferredItem<Item> SPEAR_LAYERED_STACK_ITEM = FunnyPotion.ITEMS.register(
            "spear_layered_stack_item",
            key -> new SpearLayeredStackItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key)).rarity(Rarity.EPIC).spear(ToolMaterial.IRON, 0.95F, 0.95F, 0.6F, 2.5F, 11.0F, 6.75F, 5.1F, 11.25F, 4.6F))
    );

    /**
     * These Suppliers are not registered items. Each get() call returns a new vanilla
     * splash-potion ItemStack whose PotionContents point at one of the mod's potions. Because the
     * stack is built lazily, the potion holder is not read while this class initialises; it is
     * read only when a caller asks for the stack. Callers can change the returned stack without
     * affecting later calls.
     */
    public static final Supplier<ItemStack> SENS_LIGHT_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.SENS_LIGHT);

    public static final Supplier<ItemStack> STRONG_SENS_LIGHT_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.STRONG_SENS_LIGHT);

    public static final Supplier<ItemStack> AFRAID_WATER_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.AFRAID_WATER);

    public static final Supplier<ItemStack> OVERLOAD_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.OVERLOAD);

    public static final Supplier<ItemStack> DASH_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.DASH);

    public static final Supplier<ItemStack> ANVIL_HEAD_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.ANVIL_HEAD);

    public static final Supplier<ItemStack> ATTRACT_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.ATTRACT);

    public static final Supplier<ItemStack> A_WITHER_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.A_WITHER);

    public static final Supplier<ItemStack> BLEEDING_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.BLEEDING);

    public static final Supplier<ItemStack> CHARGE_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.CHARGE);

    public static final Supplier<ItemStack> COAL_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.COAL);

    public static final Supplier<ItemStack> FURNACE_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.FURNACE);

    public static final Supplier<ItemStack> GHOST_HEAL_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.GHOST_HEAL);

    public static final Supplier<ItemStack> IRON_SWORD_ARMS_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.IRON_SWORD_ARMS);

    public static final Supplier<ItemStack> NUCLEAR_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.NUCLEAR);

    public static final Supplier<ItemStack> ONLY_IN_WATER_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.ONLY_IN_WATER);

    public static final Supplier<ItemStack> OXIDATION_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.OXIDATION);

    public static final Supplier<ItemStack> REVENGE_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.REVENGE);

    public static final Supplier<ItemStack> SPONGE_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.SPONGE);

    public static final Supplier<ItemStack> UNITY_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.UNITY);

    public static final Supplier<ItemStack> ALWAYS_BACK_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.ALWAYS_BACK);

    public static final Supplier<ItemStack> NO_BACK_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.NO_BACK);

    public static final Supplier<ItemStack> SHOOT_BACK_THREE_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.SHOOT_BACK_THREE);

    public static final Supplier<ItemStack> THIEF_MASTER_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.THIEF_MASTER);

    public static final Supplier<ItemStack> THIEF_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.THIEF);

    public static final Supplier<ItemStack> POLTERGEIST_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.POLTERGEIST);

    public static final Supplier<ItemStack> CRAFT_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.CRAFT);

    public static final Supplier<ItemStack> DECRAFT_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.DECRAFT);

    public static final Supplier<ItemStack> BREW_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.BREW);

    public static final Supplier<ItemStack> SMELT_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.SMELT);
    /**
     * Same pattern as above; every supplier in this block differs only in the FunnyPotionPotions
     * holder it passes.
     */
    public static final Supplier<ItemStack> QUICKSAND_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.QUICKSAND);

    public static final Supplier<ItemStack> STICK_CLIMBING_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.STICK_CLIMBING);

    public static final Supplier<ItemStack> CLIMBING_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.CLIMBING);

    public static final Supplier<ItemStack> MLG_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.MLG);

    public static final Supplier<ItemStack> EMOTION_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.EMOTION);

    public static final Supplier<ItemStack> JOY_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.JOY);

    public static final Supplier<ItemStack> SADNESS_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.SADNESS);

    public static final Supplier<ItemStack> ANGER_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.ANGER);

    public static final Supplier<ItemStack> FEAR_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.FEAR);

    public static final Supplier<ItemStack> DISGUST_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.DISGUST);

    public static final Supplier<ItemStack> LIGHTNING_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.LIGHTNING);

    public static final Supplier<ItemStack> SHIELD_BREAKER_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.SHIELD_BREAKER);
    public static final Supplier<ItemStack> TRACKING_MINING_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.TRACKING_MINING);
    public static final Supplier<ItemStack> IMPACT_BLAST_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.IMPACT_BLAST);
    public static final Supplier<ItemStack> ROTATE_PROJ_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.ROTATE_PROJ);
    public static final Supplier<ItemStack> XRAY_MINING_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.XRAY_MINING);
    public static final Supplier<ItemStack> FAST_FISHING_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.FAST_FISHING);
    public static final Supplier<ItemStack> SONAR_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.SONAR);
    public static final Supplier<ItemStack> HARPOON_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.HARPOON);
    public static final Supplier<ItemStack> TIDE_CALL_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.TIDE_CALL);


    /**
     * These five splash potions match, one for one, the five op2trash tier block items registered
     * further down.
     */
    public static final Supplier<ItemStack> OP2TRASH_HANG_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.OP2TRASH_HANG);

    public static final Supplier<ItemStack> OP2TRASH_TOP_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.OP2TRASH_TOP);

    public static final Supplier<ItemStack> OP2TRASH_ELITE_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.OP2TRASH_ELITE);

    public static final Supplier<ItemStack> OP2TRASH_NPC_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.OP2TRASH_NPC);

    public static final Supplier<ItemStack> OP2TRASH_TRASH_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.OP2TRASH_TRASH);


        /**
         * Each rod goes through registerMaterialFishingRod, which pairs a durability with a
         * FishingRodMaterial. Durability runs from 64 for gold up to 512 for netherite; for
         * example, diamond at 384 is exactly twice iron's 192.
         */
        public static final DeferredItem<Item> COAL_FISHING_ROD =
            registerMaterialFishingRod("coal_fishing_rod", 96, FishingRodMaterial.COAL);
    public static final DeferredItem<Item> COPPER_FISHING_ROD =
            registerMaterialFishingRod("copper_fishing_rod", 128, FishingRodMaterial.COPPER);
    public static final DeferredItem<Item> IRON_FISHING_ROD =
            registerMaterialFishingRod("iron_fishing_rod", 192, FishingRodMaterial.IRON);
    public static final DeferredItem<Item> GOLD_FISHING_ROD =
            registerMaterialFishingRod("gold_fishing_rod", 64, FishingRodMaterial.GOLD);
    public static final DeferredItem<Item> REDSTONE_FISHING_ROD =
            registerMaterialFishingRod("redstone_fishing_rod", 112, FishingRodMaterial.REDSTONE);
    public static final DeferredItem<Item> LAPIS_FISHING_ROD =
            registerMaterialFishingRod("lapis_fishing_rod", 160, FishingRodMaterial.LAPIS);
    public static final DeferredItem<Item> DIAMOND_FISHING_ROD =
            registerMaterialFishingRod("diamond_fishing_rod", 384, FishingRodMaterial.DIAMOND);
    public static final DeferredItem<Item> EMERALD_FISHING_ROD =
            registerMaterialFishingRod("emerald_fishing_rod", 320, FishingRodMaterial.EMERALD);
    public static final DeferredItem<Item> NETHERITE_FISHING_ROD =
            registerMaterialFishingRod("netherite_fishing_rod", 512, FishingRodMaterial.NETHERITE);

    /**
     * getDelegate() hands over a Holder, so the block is only read through value() when the item
     * factory runs, not while this class loads. The block therefore only needs to exist by the
     * time the item registry is built.
     */
    public static final DeferredItem<Item> OP2TRASH_HANG_BLOCK =
            registerTierBlockItem("op2trash_hang_block", FunnyPotionBlocks.OP2TRASH_HANG_BLOCK.getDelegate());

    public static final DeferredItem<Item> OP2TRASH_TOP_BLOCK =
            registerTierBlockItem("op2trash_top_block", FunnyPotionBlocks.OP2TRASH_TOP_BLOCK.getDelegate());

    public static final DeferredItem<Item> OP2TRASH_ELITE_BLOCK =
            registerTierBlockItem("op2trash_elite_block", FunnyPotionBlocks.OP2TRASH_ELITE_BLOCK.getDelegate());

    public static final DeferredItem<Item> OP2TRASH_NPC_BLOCK =
            registerTierBlockItem("op2trash_npc_block", FunnyPotionBlocks.OP2TRASH_NPC_BLOCK.getDelegate());

    public static final DeferredItem<Item> OP2TRASH_TRASH_BLOCK =
            registerTierBlockItem("op2trash_trash_block", FunnyPotionBlocks.OP2TRASH_TRASH_BLOCK.getDelegate());

    /**
     * The board back is not one of the five tiers, but it still goes through the tier helper and
     * so is also an Op2TrashBlockItem.
     */
    public static final DeferredItem<Item> OP2TRASH_BOARD_BACK =
            registerTierBlockItem("op2trash_board_back", FunnyPotionBlocks.OP2TRASH_BOARD_BACK.getDelegate());

    /**
     * A plain BlockItem. The block is read with get() inside the lambda, so it is resolved at
     * registration time, the same as the other block items below.
     */
    public static final DeferredItem<Item> LAYERED_STACK_TABLE = FunnyPotion.ITEMS.register(
            "layered_stack_table", key -> new BlockItem(FunnyPotionBlocks.LAYERED_STACK_TABLE.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key)))
    );

    /**
     * Each full watermelon block item is paired with a half item built from the same block
     * supplier. The two items differ only in their item class, WatermelonHalfBlockItem versus
     * BlockItem.
     */
    public static final DeferredItem<Item> WATERMELON_RIPE = registerWatermelonBlockItem("watermelon_ripe", FunnyPotionBlocks.WATERMELON_RIPE);
    public static final DeferredItem<Item> WATERMELON_RIPE_HALF = registerWatermelonHalfBlockItem("watermelon_ripe_half", FunnyPotionBlocks.WATERMELON_RIPE);
    public static final DeferredItem<Item> WATERMELON_RAW = registerWatermelonBlockItem("watermelon_raw", FunnyPotionBlocks.WATERMELON_RAW);
    public static final DeferredItem<Item> WATERMELON_RAW_HALF = registerWatermelonHalfBlockItem("watermelon_raw_half", FunnyPotionBlocks.WATERMELON_RAW);
    public static final DeferredItem<Item> WATERMELON_GOLDEN = registerWatermelonBlockItem("watermelon_golden", FunnyPotionBlocks.WATERMELON_GOLDEN);
    public static final DeferredItem<Item> WATERMELON_GOLDEN_HALF = registerWatermelonHalfBlockItem("watermelon_golden_half", FunnyPotionBlocks.WATERMELON_GOLDEN);
    public static final DeferredItem<Item> WATERMELON_HOLLOW = registerWatermelonBlockItem("watermelon_hollow", FunnyPotionBlocks.WATERMELON_HOLLOW);
    public static final DeferredItem<Item> WATERMELON_HOLLOW_HALF = registerWatermelonHalfBlockItem("watermelon_hollow_half", FunnyPotionBlocks.WATERMELON_HOLLOW);
    /**
     * The peel has no half variant. It must stay declared above the slices, because each slice
     * factory calls WATERMELON_PEEL.get(). Entries register in declaration order, so moving the
     * slices above this line would make that get() run before the peel item exists.
     */
    public static final DeferredItem<Item> WATERMELON_PEEL = registerWatermelonBlockItem("watermelon_peel", FunnyPotionBlocks.WATERMELON_PEEL);

    /**
     * Ripe slice: 3 hunger, with saturation 3 × 0.3 × 2 = 1.8, and the default food consumable
     * with no extra effect.
     */
    public static final DeferredItem<Item> WATERMELON_RIPE_SLICE = registerWatermelonSlice("watermelon_ripe_slice", 3, 0.3f, Rarity.COMMON);
    /**
     * Raw slice: 2 hunger, with saturation 2 × 0.2 × 2 = 0.8. Its custom consumable adds Hunger
     * for 200 ticks (10 seconds) at amplifier 0, so it takes the five-argument overload instead of
     * DEFAULT_FOOD.
     */
    public static final DeferredItem<Item> WATERMELON_RAW_SLICE = registerWatermelonSlice("watermelon_raw_slice", 2, 0.2f, Rarity.COMMON,
            Consumables.defaultFood()
                    .onConsume(new ApplyStatusEffectsConsumeEffect(new MobEffectInstance(MobEffects.HUNGER, 200, 0)))
                    .build());
    /**
     * Golden slice: 6 hunger, with saturation 6 × 0.8 × 2 = 9.6, and uncommon rarity; this is the
     * most filling of the three slices.
     */
    public static final DeferredItem<Item> WATERMELON_GOLDEN_SLICE = registerWatermelonSlice("watermelon_golden_slice", 6, 0.8f, Rarity.UNCOMMON);

    /**
     * The field is named KNIFE but the registry name is watermelon_knife; data files use the
     * registry name. The sword builder adds the 2.0 bonus on top of the iron material's damage
     * bonus. The -2.2 is added to the player's base attack speed of 4.0, which gives 1.8 attacks
     * per second.
     */
    public static final DeferredItem<Item> KNIFE = FunnyPotion.ITEMS.register(
            "watermelon_knife",
            key -> new WatermelonKnifeItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON).setId(ResourceKey.create(Registries.ITEM, key))
                    .sword(ToolMaterial.IRON, 2.0F, -2.2F)));


    /**
     * A plain Item capped at one per slot; no behaviour is attached to it in this file.
     */
    public static final DeferredItem<Item> PLUNGER = FunnyPotion.ITEMS.register(
            "plunger",
            key -> new Item(new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, key)))
    );

    /**
     * Plain BlockItem for the toilet core block. Like the ice bee nest and football block below,
     * it has default properties apart from the id.
     */
    public static final DeferredItem<Item> TOILET_CORE = FunnyPotion.ITEMS.register(
            "toilet_core",
            key -> new BlockItem(FunnyPotionBlocks.TOILET_CORE.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key)))
    );

    public static final DeferredItem<Item> ICE_BEE_NEST = FunnyPotion.ITEMS.register(
            "ice_bee_nest", key -> new BlockItem(FunnyPotionBlocks.ICE_BEE_NEST.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key)))
    );

    public static final DeferredItem<Item> FOOTBALL_BLOCK = FunnyPotion.ITEMS.register(
            "football_block",
            key -> new BlockItem(
                    FunnyPotionBlocks.FOOTBALL_BLOCK.get(),
                    new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key))
            )
    );

    /**
     * registerItem builds the properties and passes them to the factory, so no setId call appears
     * here. spawnEgg binds the egg to the entity type, which is read with get() only when the
     * factory runs.
     */
    public static final DeferredItem<Item> OP2TRASH_SPAWN_EGG =
            FunnyPotion.ITEMS.registerItem("op2trash_spawn_egg",
                    props -> new SpawnEggItem(
                            props.spawnEgg(FunnyPotionEntities.OP2TRASH.get())
                    )
            );

    public static final DeferredItem<Item> ICE_BEE_SPAWN_EGG =
            FunnyPotion.ITEMS.registerItem("ice_bee_spawn_egg",
                    props -> new SpawnEggItem(
                            props.spawnEgg(FunnyPotionEntities.ICE_BEE.get())
                    )
            );

    public static final DeferredItem<Item> GUA_BEE_SPAWN_EGG =
            FunnyPotion.ITEMS.registerItem("gua_bee_spawn_egg",
                    props -> new SpawnEggItem(
                            props.spawnEgg(FunnyPotionEntities.GUA_BEE.get())
                    )
            );

    /**
     * The constructor reference is used as the properties-to-item factory. BlockCreatureSpawnItem
     * therefore receives the same pre-built properties as the spawn eggs above, and no stack limit
     * or rarity is set here.
     */
    public static final DeferredItem<Item> BLOCK_CREATURE_SPAWN_EGG =
            FunnyPotion.ITEMS.registerItem(
                    "block_creature_spawn_egg",
                    BlockCreatureSpawnItem::new
            );

    /**
     * The block-creature tools below are all single-stack custom items. The state switcher and the
     * controller are rare; the replacer and the selector are uncommon.
     */
    public static final DeferredItem<Item> BLOCK_CREATURE_STATE_SWITCHER =
            FunnyPotion.ITEMS.register(
                    "block_creature_state_switcher",
                    key -> new BlockCreatureStateSwitcherItem(
                            new Item.Properties()
                                    .stacksTo(1)
                                    .rarity(Rarity.RARE)
                                    .setId(ResourceKey.create(Registries.ITEM, key))
                    )
            );
    public static final DeferredItem<Item> BLOCK_CREATURE_CONTROLLER =
            FunnyPotion.ITEMS.register(
                    "block_creature_controller",
                    key -> new BlockCreatureControllerItem(
                            new Item.Properties()
                                    .stacksTo(1)
                                    .rarity(Rarity.RARE)
                                    .setId(ResourceKey.create(Registries.ITEM, key))
                    )
            );
    public static final DeferredItem<Item> BLOCK_CREATURE_BLOCK_REPLACER =
            FunnyPotion.ITEMS.register(
                    "block_creature_block_replacer",
                    key -> new BlockCreatureBlockReplacerItem(new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.UNCOMMON)
                            .setId(ResourceKey.create(Registries.ITEM, key))
            ));

    public static final DeferredItem<Item> BLOCK_CREATURE_SELECTOR =
            FunnyPotion.ITEMS.register(
                    "block_creature_selector",
                    key -> new BlockCreatureSelectorItem(
                            new Item.Properties()
                                    .stacksTo(1)
                                    .rarity(Rarity.UNCOMMON)
                                    .setId(ResourceKey.create(Registries.ITEM, key))
                    )
            );

    /**
     * There are six move items, one per Direction. They all share one item class and differ only
     * in the direction passed through registerMoveItem.
     */
    public static final DeferredItem<Item> BLOCK_CREATURE_MOVE_NORTH =
            registerMoveItem("block_creature_move_north", Direction.NORTH);
    public static final DeferredItem<Item> BLOCK_CREATURE_MOVE_SOUTH =
            registerMoveItem("block_creature_move_south", Direction.SOUTH);
    public static final DeferredItem<Item> BLOCK_CREATURE_MOVE_EAST =
            registerMoveItem("block_creature_move_east", Direction.EAST);
    public static final DeferredItem<Item> BLOCK_CREATURE_MOVE_WEST =
            registerMoveItem("block_creature_move_west", Direction.WEST);
    public static final DeferredItem<Item> BLOCK_CREATURE_MOVE_UP =
            registerMoveItem("block_creature_move_up", Direction.UP);
    public static final DeferredItem<Item> BLOCK_CREATURE_MOVE_DOWN =
            registerMoveItem("block_creature_move_down", Direction.DOWN);

    /**
     * These two entries have unmodified default properties, the same as CARAMEL; any special use
     * has to come from outside this class.
     */
    public static final DeferredItem<Item> ICON_KILL_GUA_BEE_RANGED =
            FunnyPotion.ITEMS.registerSimpleItem("icon_kill_gua_bee_ranged", p -> p);

    public static final DeferredItem<Item> ICON_KILLED_BY_GUA_BEE_TNT =
            FunnyPotion.ITEMS.registerSimpleItem("icon_killed_by_gua_bee_tnt", p -> p);
    /**
     * These two suppliers sit after the item fields but follow the same lazy splash-potion pattern
     * as the earlier block.
     */
    public static final Supplier<ItemStack> IRON_DRILLING_RIGHT_FOOT_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.IRON_DRILLING_RIGHT_FOOT);

    public static final Supplier<ItemStack> DRIVE_SLIDE_SPLASH_POTION = () ->
            PotionContents.createItemStack(Items.SPLASH_POTION, FunnyPotionPotions.DRIVE_SLIDE);

    // ===== 身体彩绘 =====

    public static final DeferredItem<Item> BODY_PAINT_MANNEQUIN_SPAWNER =
            FunnyPotion.ITEMS.register(
                    "body_paint_mannequin_spawner",
                    key -> new BodyPaintMannequinSpawnerItem(
                            new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON)
                                    .setId(ResourceKey.create(Registries.ITEM, key))
                    )
            );

    /**
     * The colour picker is capped at one per slot. The mannequin spawner above stacks to 16, which
     * lets several mannequins be placed from one stack.
     */
    public static final DeferredItem<Item> BODY_PAINT_COLOR_PICKER =
            FunnyPotion.ITEMS.register(
                    "body_paint_color_picker",
                    key -> new BodyPaintColorPickerItem(
                            new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)
                                    .setId(ResourceKey.create(Registries.ITEM, key))
                    )
            );

    /**
     * Brush and eraser are both common and single-stack. Neither one sets durability, so using
     * them does not wear them down.
     */
    public static final DeferredItem<Item> BODY_PAINT_BRUSH =
            FunnyPotion.ITEMS.register(
                    "body_paint_brush",
                    key -> new BodyPaintBrushItem(
                            new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)
                                    .setId(ResourceKey.create(Registries.ITEM, key))
                    )
            );

    public static final DeferredItem<Item> BODY_PAINT_ERASER =
            FunnyPotion.ITEMS.register(
                    "body_paint_eraser",
                    key -> new BodyPaintEraserItem(
                            new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)
                                    .setId(ResourceKey.create(Registries.ITEM, key))
                    )
            );

    /**
     * The skin scroll and super eraser set no rarity, so they keep the default common rarity, as
     * the brush does explicitly.
     */
    public static final DeferredItem<Item> BODY_PAINT_SKIN_SCROLL =
            FunnyPotion.ITEMS.register(
                    "body_paint_skin_scroll",
                    key -> new BodyPaintSkinScrollItem(
                            new Item.Properties().stacksTo(1)
                                    .setId(ResourceKey.create(Registries.ITEM, key))
                    )
            );

    public static final DeferredItem<Item> BODY_PAINT_SUPER_ERASER =
            FunnyPotion.ITEMS.register(
                    "body_paint_super_eraser",
                    key -> new BodyPaintSuperEraserItem(
                            new Item.Properties().stacksTo(1)
                                    .setId(ResourceKey.create(Registries.ITEM, key))
                    )
            );

    /**
     * Static, so it can be called without an instance of this class. It receives the RegisterEvent
     * for every registry, not only the item registry.
     */
    @SubscribeEvent
    public static void registerModItems(RegisterEvent event) {
    }

    /**
     * stacksTo(1) is combined with durability, because a damageable item cannot stack. The
     * material value is passed straight to MaterialFishingRodItem; this helper does not read it.
     */
    private static DeferredItem<Item> registerMaterialFishingRod(String name, int durability, FishingRodMaterial material) {
        return FunnyPotion.ITEMS.register(name,
                key -> new MaterialFishingRodItem(
                        new Item.Properties().stacksTo(1).durability(durability)
                                .setId(ResourceKey.create(Registries.ITEM, key)),
                        material
                )
        );
    }

    /**
     * Takes a Holder instead of a Supplier so that callers can pass getDelegate(). value() runs
     * inside the factory, at registration time, so it needs the block to be registered by then.
     */
    private static DeferredItem<Item> registerTierBlockItem(String name, Holder<Block> block) {
        return FunnyPotion.ITEMS.register(name,
                key -> new Op2TrashBlockItem(block.value(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key)))
        );
    }

    /**
     * The block Supplier is read only inside the factory. Passing a Supplier instead of a Block
     * keeps block lookup out of class initialisation.
     */
    private static DeferredItem<Item> registerWatermelonBlockItem(String name, Supplier<? extends Block> block) {
        return FunnyPotion.ITEMS.register(name,
                key -> new BlockItem(block.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key))));
    }

    /**
     * The bound Supplier<? extends WatermelonBlock> accepts only watermelon blocks, because
     * WatermelonHalfBlockItem needs that type; the full-block helper takes any Block.
     */
    private static DeferredItem<Item> registerWatermelonHalfBlockItem(String name, Supplier<? extends WatermelonBlock> block) {
        return FunnyPotion.ITEMS.register(name,
                key -> new WatermelonHalfBlockItem(block.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key))));
    }

    /**
     * Convenience overload for slices without extra effects; it passes Consumables.DEFAULT_FOOD as
     * the consumable.
     */
    private static DeferredItem<Item> registerWatermelonSlice(String name, int nutrition, float saturation, Rarity rarity) {
        return registerWatermelonSlice(name, nutrition, saturation, rarity, Consumables.DEFAULT_FOOD);
    }

    /**
     * Builds the slice food from the given numbers; the final saturation is nutrition × saturation
     * × 2. usingConvertsTo leaves a watermelon peel behind after each slice is eaten. The get()
     * call requires the peel to be registered first, so any new slice must be declared after
     * WATERMELON_PEEL.
     */
    private static DeferredItem<Item> registerWatermelonSlice(String name, int nutrition, float saturation, Rarity rarity, Consumable consumable) {
        return FunnyPotion.ITEMS.register(name,
                key -> new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key)).rarity(rarity)
                        .food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation).build(),
                                consumable)
                        .usingConvertsTo(WATERMELON_PEEL.get())));
    }

    /**
     * Common, single-stack move tool. The direction is passed to the item constructor, so the move
     * direction is fixed when the item is registered.
     */
    private static DeferredItem<Item> registerMoveItem(String name, Direction dir) {
        return FunnyPotion.ITEMS.register(name,
                key -> new BlockCreatureMoveItem(
                        new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)
                                .setId(ResourceKey.create(Registries.ITEM, key)),
                        dir
                )
        );
    }

    /**
     * Calling any static method of this class starts its initialisation. That runs every field
     * initializer above and queues all the entries in FunnyPotion.ITEMS, so the call has to come
     * before that register is attached to the event bus.
     */
    public static void register() {

    }
}
