/*
 * Registers the Fabric side of the mod and wires its gameplay hooks. Static fields register every
 * item, status effect, potion and the thrown entity type into the game registries as the class
 * loads, so each field holds the registered object and later fields can use earlier ones, as the
 * potions use the effects above them. onInitialize then runs once. It attaches the client
 * renderer, registers and fills the creative tab, adds five brewing recipes, and subscribes to
 * server ticks, item use and block attacks. The tick hook runs every task in the shared
 * TickUtil.tasks list, and the block-attack hook works with PlaceAtWillEffect through its static
 * blockPlacingLock flag.
 */
package org.syviro.funnypotion;

import com.google.common.collect.ImmutableList;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.fabricmc.fabric.api.registry.FabricBrewingRecipeRegistryBuilder;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2378;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_4174;
import net.minecraft.class_5253;
import net.minecraft.class_5321;
import net.minecraft.class_7471;
import net.minecraft.class_7604;
import net.minecraft.class_7923;
import net.minecraft.class_953;

import org.syviro.funnypotion.effect.EnderManEffect;
import org.syviro.funnypotion.effect.GreenBeanEffect;
import org.syviro.funnypotion.effect.PlaceAtWillEffect;
import org.syviro.funnypotion.effect.SoapEffect;
import org.syviro.funnypotion.effect.WetEffect;
import org.syviro.funnypotion.entity.DNAThrownEntity;
import org.syviro.funnypotion.items.DNAItem;
import org.syviro.funnypotion.items.DNAShearsItem;
import org.syviro.funnypotion.utils.TickUtil;

/**
 * All static registrations below have already happened by the time onInitialize is called. Field
 * order matters because Java initializes static fields from top to bottom, and a field read before
 * its own initializer has run is still null.
 */
public class FunnyPotion implements ModInitializer {

    /**
     * Each DNA item ties one entity type to two int values and is registered under its own
     * funnypotion id. Each gets its own unmodified settings object, so none of them inherits the
     * stack limit or damage given to the shears below.
     */
    public static final DNAItem ARMADILLO_DNA_ITEM = dnaItemRegister("armadillo_dna", new DNAItem(class_1299.field_47754, 11366765, 8538184, new class_1792.class_1793()));
    public static final DNAItem ALLAY_DNA_ITEM = dnaItemRegister("allay_dna", new DNAItem(class_1299.field_38384, 56063, 44543, new class_1792.class_1793()));
    public static final DNAItem AXOLOTL_DNA_ITEM = dnaItemRegister("axolotl_dna", new DNAItem(class_1299.field_28315, 16499171, 10890612, new class_1792.class_1793()));
    public static final DNAItem BAT_DNA_ITEM = dnaItemRegister("bat_dna", new DNAItem(class_1299.field_6108, 4996656, 986895, new class_1792.class_1793()));
    public static final DNAItem BEE_DNA_ITEM = dnaItemRegister("bee_dna", new DNAItem(class_1299.field_20346, 15582019, 4400155, new class_1792.class_1793()));
    public static final DNAItem BLAZE_DNA_ITEM = dnaItemRegister("blaze_dna", new DNAItem(class_1299.field_6099, 16167425, 16775294, new class_1792.class_1793()));
    public static final DNAItem BOGGED_DNA_ITEM = dnaItemRegister("bogged_dna", new DNAItem(class_1299.field_49148, 9084018, 3231003, new class_1792.class_1793()));
    public static final DNAItem BREEZE_DNA_ITEM = dnaItemRegister("breeze_dna", new DNAItem(class_1299.field_47244, 11506911, 9529055, new class_1792.class_1793()));
    public static final DNAItem CAT_DNA_ITEM = dnaItemRegister("cat_dna", new DNAItem(class_1299.field_16281, 15714446, 9794134, new class_1792.class_1793()));
    public static final DNAItem CAMEL_DNA_ITEM = dnaItemRegister("camel_dna", new DNAItem(class_1299.field_40116, 16565097, 13341495, new class_1792.class_1793()));
    public static final DNAItem CAVE_SPIDER_DNA_ITEM = dnaItemRegister("cave_spider_dna", new DNAItem(class_1299.field_6084, 803406, 11013646, new class_1792.class_1793()));
    public static final DNAItem CHICKEN_DNA_ITEM = dnaItemRegister("chicken_dna", new DNAItem(class_1299.field_6132, 10592673, 16711680, new class_1792.class_1793()));
    public static final DNAItem COD_DNA_ITEM = dnaItemRegister("cod_dna", new DNAItem(class_1299.field_6070, 12691306, 15058059, new class_1792.class_1793()));
    public static final DNAItem COW_DNA_ITEM = dnaItemRegister("cow_dna", new DNAItem(class_1299.field_6085, 4470310, 10592673, new class_1792.class_1793()));
    /**
     * CREEPER_DNA_ITEM is the only DNA item put into the creative tab in onInitialize, and
     * TEMPLATE_DNA_ITEM below reuses this same entity type.
     */
    public static final DNAItem CREEPER_DNA_ITEM = dnaItemRegister("creeper_dna", new DNAItem(class_1299.field_6046, 894731, 0, new class_1792.class_1793()));
    public static final DNAItem DOLPHIN_DNA_ITEM = dnaItemRegister("dolphin_dna", new DNAItem(class_1299.field_6087, 2243405, 16382457, new class_1792.class_1793()));
    public static final DNAItem DONKEY_DNA_ITEM = dnaItemRegister("donkey_dna", new DNAItem(class_1299.field_6067, 5457209, 8811878, new class_1792.class_1793()));
    public static final DNAItem DROWNED_DNA_ITEM = dnaItemRegister("drowned_dna", new DNAItem(class_1299.field_6123, 9433559, 7969893, new class_1792.class_1793()));
    public static final DNAItem ELDER_GUARDIAN_DNA_ITEM = dnaItemRegister("elder_guardian_dna", new DNAItem(class_1299.field_6086, 13552826, 7632531, new class_1792.class_1793()));
    public static final DNAItem ENDER_DRAGON_DNA_ITEM = dnaItemRegister("ender_dragon_dna", new DNAItem(class_1299.field_6116, 1842204, 14711290, new class_1792.class_1793()));
    public static final DNAItem ENDERMAN_DNA_ITEM = dnaItemRegister("enderman_dna", new DNAItem(class_1299.field_6091, 1447446, 0, new class_1792.class_1793()));
    public static final DNAItem ENDERMITE_DNA_ITEM = dnaItemRegister("endermite_dna", new DNAItem(class_1299.field_6128, 1447446, 7237230, new class_1792.class_1793()));
    public static final DNAItem EVOKER_DNA_ITEM = dnaItemRegister("evoker_dna", new DNAItem(class_1299.field_6090, 9804699, 1973274, new class_1792.class_1793()));
    public static final DNAItem FOX_DNA_ITEM = dnaItemRegister("fox_dna", new DNAItem(class_1299.field_17943, 14005919, 13396256, new class_1792.class_1793()));
    public static final DNAItem FROG_DNA_ITEM = dnaItemRegister("frog_dna", new DNAItem(class_1299.field_37419, 13661252, 16762748, new class_1792.class_1793()));
    public static final DNAItem GHAST_DNA_ITEM = dnaItemRegister("ghast_dna", new DNAItem(class_1299.field_6107, 16382457, 12369084, new class_1792.class_1793()));
    public static final DNAItem GLOW_SQUID_DNA_ITEM = dnaItemRegister("glow_squid_dna", new DNAItem(class_1299.field_28402, 611926, 8778172, new class_1792.class_1793()));
    public static final DNAItem GOAT_DNA_ITEM = dnaItemRegister("goat_dna", new DNAItem(class_1299.field_30052, 10851452, 5589310, new class_1792.class_1793()));
    public static final DNAItem GUARDIAN_DNA_ITEM = dnaItemRegister("guardian_dna", new DNAItem(class_1299.field_6118, 5931634, 15826224, new class_1792.class_1793()));
    public static final DNAItem HOGLIN_DNA_ITEM = dnaItemRegister("hoglin_dna", new DNAItem(class_1299.field_21973, 13004373, 6251620, new class_1792.class_1793()));
    public static final DNAItem HORSE_DNA_ITEM = dnaItemRegister("horse_dna", new DNAItem(class_1299.field_6139, 12623485, 15656192, new class_1792.class_1793()));
    public static final DNAItem HUSK_DNA_ITEM = dnaItemRegister("husk_dna", new DNAItem(class_1299.field_6071, 7958625, 15125652, new class_1792.class_1793()));
    public static final DNAItem IRON_GOLEM_DNA_ITEM = dnaItemRegister("iron_golem_dna", new DNAItem(class_1299.field_6147, 14405058, 7643954, new class_1792.class_1793()));
    public static final DNAItem LLAMA_DNA_ITEM = dnaItemRegister("llama_dna", new DNAItem(class_1299.field_6074, 12623485, 10051392, new class_1792.class_1793()));
    public static final DNAItem MAGMA_CUBE_DNA_ITEM = dnaItemRegister("magma_cube_dna", new DNAItem(class_1299.field_6102, 3407872, 16579584, new class_1792.class_1793()));
    public static final DNAItem MOOSHROOM_DNA_ITEM = dnaItemRegister("mooshroom_dna", new DNAItem(class_1299.field_6143, 10489616, 12040119, new class_1792.class_1793()));
    public static final DNAItem MULE_DNA_ITEM = dnaItemRegister("mule_dna", new DNAItem(class_1299.field_6057, 1769984, 5321501, new class_1792.class_1793()));
    public static final DNAItem OCELOT_DNA_ITEM = dnaItemRegister("ocelot_dna", new DNAItem(class_1299.field_6081, 15720061, 5653556, new class_1792.class_1793()));
    public static final DNAItem PANDA_DNA_ITEM = dnaItemRegister("panda_dna", new DNAItem(class_1299.field_6146, 15198183, 1776418, new class_1792.class_1793()));
    public static final DNAItem PARROT_DNA_ITEM = dnaItemRegister("parrot_dna", new DNAItem(class_1299.field_6104, 894731, 16711680, new class_1792.class_1793()));
    public static final DNAItem PHANTOM_DNA_ITEM = dnaItemRegister("phantom_dna", new DNAItem(class_1299.field_6078, 4411786, 8978176, new class_1792.class_1793()));
    public static final DNAItem PIG_DNA_ITEM = dnaItemRegister("pig_dna", new DNAItem(class_1299.field_6093, 15771042, 14377823, new class_1792.class_1793()));
    public static final DNAItem PIGLIN_DNA_ITEM = dnaItemRegister("piglin_dna", new DNAItem(class_1299.field_22281, 10051392, 16380836, new class_1792.class_1793()));
    public static final DNAItem PIGLIN_BRUTE_DNA_ITEM = dnaItemRegister("piglin_brute_dna", new DNAItem(class_1299.field_25751, 5843472, 16380836, new class_1792.class_1793()));
    public static final DNAItem PILLAGER_DNA_ITEM = dnaItemRegister("pillager_dna", new DNAItem(class_1299.field_6105, 5451574, 9804699, new class_1792.class_1793()));
    public static final DNAItem POLAR_BEAR_DNA_ITEM = dnaItemRegister("polar_bear_dna", new DNAItem(class_1299.field_6042, 15658718, 14014157, new class_1792.class_1793()));
    public static final DNAItem PUFFERFISH_DNA_ITEM = dnaItemRegister("pufferfish_dna", new DNAItem(class_1299.field_6062, 16167425, 3654642, new class_1792.class_1793()));
    public static final DNAItem RABBIT_DNA_ITEM = dnaItemRegister("rabbit_dna", new DNAItem(class_1299.field_6140, 10051392, 7555121, new class_1792.class_1793()));
    public static final DNAItem RAVAGER_DNA_ITEM = dnaItemRegister("ravager_dna", new DNAItem(class_1299.field_6134, 7697520, 5984329, new class_1792.class_1793()));
    public static final DNAItem SALMON_DNA_ITEM = dnaItemRegister("salmon_dna", new DNAItem(class_1299.field_6073, 10489616, 951412, new class_1792.class_1793()));
    public static final DNAItem SHEEP_DNA_ITEM = dnaItemRegister("sheep_dna", new DNAItem(class_1299.field_6115, 15198183, 16758197, new class_1792.class_1793()));
    public static final DNAItem SHULKER_DNA_ITEM = dnaItemRegister("shulker_dna", new DNAItem(class_1299.field_6109, 9725844, 5060690, new class_1792.class_1793()));
    public static final DNAItem SILVERFISH_DNA_ITEM = dnaItemRegister("silverfish_dna", new DNAItem(class_1299.field_6125, 7237230, 3158064, new class_1792.class_1793()));
    public static final DNAItem SKELETON_DNA_ITEM = dnaItemRegister("skeleton_dna", new DNAItem(class_1299.field_6137, 12698049, 4802889, new class_1792.class_1793()));
    public static final DNAItem SKELETON_HORSE_DNA_ITEM = dnaItemRegister("skeleton_horse_dna", new DNAItem(class_1299.field_6075, 6842447, 15066584, new class_1792.class_1793()));
    public static final DNAItem SLIME_DNA_ITEM = dnaItemRegister("slime_dna", new DNAItem(class_1299.field_6069, 5349438, 8306542, new class_1792.class_1793()));
    public static final DNAItem SNIFFER_DNA_ITEM = dnaItemRegister("sniffer_dna", new DNAItem(class_1299.field_42622, 8855049, 2468720, new class_1792.class_1793()));
    public static final DNAItem SNOW_GOLEM_DNA_ITEM = dnaItemRegister("snow_golem_dna", new DNAItem(class_1299.field_6047, 14283506, 8496292, new class_1792.class_1793()));
    public static final DNAItem SPIDER_DNA_ITEM = dnaItemRegister("spider_dna", new DNAItem(class_1299.field_6079, 3419431, 11013646, new class_1792.class_1793()));
    public static final DNAItem SQUID_DNA_ITEM = dnaItemRegister("squid_dna", new DNAItem(class_1299.field_6114, 2243405, 7375001, new class_1792.class_1793()));
    public static final DNAItem STRAY_DNA_ITEM = dnaItemRegister("stray_dna", new DNAItem(class_1299.field_6098, 6387319, 14543594, new class_1792.class_1793()));
    public static final DNAItem STRIDER_DNA_ITEM = dnaItemRegister("strider_dna", new DNAItem(class_1299.field_23214, 10236982, 5065037, new class_1792.class_1793()));
    public static final DNAItem TADPOLE_DNA_ITEM = dnaItemRegister("tadpole_dna", new DNAItem(class_1299.field_37420, 7164733, 1444352, new class_1792.class_1793()));
    public static final DNAItem TRADER_LLAMA_DNA_ITEM = dnaItemRegister("trader_llama_dna", new DNAItem(class_1299.field_17714, 15377456, 4547222, new class_1792.class_1793()));
    public static final DNAItem TROPICAL_FISH_DNA_ITEM = dnaItemRegister("tropical_fish_dna", new DNAItem(class_1299.field_6111, 15690005, 16775663, new class_1792.class_1793()));
    public static final DNAItem TURTLE_DNA_ITEM = dnaItemRegister("turtle_dna", new DNAItem(class_1299.field_6113, 15198183, 44975, new class_1792.class_1793()));
    public static final DNAItem VEX_DNA_ITEM = dnaItemRegister("vex_dna", new DNAItem(class_1299.field_6059, 8032420, 15265265, new class_1792.class_1793()));
    public static final DNAItem VILLAGER_DNA_ITEM = dnaItemRegister("villager_dna", new DNAItem(class_1299.field_6077, 5651507, 12422002, new class_1792.class_1793()));
    public static final DNAItem VINDICATOR_DNA_ITEM = dnaItemRegister("vindicator_dna", new DNAItem(class_1299.field_6117, 9804699, 2580065, new class_1792.class_1793()));
    public static final DNAItem WANDERING_TRADER_DNA_ITEM = dnaItemRegister("wandering_trader_dna", new DNAItem(class_1299.field_17713, 4547222, 15377456, new class_1792.class_1793()));
    public static final DNAItem WARDEN_DNA_ITEM = dnaItemRegister("warden_dna", new DNAItem(class_1299.field_38095, 1001033, 3790560, new class_1792.class_1793()));
    public static final DNAItem WITCH_DNA_ITEM = dnaItemRegister("witch_dna", new DNAItem(class_1299.field_6145, 3407872, 5349438, new class_1792.class_1793()));
    public static final DNAItem WITHER_DNA_ITEM = dnaItemRegister("wither_dna", new DNAItem(class_1299.field_6119, 1315860, 5075616, new class_1792.class_1793()));
    public static final DNAItem WITHER_SKELETON_DNA_ITEM = dnaItemRegister("wither_skeleton_dna", new DNAItem(class_1299.field_6076, 1315860, 4672845, new class_1792.class_1793()));
    public static final DNAItem WOLF_DNA_ITEM = dnaItemRegister("wolf_dna", new DNAItem(class_1299.field_6055, 14144467, 13545366, new class_1792.class_1793()));
    public static final DNAItem ZOGLIN_DNA_ITEM = dnaItemRegister("zoglin_dna", new DNAItem(class_1299.field_23696, 13004373, 15132390, new class_1792.class_1793()));
    public static final DNAItem ZOMBIE_DNA_ITEM = dnaItemRegister("zombie_dna", new DNAItem(class_1299.field_6051, 44975, 7969893, new class_1792.class_1793()));
    public static final DNAItem ZOMBIE_HORSE_DNA_ITEM = dnaItemRegister("zombie_horse_dna", new DNAItem(class_1299.field_6048, 3232308, 9945732, new class_1792.class_1793()));
    public static final DNAItem ZOMBIE_VILLAGER_DNA_ITEM = dnaItemRegister("zombie_villager_dna", new DNAItem(class_1299.field_6054, 5651507, 7969893, new class_1792.class_1793()));
    public static final DNAItem ZOMBIFIED_PIGLIN_DNA_ITEM = dnaItemRegister("zombified_piglin_dna", new DNAItem(class_1299.field_6050, 15373203, 5009705, new class_1792.class_1793()));

    /**
     * Registry.register returns the value it was given, so the field initializers above keep the
     * same instance that the item registry holds. The id becomes funnypotion:<id>, for example
     * funnypotion:cow_dna for COW_DNA_ITEM.
     */
    public static DNAItem dnaItemRegister(String id, DNAItem dnaItem){
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("funnypotion", id), dnaItem);
    }

    /**
     * Food data for GREEN_BEAN: 4 nutrition, 1.0 saturation, edible even when not hungry, 2
     * seconds to eat, no leftover item, and one effect applied with chance 1.0, that is, on every
     * meal. The effect lasts 2280 ticks, which at 20 ticks a second is 114 seconds, at amplifier
     * 1, shown as level II.
     */
    public static final class_4174 GREEN_BEAN_COMPONENT = new class_4174(4, 1.0F, true, 2.0F,
            Optional.empty(), new ImmutableList.Builder<class_4174.class_9423>().add(new class_4174.class_9423(new class_1293(class_1294.field_5899, 2280, 1), 1.0F)).build());
    /**
     * This must stay below GREEN_BEAN_COMPONENT because the settings read that field while this
     * initializer runs. GREEN_BEAN is also the tab icon, a brewing ingredient and the item the use
     * hook checks for.
     */
    public static final class_1792 GREEN_BEAN = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("funnypotion", "green_bean"), new class_1792((new class_1792.class_1793()).method_19265(GREEN_BEAN_COMPONENT)));

    /**
     * This uses the same entity type as CREEPER_DNA_ITEM, but both int values are passed through
     * class_5253.class_5254.method_57174 first instead of being given as raw constants.
     */
    public static final DNAItem TEMPLATE_DNA_ITEM = dnaItemRegister("template_dna", new DNAItem(class_1299.field_6046, class_5253.class_5254.method_57174(16777215), class_5253.class_5254.method_57174(16777215), new class_1792.class_1793()));
    /**
     * A stack size of 1 and a maximum damage of 4 make each pair of shears a single-item stack
     * that can take 4 points of damage.
     */
    public static final DNAShearsItem DNA_SHEARS_ITEM = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("funnypotion", "dna_shears"), new DNAShearsItem((new class_1792.class_1793()).method_7889(1).method_7895(4)));

    /**
     * The five effects must be registered before the potions below, because the potion
     * initializers look them up as registry entries. A potion moved above its effect would pass
     * null.
     */
    public static final class_1291 ENDER_MAN_EFFECT = class_2378.method_10230(class_7923.field_41174, class_2960.method_60655("funnypotion", "ender_man_effect"), new EnderManEffect());
    public static final class_1291 SOAP_EFFECT = class_2378.method_10230(class_7923.field_41174, class_2960.method_60655("funnypotion", "soap_effect"), new SoapEffect());
    public static final class_1291 GREEN_BEAN_EFFECT = class_2378.method_10230(class_7923.field_41174, class_2960.method_60655("funnypotion", "green_bean_effect"), new GreenBeanEffect());
    public static final class_1291 PLACE_AT_WILL_EFFECT = class_2378.method_10230(class_7923.field_41174, class_2960.method_60655("funnypotion", "place_at_will_effect"), new PlaceAtWillEffect());
    public static final class_1291 WET_EFFECT = class_2378.method_10230(class_7923.field_41174, class_2960.method_60655("funnypotion", "wet_effect"), new WetEffect());

    /**
     * Each potion wraps one effect instance taken from the effect registry. 3600 ticks is 180
     * seconds, which is three minutes at 20 ticks a second.
     */
    public static final class_1842 ENDER_POTION = class_2378.method_10230(class_7923.field_41179, class_2960.method_60655("funnypotion", "ender_man_potion"),
            new class_1842(new class_1293(class_7923.field_41174.method_47983(ENDER_MAN_EFFECT), 3600)));
    public static final class_1842 SOAP_POTION = class_2378.method_10230(class_7923.field_41179, class_2960.method_60655("funnypotion", "soap_potion"),
            new class_1842(new class_1293(class_7923.field_41174.method_47983(SOAP_EFFECT), 3600)));
    public static final class_1842 GREEN_BEAN_POTION = class_2378.method_10230(class_7923.field_41179, class_2960.method_60655("funnypotion", "green_bean_potion"),
            new class_1842(new class_1293(class_7923.field_41174.method_47983(GREEN_BEAN_EFFECT), 3600)));
    /**
     * This potion lasts 72000 ticks, which is 3600 seconds or one hour, twenty times as long as
     * the other four potions.
     */
    public static final class_1842 PLACE_AT_WILL_POTION = class_2378.method_10230(class_7923.field_41179, class_2960.method_60655("funnypotion", "place_at_will_potion"),
            new class_1842(new class_1293(class_7923.field_41174.method_47983(PLACE_AT_WILL_EFFECT), 72000)));
    public static final class_1842 WET_POTION = class_2378.method_10230(class_7923.field_41179, class_2960.method_60655("funnypotion", "wet_potion"),
            new class_1842(new class_1293(class_7923.field_41174.method_47983(WET_EFFECT), 3600)));

    /**
     * This type is registered under the id packed_snowball and has a 0.25 by 0.25 box. Clients
     * track it up to 256 blocks away, with updates every 10 ticks. DNAThrownEntity's constructor
     * is the factory the game calls to create each instance.
     */
    public static final class_1299<DNAThrownEntity> DNA_ENTITY_TYPE = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("funnypotion",
            "packed_snowball"),
            FabricEntityTypeBuilder.<DNAThrownEntity>create(class_1311.field_17715, DNAThrownEntity::new)
                    .dimensions(class_4048.method_18385(0.25F, 0.25F)).trackRangeBlocks(256).trackedUpdateRate(10).build());

    /**
     * The same key is used both to register POTION_GROUP and to hook its entries event, so the two
     * must stay identical. It names funnypotion:fp in the item group registry.
     */
    public static final class_5321<class_1761> POTION_GROUP_KEY = class_5321.method_29179(class_7923.field_44687.method_30517(),
            class_2960.method_60655("funnypotion", "fp"));
    /**
     * The icon is a supplier, so the GREEN_BEAN stack is only built when the tab needs it. The
     * title is a translation key, which is shown as raw text if no language entry exists for it.
     */
    private static final class_1761 POTION_GROUP = FabricItemGroup.builder().method_47320(() -> new class_1799(GREEN_BEAN))
            .method_47321(class_2561.method_43471("itemGroup.funnypotion.fp")).method_47324();


    /**
     * Everything here only attaches listeners or registers the tab; no game logic runs directly
     * during initialization.
     */
    public void onInitialize() {

        // The renderer classes exist only on the client. The constructor reference, unlike a
        // lambda, puts no method into this class that a dedicated server would have to check.
        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
            EntityRendererRegistry.register(DNA_ENTITY_TYPE, class_953::new);
        }
        // Unlike the other content, the tab is registered here rather than at class load, and it
        // is addressed by the key built above instead of by an identifier.
        class_2378.method_39197(class_7923.field_44687, POTION_GROUP_KEY, POTION_GROUP);
        // This listener fills the tab each time its entries are built: fifteen potion stacks, then
        // two items. Only CREEPER_DNA_ITEM and DNA_SHEARS_ITEM are added; the other DNA items,
        // GREEN_BEAN and the template are not added here.
        ItemGroupEvents.modifyEntriesEvent(POTION_GROUP_KEY).register(itemGroup -> {
            // Each stack is the bottle item with the potion stored on it as a component. The five
            // potions repeat for three different bottle items, 5 x 3 = 15 entries, grouped by
            // bottle in this order.
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8574, class_7923.field_41179.method_47983(ENDER_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8574, class_7923.field_41179.method_47983(SOAP_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8574, class_7923.field_41179.method_47983(GREEN_BEAN_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8574, class_7923.field_41179.method_47983(PLACE_AT_WILL_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8574, class_7923.field_41179.method_47983(WET_POTION)));
            // Second group: the same five potions in the same order on another bottle item. Any
            // change to the potion list must be repeated in all three groups.
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8436, class_7923.field_41179.method_47983(ENDER_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8436, class_7923.field_41179.method_47983(SOAP_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8436, class_7923.field_41179.method_47983(GREEN_BEAN_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8436, class_7923.field_41179.method_47983(PLACE_AT_WILL_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8436, class_7923.field_41179.method_47983(WET_POTION)));
            // The third and last bottle group.
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8150, class_7923.field_41179.method_47983(ENDER_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8150, class_7923.field_41179.method_47983(SOAP_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8150, class_7923.field_41179.method_47983(GREEN_BEAN_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8150, class_7923.field_41179.method_47983(PLACE_AT_WILL_POTION)));
            itemGroup.method_45420(class_1844.method_57400(class_1802.field_8150, class_7923.field_41179.method_47983(WET_POTION)));
            // method_45421 adds an item directly instead of a stack carrying a potion.
            itemGroup.method_45421(CREEPER_DNA_ITEM);
            itemGroup.method_45421(DNA_SHEARS_ITEM);
        });

        // Each recipe turns the same base potion plus one ingredient into one of the mod's
        // potions. The five callbacks run whenever the brewing recipe registry is built, and each
        // adds one recipe.
        FabricBrewingRecipeRegistryBuilder.BUILD.register(builder -> builder.method_59705(
                class_1847.field_8991, class_1802.field_8634, class_7923.field_41179.method_47983(ENDER_POTION)));
        FabricBrewingRecipeRegistryBuilder.BUILD.register(builder -> builder.method_59705(
                class_1847.field_8991, class_1802.field_8554, class_7923.field_41179.method_47983(SOAP_POTION)));
        // This is the only recipe whose ingredient is the mod's own item. GREEN_BEAN is already
        // registered when this runs because static fields are initialized before onInitialize.
        FabricBrewingRecipeRegistryBuilder.BUILD.register(builder -> builder.method_59705(
                class_1847.field_8991, GREEN_BEAN, class_7923.field_41179.method_47983(GREEN_BEAN_POTION)));
        FabricBrewingRecipeRegistryBuilder.BUILD.register(builder -> builder.method_59705(
                class_1847.field_8991, class_1802.field_8866, class_7923.field_41179.method_47983(PLACE_AT_WILL_POTION)));
        FabricBrewingRecipeRegistryBuilder.BUILD.register(builder -> builder.method_59705(
                class_1847.field_8991, class_1802.field_8705, class_7923.field_41179.method_47983(WET_POTION)));

        // Run the queued tick tasks at the start of every server tick
        ServerTickEvents.START_SERVER_TICK.register(sv -> {
            // The list is static and shared with TickUtil, and each task receives the running
            // server. The isEmpty test only skips the iteration when nothing is queued.
            if (!TickUtil.tasks.isEmpty()) {
                TickUtil.tasks.forEach(t -> t.accept(sv));
            }
        });

        // This is called for every item use on both client and server. Returning anything other
        // than a pass stops the normal use of the item.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            // Only a server player holding GREEN_BEAN in the hand being used qualifies. On the
            // client the player is not a class_3222, so the client passes and uses the item
            // normally.
            if (player instanceof class_3222 && player.method_5998(hand).method_7909() == GREEN_BEAN) {
                ((class_3222) player).method_43505(class_7604.method_44857(class_7471.method_45098(player.method_5667(),
                        "谁说这豆老啊，这豆太棒了！")), false,
                        class_2556.method_44832(class_2556.field_11737, player));
                // The message above is built as an unsigned message from the player's UUID with
                // fixed text. It is sent to that same player with chat-type parameters taken from
                // the player. The bean's own use is then called here and its result returned; when
                // that result is not a pass, Fabric skips the normal use, so the item is not used
                // twice.
                return player.method_5998(hand).method_7913(world, player, hand);
            } else
                return class_1271.method_22430(player.method_5998(hand));
        });

        // This fires when a player starts hitting a block. It answers with a pass in both
        // branches, so the normal block attack follows whether or not blocks were placed.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            if (player instanceof class_3222 serverPlayerEntity) {
                // Four conditions must all hold: the main hand is used, the place-at-will effect
                // is active, the held item is a class_1747 block item, and
                // PlaceAtWillEffect.blockPlacingLock is set.
                if (hand == class_1268.field_5808 && player.method_6059(class_7923.field_41174.method_47983(PLACE_AT_WILL_EFFECT)) &&
                        player.method_5998(hand).method_7909() instanceof class_1747 && PlaceAtWillEffect.blockPlacingLock) {
                    // The flag is cleared before placing, so further attacks skip this branch
                    // until something sets blockPlacingLock back to true. Because the flag is
                    // static, one player's placement blocks every player's.
                    PlaceAtWillEffect.blockPlacingLock = false;
                    class_1799 stack = player.method_5998(hand); //不做判空，因为一定已经持有一个方块了
                    // Passes the player, the world, the held block stack, the attacked position
                    // and the face that was hit to PlaceAtWillEffect.placeBlocks.
                    PlaceAtWillEffect.placeBlocks(serverPlayerEntity, world, stack, pos, direction);
            }
                return class_1269.field_5811;
            }
            return class_1269.field_5811;
        });
    }
}
