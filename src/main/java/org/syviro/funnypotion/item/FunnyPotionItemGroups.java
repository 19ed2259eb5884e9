/*
 * Registers four creative-mode tabs on the mod's shared tab deferred register and fills each one
 * with entries when the game builds tab contents. Each static field makes its register call while
 * the class initializes, and stores a supplier that builds the tab once the registry fires. The
 * displayItems lambdas run later, and may run again whenever tab contents are rebuilt. They add
 * entries in the order written. The fishing tab also reads the enchantment registry from the
 * display parameters so it can add two enchanted books.
 */
package org.syviro.funnypotion.item;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.enchantment.FunnyPotionEnchantments;

/**
 * The four register calls below run when this class is initialized, so initialization must happen
 * before the deferred register fires its registry event. The annotation makes the event bus load
 * the class at startup.
 */
@EventBusSubscriber(modid = "funnypotion")
public class FunnyPotionItemGroups {
    /**
     * Tab id "fp" pairs with the title key "itemGroup.funnypotion.fp", so language files need
     * exactly that key or the raw key is shown. The icon is a vanilla item, so it is usable at any
     * point. The item get() calls sit inside the display lambda, so they resolve only when
     * contents are built, after items exist.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FUNNY_POTION_GROUP = FunnyPotion.CREATIVE_MODE_TABS.register("fp", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.funnypotion.fp"))
            .icon(Items.GLASS_BOTTLE::getDefaultInstance)
            .displayItems((itemDisplayParameters, output) -> {
                // Entries appear in the tab in call order, so moving a line moves the item in the
                // display. Vanilla throws while building contents if the same stack is accepted
                // twice in one tab, so each item must appear in this list only once.
                output.accept(FunnyPotionItems.SENS_LIGHT_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.STRONG_SENS_LIGHT_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.AFRAID_WATER_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.ANVIL_HEAD_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.ATTRACT_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.A_WITHER_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.BLEEDING_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.CHARGE_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.COAL_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.FURNACE_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.GHOST_HEAL_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.IRON_SWORD_ARMS_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.NUCLEAR_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.ONLY_IN_WATER_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.OXIDATION_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.REVENGE_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.SPONGE_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.UNITY_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.ALWAYS_BACK_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.NO_BACK_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.SHOOT_BACK_THREE_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.THIEF_MASTER_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.THIEF_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.POLTERGEIST_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.CRAFT_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.DECRAFT_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.BREW_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.SMELT_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.QUICKSAND_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.STICK_CLIMBING_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.CLIMBING_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.MLG_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.EMOTION_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.JOY_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.SADNESS_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.ANGER_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.FEAR_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.DISGUST_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.LIGHTNING_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.SHIELD_BREAKER_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.TRACKING_MINING_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.IMPACT_BLAST_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.ROTATE_PROJ_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.XRAY_MINING_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.FAST_FISHING_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.SONAR_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.HARPOON_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.TIDE_CALL_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.IRON_DRILLING_RIGHT_FOOT_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.DRIVE_SLIDE_SPLASH_POTION.get());
            }).build());
    /**
     * The icon uses a method reference whose receiver is an expression. Java evaluates
     * DIAMOND_FISHING_ROD.get() when this builder supplier runs, not when the icon is drawn. That
     * item must therefore already be registered when the tab is built.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FUNNY_POTION_FISHING_GROUP = FunnyPotion.CREATIVE_MODE_TABS.register("ft", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.funnypotion.ft"))
            .icon(FunnyPotionItems.DIAMOND_FISHING_ROD.get()::getDefaultInstance)
            .displayItems((itemDisplayParameters, output) -> {
                // Fishing rods come first, ordered by material, followed by the other items of
                // this tab.
                output.accept(FunnyPotionItems.COAL_FISHING_ROD.get());
                output.accept(FunnyPotionItems.COPPER_FISHING_ROD.get());
                output.accept(FunnyPotionItems.IRON_FISHING_ROD.get());
                output.accept(FunnyPotionItems.GOLD_FISHING_ROD.get());
                output.accept(FunnyPotionItems.REDSTONE_FISHING_ROD.get());
                output.accept(FunnyPotionItems.LAPIS_FISHING_ROD.get());
                output.accept(FunnyPotionItems.DIAMOND_FISHING_ROD.get());
                output.accept(FunnyPotionItems.EMERALD_FISHING_ROD.get());
                output.accept(FunnyPotionItems.NETHERITE_FISHING_ROD.get());
                output.accept(FunnyPotionItems.CARAMEL.get());
                output.accept(FunnyPotionItems.ENVELOPE.get());
                output.accept(FunnyPotionItems.GENTLEMAN_EMERALD.get());
                output.accept(FunnyPotionItems.POUND.get());
                output.accept(FunnyPotionItems.COMPRESSED_POUND_1.get());
                output.accept(FunnyPotionItems.COMPRESSED_POUND_2.get());
                output.accept(FunnyPotionItems.COMPRESSED_POUND_3.get());
                output.accept(FunnyPotionItems.COMPRESSED_POUND_4.get());
                output.accept(FunnyPotionItems.COMPRESSED_POUND_5.get());
                output.accept(FunnyPotionItems.COMPRESSED_POUND_6.get());
                output.accept(FunnyPotionItems.MILLION_POUND.get());
                output.accept(FunnyPotionItems.OP2TRASH_HANG_BLOCK.get());
                output.accept(FunnyPotionItems.OP2TRASH_TOP_BLOCK.get());
                output.accept(FunnyPotionItems.OP2TRASH_ELITE_BLOCK.get());
                output.accept(FunnyPotionItems.OP2TRASH_NPC_BLOCK.get());
                output.accept(FunnyPotionItems.OP2TRASH_TRASH_BLOCK.get());
                output.accept(FunnyPotionItems.OP2TRASH_BOARD_BACK.get());
                output.accept(FunnyPotionItems.LAYERED_STACK_TABLE.get());
                output.accept(FunnyPotionItems.LAYERED_STACK_ITEM.get());
                output.accept(FunnyPotionItems.FOOD_LAYERED_STACK_ITEM.get());
                output.accept(FunnyPotionItems.ARROW_LAYERED_STACK_ITEM.get());
                output.accept(FunnyPotionItems.SPEAR_LAYERED_STACK_ITEM.get());
                output.accept(FunnyPotionItems.WATERMELON_RIPE.get());
                output.accept(FunnyPotionItems.WATERMELON_RIPE_HALF.get());
                output.accept(FunnyPotionItems.WATERMELON_RAW.get());
                output.accept(FunnyPotionItems.WATERMELON_RAW_HALF.get());
                output.accept(FunnyPotionItems.WATERMELON_GOLDEN.get());
                output.accept(FunnyPotionItems.WATERMELON_GOLDEN_HALF.get());
                output.accept(FunnyPotionItems.WATERMELON_HOLLOW.get());
                output.accept(FunnyPotionItems.WATERMELON_HOLLOW_HALF.get());
                output.accept(FunnyPotionItems.WATERMELON_RIPE_SLICE.get());
                output.accept(FunnyPotionItems.WATERMELON_RAW_SLICE.get());
                output.accept(FunnyPotionItems.WATERMELON_GOLDEN_SLICE.get());
                output.accept(FunnyPotionItems.WATERMELON_PEEL.get());
                output.accept(FunnyPotionItems.KNIFE.get());
                output.accept(FunnyPotionItems.PLUNGER.get());
                output.accept(FunnyPotionItems.TOILET_CORE.get());
                output.accept(FunnyPotionItems.OP2TRASH_SPAWN_EGG.get());
                output.accept(FunnyPotionItems.OP2TRASH_HANG_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.OP2TRASH_TOP_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.OP2TRASH_ELITE_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.OP2TRASH_NPC_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.OP2TRASH_TRASH_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.BLOCK_CREATURE_SPAWN_EGG.get());
                output.accept(FunnyPotionItems.BLOCK_CREATURE_STATE_SWITCHER.get());
                output.accept(FunnyPotionItems.BLOCK_CREATURE_CONTROLLER.get());
                output.accept(FunnyPotionItems.BLOCK_CREATURE_BLOCK_REPLACER.get());
                output.accept(FunnyPotionItems.BLOCK_CREATURE_SELECTOR.get());
                output.accept(FunnyPotionItems.BLOCK_CREATURE_MOVE_NORTH.get());
                output.accept(FunnyPotionItems.BLOCK_CREATURE_MOVE_SOUTH.get());
                output.accept(FunnyPotionItems.BLOCK_CREATURE_MOVE_EAST.get());
                output.accept(FunnyPotionItems.BLOCK_CREATURE_MOVE_WEST.get());
                output.accept(FunnyPotionItems.BLOCK_CREATURE_MOVE_UP.get());
                output.accept(FunnyPotionItems.BLOCK_CREATURE_MOVE_DOWN.get());
                output.accept(FunnyPotionItems.FOOTBALL_BLOCK.get());
                output.accept(FunnyPotionItems.ICE_BEE_NEST.get());
                output.accept(FunnyPotionItems.ICE_HONEY_BOTTLE.get());
                output.accept(FunnyPotionItems.ICE_BEE_SPAWN_EGG.get());
                output.accept(FunnyPotionItems.GUA_BEE_SPAWN_EGG.get());
                output.accept(FunnyPotionItems.BODY_PAINT_MANNEQUIN_SPAWNER.get());
                output.accept(FunnyPotionItems.BODY_PAINT_COLOR_PICKER.get());
                output.accept(FunnyPotionItems.BODY_PAINT_BRUSH.get());
                output.accept(FunnyPotionItems.BODY_PAINT_ERASER.get());
                output.accept(FunnyPotionItems.BODY_PAINT_SKIN_SCROLL.get());
                output.accept(FunnyPotionItems.BODY_PAINT_SUPER_ERASER.get());

                // The holder lookup comes from the display parameters, which carry the current
                // world's registries. That makes data-driven enchantments reachable here, where no
                // static field holds them. lookupOrThrow throws if no enchantment registry is
                // present.
                HolderLookup.RegistryLookup<Enchantment> enchantmentRegistry =
                        itemDisplayParameters.holders().lookupOrThrow(Registries.ENCHANTMENT);

                // getOrThrow throws if either key has no registered enchantment, for example when
                // its data file fails to load. That exception escapes the content build for this
                // whole tab, not just these two books.
                Holder<Enchantment> blastShoot = enchantmentRegistry.getOrThrow(FunnyPotionEnchantments.BLAST_SHOOT);
                Holder<Enchantment> fireShoot = enchantmentRegistry.getOrThrow(FunnyPotionEnchantments.FIRE_SHOOT);

                // Each book is a fresh stack. Its enchantments are built in a mutable copy of the
                // empty set, fixed at level 1, and frozen with toImmutable before being attached.
                ItemStack blastShootBook = new ItemStack(Items.ENCHANTED_BOOK);
                ItemEnchantments.Mutable blastShootEnchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                blastShootEnchantments.set(blastShoot, 1);
                // setEnchantments replaces whatever enchantment data the stack held with this
                // one-entry set.
                EnchantmentHelper.setEnchantments(blastShootBook, blastShootEnchantments.toImmutable());
                output.accept(blastShootBook);

                // This repeats the same steps for the second enchantment. Both books share the
                // item ENCHANTED_BOOK but differ in their enchantment data. Vanilla's duplicate
                // check compares components as well as the item, so the two stacks are not
                // rejected as the same entry.
                ItemStack fireShootBook = new ItemStack(Items.ENCHANTED_BOOK);
                ItemEnchantments.Mutable fireShootEnchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                fireShootEnchantments.set(fireShoot, 1);
                EnchantmentHelper.setEnchantments(fireShootBook, fireShootEnchantments.toImmutable());
                output.accept(fireShootBook);
            }).build());
    /**
     * The icon here is a lambda, so CHAKURA.get() runs only when the icon is first requested, not
     * when the builder supplier runs.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ANIME_POTION_GROUP = FunnyPotion.CREATIVE_MODE_TABS.register("fa", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.funnypotion.fa"))
            .icon(() -> FunnyPotionItems.CHAKURA.get().getDefaultInstance())
            .displayItems((itemDisplayParameters, output) -> {
                // CHAKURA and the two element entries are passed without .get(), unlike the splash
                // potions below them.
                output.accept(FunnyPotionItems.CHAKURA);
                output.accept(FunnyPotionItems.FIRE_ELEMENT);
                output.accept(FunnyPotionItems.EARTH_ELEMENT);
                output.accept(FunnyPotionItems.DASH_SPLASH_POTION.get());
                output.accept(FunnyPotionItems.OVERLOAD_SPLASH_POTION.get());
            }).build());
    /**
     * Tab "yl" uses CARAMEL as its icon, and its display lambda accepts nothing, so the tab is
     * listed with no entries.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> URBAN_LEGEND_GROUP = FunnyPotion.CREATIVE_MODE_TABS.register("yl", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.funnypotion.yl"))
            .icon(() -> FunnyPotionItems.CARAMEL.get().getDefaultInstance())
            .displayItems((itemDisplayParameters, output) -> {
            }).build());

    /**
     * The body is empty. Every tab is registered through the deferred register fields above, not
     * through this handler.
     */
    @SubscribeEvent
    public static void registerItemGroup(RegisterEvent event) {
    }
}
