/*
 * Registers the mod's potions, each holding one effect instance built from an effect holder, a
 * duration in ticks and an amplifier. Every static field calls one of the register overloads,
 * which go through FunnyPotion.POTIONS and return the holder for the new potion. The overloads
 * without a level use amplifier 0, and the prefixed overloads join the prefix and the name with an
 * underscore to form the registry name. The fields register when the class is initialized, in
 * declaration order, so the overloads above them must stay static.
 */
package org.syviro.funnypotion.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.syviro.funnypotion.FunnyPotion;

@EventBusSubscriber(modid = "funnypotion")
public class FunnyPotionPotions {
    @SubscribeEvent
    public static void registerPotion(RegisterEvent event){
    }
    public static void register(){}
    public static Holder<Potion> register(Holder<MobEffect> effect, String name, int time, int level){
        // The factory receives the full registry id but passes only its path to the Potion, so the
        // potion name has no namespace, for example "sens_light".
        return FunnyPotion.POTIONS.register(name, registryName -> new Potion(registryName.getPath(), new MobEffectInstance(effect,time,level)));
    }
    /**
     * Amplifier defaults to 0, so the effect applies at level I.
     */
    public static Holder<Potion> register(Holder<MobEffect> effect, String name, int time){
        return register(effect,name,time,0);
    }
    /**
     * The registry name is the prefix, an underscore and the base name: "strong" and "sens_light"
     * give "strong_sens_light".
     */
    public static Holder<Potion> register(Holder<MobEffect> effect, String pre, String name, int time, int level){
        return FunnyPotion.POTIONS.register(pre+"_"+name, registryName -> new Potion(registryName.getPath(), new MobEffectInstance(effect,time,level)));
    }
    /**
     * Same underscore naming as above, with amplifier 0.
     */
    public static Holder<Potion> register(Holder<MobEffect> effect, String pre, String name, int time){
        return register(effect,pre,name,time,0);
    }
    /**
     * 3600 ticks is 3 minutes at 20 ticks per second, at amplifier 0.
     */
    public static final Holder<Potion> SENS_LIGHT = register(FunnyPotionEffects.SENS_LIGHT, "sens_light", 3600);
    /**
     * Same effect and 3 minute duration as SENS_LIGHT, but with amplifier 1 (level II) under the
     * name "strong_sens_light".
     */
    public static final Holder<Potion> STRONG_SENS_LIGHT = register(FunnyPotionEffects.SENS_LIGHT,"strong", "sens_light", 3600,1);
    /**
     * 12000 ticks is 10 minutes.
     */
    public static final Holder<Potion> AFRAID_WATER = register(FunnyPotionEffects.AFRAID_WATER,"afraid_water",12000);
    /**
     * 440 ticks is 22 seconds; DASH below uses the same length.
     */
    public static final Holder<Potion> OVERLOAD = register(FunnyPotionEffects.OVERLOAD, "overload", 440);
    public static final Holder<Potion> DASH = register(FunnyPotionEffects.DASH, "dash", 440);
    public static final Holder<Potion> ANVIL_HEAD = register(FunnyPotionEffects.ANVIL_HEAD, "anvil_head", 3600);
    public static final Holder<Potion> ATTRACT = register(FunnyPotionEffects.ATTRACT, "attract", 3600);
    public static final Holder<Potion> A_WITHER = register(FunnyPotionEffects.A_WITHER, "a_wither", 3600);
    /**
     * 600 ticks is 30 seconds.
     */
    public static final Holder<Potion> BLEEDING = register(FunnyPotionEffects.BLEEDING, "bleeding", 600);
    public static final Holder<Potion> CHARGE = register(FunnyPotionEffects.CHARGE, "charge", 3600);
    public static final Holder<Potion> COAL = register(FunnyPotionEffects.COAL, "coal", 3600);
    public static final Holder<Potion> FURNACE = register(FunnyPotionEffects.FURNACE, "furnace", 3600);
    /**
     * The registry name is "undead_heal" and does not follow the field name, so lookups by id must
     * use "undead_heal".
     */
    public static final Holder<Potion> GHOST_HEAL = register(FunnyPotionEffects.GHOST_HEAL, "undead_heal", 3600);
    public static final Holder<Potion> IRON_SWORD_ARMS = register(FunnyPotionEffects.IRON_SWORD_ARMS, "iron_sword_arms", 3600);
    /**
     * 200 ticks is 10 seconds, the shortest duration here apart from the 1 tick potions.
     */
    public static final Holder<Potion> NUCLEAR = register(FunnyPotionEffects.NUCLEAR, "nuclear", 200);
    public static final Holder<Potion> ONLY_IN_WATER = register(FunnyPotionEffects.ONLY_IN_WATER, "only_in_water", 3600);
    public static final Holder<Potion> OXIDATION = register(FunnyPotionEffects.OXIDATION, "oxidation", 3600);
    public static final Holder<Potion> REVENGE = register(FunnyPotionEffects.REVENGE, "revenge", 3600);
    public static final Holder<Potion> SPONGE = register(FunnyPotionEffects.SPONGE, "sponge", 3600);
    public static final Holder<Potion> UNITY = register(FunnyPotionEffects.UNITY, "unity", 3600);
    public static final Holder<Potion> ALWAYS_BACK = register(FunnyPotionEffects.ALWAYS_BACK, "always_back", 3600);
    public static final Holder<Potion> NO_BACK = register(FunnyPotionEffects.NO_BACK, "no_back", 3600);
    public static final Holder<Potion> SHOOT_BACK_THREE = register(FunnyPotionEffects.SHOOT_BACK_THREE, "shoot_back_three", 3600);
    /**
     * The effect instance lasts a single tick.
     */
    public static final Holder<Potion> THIEF_MASTER = register(FunnyPotionEffects.THIEF_MASTER, "thief_master", 1);
    public static final Holder<Potion> THIEF = register(FunnyPotionEffects.THIEF, "thief", 3600);
    public static final Holder<Potion> POLTERGEIST = register(FunnyPotionEffects.POLTERGEIST, "poltergeist", 3600);
    /**
     * CRAFT, DECRAFT, BREW and SMELT all last only 1 tick.
     */
    public static final Holder<Potion> CRAFT = register(FunnyPotionEffects.CRAFT, "craft", 1);
    public static final Holder<Potion> DECRAFT = register(FunnyPotionEffects.DECRAFT, "decraft", 1);
    public static final Holder<Potion> BREW = register(FunnyPotionEffects.BREW, "brew", 1);
    public static final Holder<Potion> SMELT = register(FunnyPotionEffects.SMELT, "smelt", 1);
    /**
     * From here to the end of the list every potion lasts 3600 ticks at amplifier 0, with the
     * field name lowercased as its registry name.
     */
    public static final Holder<Potion> QUICKSAND = register(FunnyPotionEffects.QUICKSAND, "quicksand", 3600);
    public static final Holder<Potion> STICK_CLIMBING = register(FunnyPotionEffects.STICK_CLIMBING, "stick_climbing", 3600);
    public static final Holder<Potion> CLIMBING = register(FunnyPotionEffects.CLIMBING, "climbing", 3600);
    public static final Holder<Potion> MLG = register(FunnyPotionEffects.MLG, "mlg", 3600);
    public static final Holder<Potion> EMOTION = register(FunnyPotionEffects.EMOTION, "emotion", 3600);
    public static final Holder<Potion> JOY = register(FunnyPotionEffects.JOY, "joy", 3600);
    public static final Holder<Potion> SADNESS = register(FunnyPotionEffects.SADNESS, "sadness", 3600);
    public static final Holder<Potion> ANGER = register(FunnyPotionEffects.ANGER, "anger", 3600);
    public static final Holder<Potion> FEAR = register(FunnyPotionEffects.FEAR, "fear", 3600);
    public static final Holder<Potion> DISGUST = register(FunnyPotionEffects.DISGUST, "disgust", 3600);
    public static final Holder<Potion> LIGHTNING = register(FunnyPotionEffects.LIGHTNING, "lightning", 3600);
    public static final Holder<Potion> SHIELD_BREAKER = register(FunnyPotionEffects.SHIELD_BREAKER, "shield_breaker", 3600);
    public static final Holder<Potion> TRACKING_MINING = register(FunnyPotionEffects.TRACKING_MINING, "tracking_mining", 3600);
    public static final Holder<Potion> IMPACT_BLAST = register(FunnyPotionEffects.IMPACT_BLAST, "impact_blast", 3600);
    public static final Holder<Potion> ROTATE_PROJ = register(FunnyPotionEffects.ROTATE_PROJ, "rotate_proj", 3600);
    public static final Holder<Potion> XRAY_MINING = register(FunnyPotionEffects.XRAY_MINING, "xray_mining", 3600);
    public static final Holder<Potion> FAST_FISHING = register(FunnyPotionEffects.FAST_FISHING, "fast_fishing", 3600);
    public static final Holder<Potion> SONAR = register(FunnyPotionEffects.SONAR, "sonar", 3600);
    public static final Holder<Potion> HARPOON = register(FunnyPotionEffects.HARPOON, "harpoon", 3600);
    public static final Holder<Potion> TIDE_CALL = register(FunnyPotionEffects.TIDE_CALL, "tide_call", 3600);
    /**
     * The five op2trash potions each wrap a separate effect but share the "op2trash_" naming and
     * the 3 minute duration.
     */
    public static final Holder<Potion> OP2TRASH_HANG = register(FunnyPotionEffects.OP2TRASH_HANG, "op2trash_hang", 3600);
    public static final Holder<Potion> OP2TRASH_TOP = register(FunnyPotionEffects.OP2TRASH_TOP, "op2trash_top", 3600);
    public static final Holder<Potion> OP2TRASH_ELITE = register(FunnyPotionEffects.OP2TRASH_ELITE, "op2trash_elite", 3600);
    public static final Holder<Potion> OP2TRASH_NPC = register(FunnyPotionEffects.OP2TRASH_NPC, "op2trash_npc", 3600);
    public static final Holder<Potion> OP2TRASH_TRASH = register(FunnyPotionEffects.OP2TRASH_TRASH, "op2trash_trash", 3600);
    public static final Holder<Potion> IRON_DRILLING_RIGHT_FOOT = register(FunnyPotionEffects.IRON_DRILLING_RIGHT_FOOT, "iron_drilling_right_foot", 3600);
    public static final Holder<Potion> DRIVE_SLIDE = register(FunnyPotionEffects.DRIVE_SLIDE, "drive_slide", 3600);
}
