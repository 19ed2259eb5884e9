/*
 * Declares the mod's mob effects as static final Holder fields. Each field is filled by a register
 * call on FunnyPotion.MOB_EFFECTS that takes a registry path and a supplier lambda. The lambda
 * builds the effect object from a MobEffectCategory and either a color int or an Op2TrashTier.
 * Static initializers run once, in declaration order, when the class is first initialized, and
 * calling the empty register() method forces that. Each effect constructor runs only when its
 * supplier is invoked, not while the field is assigned. The RegisterEvent handler adds nothing of
 * its own.
 */
package org.syviro.funnypotion.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.syviro.funnypotion.FunnyPotion;
import org.syviro.funnypotion.effect.anime.ChakuraEffect;
import org.syviro.funnypotion.effect.anime.EarthElement;
import org.syviro.funnypotion.effect.anime.FireElement;
import org.syviro.funnypotion.effect.custom.AfraidWaterEffect;
import org.syviro.funnypotion.effect.custom.AlwaysBackEffect;
import org.syviro.funnypotion.effect.custom.BrewEffect;
import org.syviro.funnypotion.effect.custom.ClimbingEffect;
import org.syviro.funnypotion.effect.custom.CraftEffect;
import org.syviro.funnypotion.effect.custom.DeCraftEffect;
import org.syviro.funnypotion.effect.custom.DriveSlideEffect;
import org.syviro.funnypotion.effect.custom.FastFishingEffect;
import org.syviro.funnypotion.effect.custom.HarpoonEffect;
import org.syviro.funnypotion.effect.custom.IcebEffect;
import org.syviro.funnypotion.effect.custom.IronDrillingRightFootEffect;
import org.syviro.funnypotion.effect.custom.LightningEffect;
import org.syviro.funnypotion.effect.custom.MLGEffect;
import org.syviro.funnypotion.effect.custom.NoBackEffect;
import org.syviro.funnypotion.effect.custom.Op2TrashEffect;
import org.syviro.funnypotion.effect.custom.PoltergeistEffect;
import org.syviro.funnypotion.effect.custom.QuicksandEffect;
import org.syviro.funnypotion.effect.custom.ShootBackThreeEffect;
import org.syviro.funnypotion.effect.custom.SmeltEffect;
import org.syviro.funnypotion.effect.custom.SonarEffect;
import org.syviro.funnypotion.effect.custom.StickClimbingEffect;
import org.syviro.funnypotion.effect.custom.ThiefEffect;
import org.syviro.funnypotion.effect.custom.ThiefMasterEffect;
import org.syviro.funnypotion.effect.custom.TideCallEffect;
import org.syviro.funnypotion.effect.custom.XrayMiningEffect;
import org.syviro.funnypotion.effect.custom.emotion.AngerEffect;
import org.syviro.funnypotion.effect.custom.emotion.DisgustEffect;
import org.syviro.funnypotion.effect.custom.emotion.EmotionEffect;
import org.syviro.funnypotion.effect.custom.emotion.FearEffect;
import org.syviro.funnypotion.effect.custom.emotion.JoyEffect;
import org.syviro.funnypotion.effect.custom.emotion.SadnessEffect;
import org.syviro.funnypotion.effect.custom.proj.action.RotateProjEffect;
import org.syviro.funnypotion.effect.custom.proj.func.ImpactBlastEffect;
import org.syviro.funnypotion.effect.custom.proj.func.ShieldBreakerEffect;
import org.syviro.funnypotion.effect.custom.proj.func.TrackingMiningEffect;
import org.syviro.funnypotion.effect.funs.AWitherEffect;
import org.syviro.funnypotion.effect.funs.AnvilHeadEffect;
import org.syviro.funnypotion.effect.funs.AttractEffect;
import org.syviro.funnypotion.effect.funs.BleedingEffect;
import org.syviro.funnypotion.effect.funs.ChargeEffect;
import org.syviro.funnypotion.effect.funs.CoalEffect;
import org.syviro.funnypotion.effect.funs.FurnaceEffect;
import org.syviro.funnypotion.effect.funs.IronSwordArmsEffect;
import org.syviro.funnypotion.effect.funs.NuclearEffect;
import org.syviro.funnypotion.effect.funs.OnlyInWaterEffect;
import org.syviro.funnypotion.effect.funs.OxidationEffect;
import org.syviro.funnypotion.effect.funs.RevengeEffect;
import org.syviro.funnypotion.effect.funs.SensLightEffect;
import org.syviro.funnypotion.effect.funs.SpongeEffect;
import org.syviro.funnypotion.effect.funs.UndeadHealEffect;
import org.syviro.funnypotion.effect.funs.UnityEffect;
import org.syviro.funnypotion.effect.game.DashEffect;
import org.syviro.funnypotion.effect.game.OverloadEffect;
import org.syviro.funnypotion.theme.op2trash.Op2TrashTier;

@EventBusSubscriber(modid = "funnypotion")
public class FunnyPotionEffects {
    /**
     * RegisterEvent is posted once per registry, and this handler ignores every posting. The mob
     * effects therefore come only from the field initializers below, not from work done inside the
     * event.
     */
    @SubscribeEvent
    public static void registerMobEffect(RegisterEvent event) {}

    // Empty on purpose: calling it just ensures the class is loaded.
    public static void register() {}

    /**
     * Every entry follows one pattern: a registry path, then a supplier that builds the effect
     * from a category and a 0xRRGGBB int. The path must use ResourceLocation path characters and
     * must differ from every other path here, because each path names one registry entry. For
     * example, sens_light gets NEUTRAL with red, green and blue bytes 0xFF, 0xD7 and 0x00.
     */
    public static final Holder<MobEffect> SENS_LIGHT = FunnyPotion.MOB_EFFECTS.register("sens_light", () -> new SensLightEffect(MobEffectCategory.NEUTRAL, 0xFFD700));
    /**
     * HARMFUL makes the effect count as negative wherever vanilla checks the category;
     * MobEffect.isBeneficial is true only for BENEFICIAL.
     */
    public static final Holder<MobEffect> AFRAID_WATER = FunnyPotion.MOB_EFFECTS.register("afraid_water", () -> new AfraidWaterEffect(MobEffectCategory.HARMFUL, 0x1E90FF));
    /**
     * The argument order is category first, then color, the same as the other plain constructors
     * in this list.
     */
    public static final Holder<MobEffect> ANVIL_HEAD = FunnyPotion.MOB_EFFECTS.register("anvil_head", () -> new AnvilHeadEffect(MobEffectCategory.HARMFUL, 0x808080));
    /**
     * BENEFICIAL here; the color 0xFF69B4 appears again for emotion and rotate_proj, since colors
     * need not be unique.
     */
    public static final Holder<MobEffect> ATTRACT = FunnyPotion.MOB_EFFECTS.register("attract", () -> new AttractEffect(MobEffectCategory.BENEFICIAL, 0xFF69B4));
    public static final Holder<MobEffect> A_WITHER = FunnyPotion.MOB_EFFECTS.register("a_wither", () -> new AWitherEffect(MobEffectCategory.HARMFUL, 0x4B0082));
    /**
     * As a HARMFUL entry, it sits with the other negative effects in the category checks.
     */
    public static final Holder<MobEffect> BLEEDING = FunnyPotion.MOB_EFFECTS.register("bleeding", () -> new BleedingEffect(MobEffectCategory.HARMFUL, 0x8B0000));
    public static final Holder<MobEffect> CHARGE = FunnyPotion.MOB_EFFECTS.register("charge", () -> new ChargeEffect(MobEffectCategory.BENEFICIAL, 0x00FF00));
    public static final Holder<MobEffect> COAL = FunnyPotion.MOB_EFFECTS.register("coal", () -> new CoalEffect(MobEffectCategory.BENEFICIAL, 0x2F4F4F));
    public static final Holder<MobEffect> FURNACE = FunnyPotion.MOB_EFFECTS.register("furnace", () -> new FurnaceEffect(MobEffectCategory.BENEFICIAL, 0xFF4500));
    /**
     * The field name and the registry path differ: Java code uses GHOST_HEAL, while anything that
     * looks the effect up by id must use undead_heal.
     */
    public static final Holder<MobEffect> GHOST_HEAL = FunnyPotion.MOB_EFFECTS.register("undead_heal", () -> new UndeadHealEffect(MobEffectCategory.BENEFICIAL, 0xADD8E6));
    public static final Holder<MobEffect> IRON_SWORD_ARMS = FunnyPotion.MOB_EFFECTS.register("iron_sword_arms", () -> new IronSwordArmsEffect(MobEffectCategory.BENEFICIAL, 0xD3D3D3));
    /**
     * The supplier defers construction, so a NuclearEffect instance exists only once the register
     * calls the lambda.
     */
    public static final Holder<MobEffect> NUCLEAR = FunnyPotion.MOB_EFFECTS.register("nuclear", () -> new NuclearEffect(MobEffectCategory.HARMFUL, 0x7FFF00));
    public static final Holder<MobEffect> ONLY_IN_WATER = FunnyPotion.MOB_EFFECTS.register("only_in_water", () -> new OnlyInWaterEffect(MobEffectCategory.HARMFUL, 0x0000FF));
    public static final Holder<MobEffect> OXIDATION = FunnyPotion.MOB_EFFECTS.register("oxidation", () -> new OxidationEffect(MobEffectCategory.HARMFUL, 0x228B22));
    /**
     * revenge and anger both use 0xFF0000. Entries are told apart by path and holder, never by
     * color.
     */
    public static final Holder<MobEffect> REVENGE = FunnyPotion.MOB_EFFECTS.register("revenge", () -> new RevengeEffect(MobEffectCategory.BENEFICIAL, 0xFF0000));
    public static final Holder<MobEffect> SPONGE = FunnyPotion.MOB_EFFECTS.register("sponge", () -> new SpongeEffect(MobEffectCategory.BENEFICIAL, 0xFFFF00));
    /**
     * Last entry of the first block. Moving a field changes only the initialization order, not its
     * registry path.
     */
    public static final Holder<MobEffect> UNITY = FunnyPotion.MOB_EFFECTS.register("unity", () -> new UnityEffect(MobEffectCategory.BENEFICIAL, 0x00FFFF));

    // ────── chakura / 元素系 ──────

    /** 查克拉效果。 */
    public static final Holder<MobEffect> CHAKURA = FunnyPotion.MOB_EFFECTS.register(
            "chakura",
            () -> new ChakuraEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF)
    );

    /**
     * fire_element and smelt share 0xFF8C00; only the path keeps them distinct.
     */
    public static final Holder<MobEffect> FIRE_ELEMENT = FunnyPotion.MOB_EFFECTS.register("fire_element", () -> new FireElement(MobEffectCategory.BENEFICIAL, 0xFF8C00));
    /**
     * Same pattern as fire_element, with a different class and color under its own path.
     */
    public static final Holder<MobEffect> EARTH_ELEMENT = FunnyPotion.MOB_EFFECTS.register("earth_element", () -> new EarthElement(MobEffectCategory.BENEFICIAL, 0x556B2F));

    /**
     * OverloadEffect is built with BENEFICIAL; its behavior lives in its own class, and this line
     * fixes only the category and color.
     */
    public static final Holder<MobEffect> OVERLOAD = FunnyPotion.MOB_EFFECTS.register("overload", () -> new OverloadEffect(MobEffectCategory.BENEFICIAL, 0xFF6347));
    /**
     * Dash reuses 0xFFFFFF, which chakura also uses.
     */
    public static final Holder<MobEffect> DASH = FunnyPotion.MOB_EFFECTS.register("dash", () -> new DashEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));

    /**
     * always_back and no_back are separate classes under separate paths, so an entity can hold
     * both at once as two distinct effects.
     */
    public static final Holder<MobEffect> ALWAYS_BACK = FunnyPotion.MOB_EFFECTS.register("always_back", () -> new AlwaysBackEffect(MobEffectCategory.HARMFUL, 0xFF00FF));
    /**
     * HARMFUL, like the neighboring back-related entries.
     */
    public static final Holder<MobEffect> NO_BACK = FunnyPotion.MOB_EFFECTS.register("no_back", () -> new NoBackEffect(MobEffectCategory.HARMFUL, 0x8A2BE2));
    /**
     * Same constructor shape: HARMFUL category and one color int.
     */
    public static final Holder<MobEffect> SHOOT_BACK_THREE = FunnyPotion.MOB_EFFECTS.register("shoot_back_three", () -> new ShootBackThreeEffect(MobEffectCategory.HARMFUL, 0x9400D3));
    /**
     * thief_master is a different class from ThiefEffect below and is registered under its own
     * path.
     */
    public static final Holder<MobEffect> THIEF_MASTER = FunnyPotion.MOB_EFFECTS.register("thief_master", () -> new ThiefMasterEffect(MobEffectCategory.HARMFUL, 0x696969));

    /**
     * ThiefEffect is HARMFUL and has its own color, separate from thief_master.
     */
    public static final Holder<MobEffect> THIEF = FunnyPotion.MOB_EFFECTS.register("thief", () -> new ThiefEffect(MobEffectCategory.HARMFUL, 0x808000));
    /**
     * Registered as HARMFUL with color 0xA52A2A.
     */
    public static final Holder<MobEffect> POLTERGEIST = FunnyPotion.MOB_EFFECTS.register("poltergeist", () -> new PoltergeistEffect(MobEffectCategory.HARMFUL, 0xA52A2A));
    /**
     * craft and decraft use two different classes with opposite categories: BENEFICIAL here,
     * HARMFUL below.
     */
    public static final Holder<MobEffect> CRAFT = FunnyPotion.MOB_EFFECTS.register("craft", () -> new CraftEffect(MobEffectCategory.BENEFICIAL, 0x00CED1));
    /**
     * The Java class is spelled DeCraftEffect while the path is lowercase decraft, because
     * registry paths allow no uppercase letters.
     */
    public static final Holder<MobEffect> DECRAFT = FunnyPotion.MOB_EFFECTS.register("decraft", () -> new DeCraftEffect(MobEffectCategory.HARMFUL, 0xFF1493));

    /**
     * Same pattern as the rest: category, color, and construction deferred in a supplier.
     */
    public static final Holder<MobEffect> BREW = FunnyPotion.MOB_EFFECTS.register("brew", () -> new BrewEffect(MobEffectCategory.BENEFICIAL, 0x7B68EE));
    /**
     * smelt shares its color with fire_element.
     */
    public static final Holder<MobEffect> SMELT = FunnyPotion.MOB_EFFECTS.register("smelt", () -> new SmeltEffect(MobEffectCategory.BENEFICIAL, 0xFF8C00));
    /**
     * Quicksand is the only HARMFUL entry in this small group.
     */
    public static final Holder<MobEffect> QUICKSAND = FunnyPotion.MOB_EFFECTS.register("quicksand", () -> new QuicksandEffect(MobEffectCategory.HARMFUL, 0xDEB887));
    /**
     * stick_climbing and climbing are separate registrations with separate classes and colors.
     */
    public static final Holder<MobEffect> STICK_CLIMBING = FunnyPotion.MOB_EFFECTS.register("stick_climbing", () -> new StickClimbingEffect(MobEffectCategory.BENEFICIAL, 0x8B4513));
    /**
     * Registered as BENEFICIAL with color 0xA0522D.
     */
    public static final Holder<MobEffect> CLIMBING = FunnyPotion.MOB_EFFECTS.register("climbing", () -> new ClimbingEffect(MobEffectCategory.BENEFICIAL, 0xA0522D));

    /**
     * mlg reuses 0x1E90FF, the same color as afraid_water.
     */
    public static final Holder<MobEffect> MLG = FunnyPotion.MOB_EFFECTS.register("mlg", () -> new MLGEffect(MobEffectCategory.BENEFICIAL, 0x1E90FF));

    // ================== 情绪效果 ==================
    public static final Holder<MobEffect> EMOTION = FunnyPotion.MOB_EFFECTS.register("emotion", () -> new EmotionEffect(MobEffectCategory.NEUTRAL, 0xFF69B4));

    /**
     * joy is BENEFICIAL and reuses sponge's 0xFFFF00.
     */
    public static final Holder<MobEffect> JOY = FunnyPotion.MOB_EFFECTS.register("joy", () -> new JoyEffect(MobEffectCategory.BENEFICIAL, 0xFFFF00));

    /**
     * sadness reuses 0x0000FF from only_in_water.
     */
    public static final Holder<MobEffect> SADNESS = FunnyPotion.MOB_EFFECTS.register("sadness", () -> new SadnessEffect(MobEffectCategory.HARMFUL, 0x0000FF));

    /**
     * HARMFUL, with the same color as revenge.
     */
    public static final Holder<MobEffect> ANGER = FunnyPotion.MOB_EFFECTS.register("anger", () -> new AngerEffect(MobEffectCategory.HARMFUL, 0xFF0000));

    /**
     * FearEffect takes the same two constructor arguments as the other emotions.
     */
    public static final Holder<MobEffect> FEAR = FunnyPotion.MOB_EFFECTS.register("fear", () -> new FearEffect(MobEffectCategory.HARMFUL, 0x800080));

    /**
     * Last of the emotion entries. Like the others, it is registered as its own effect, separate
     * from the NEUTRAL emotion entry.
     */
    public static final Holder<MobEffect> DISGUST = FunnyPotion.MOB_EFFECTS.register("disgust", () -> new DisgustEffect(MobEffectCategory.HARMFUL, 0x008000));

    // ================== 雷电效果 ==================
    public static final Holder<MobEffect> LIGHTNING = FunnyPotion.MOB_EFFECTS.register("lightning", () -> new LightningEffect(MobEffectCategory.NEUTRAL, 0x87CEFA));

    // ================== 飞行物效果 ==================
    public static final Holder<MobEffect> ROTATE_PROJ = FunnyPotion.MOB_EFFECTS.register("rotate_proj", () -> new RotateProjEffect(MobEffectCategory.BENEFICIAL, 0xFF69B4));

    /**
     * Projectile-group entry registered as BENEFICIAL, like the rest of this group.
     */
    public static final Holder<MobEffect> SHIELD_BREAKER = FunnyPotion.MOB_EFFECTS.register("shield_breaker", () -> new ShieldBreakerEffect(MobEffectCategory.BENEFICIAL, 0x4A90E2));

    /**
     * tracking_mining, impact_blast and xray_mining each get their own path and holder.
     */
    public static final Holder<MobEffect> TRACKING_MINING = FunnyPotion.MOB_EFFECTS.register("tracking_mining", () -> new TrackingMiningEffect(MobEffectCategory.BENEFICIAL, 0x32CD32));
    /**
     * Same constructor shape, with color 0xFF6B35.
     */
    public static final Holder<MobEffect> IMPACT_BLAST = FunnyPotion.MOB_EFFECTS.register("impact_blast", () -> new ImpactBlastEffect(MobEffectCategory.BENEFICIAL, 0xFF6B35));
    /**
     * xray_mining shares 0xFFD700 with sens_light and iron_drilling_right_foot.
     */
    public static final Holder<MobEffect> XRAY_MINING = FunnyPotion.MOB_EFFECTS.register("xray_mining", () -> new XrayMiningEffect(MobEffectCategory.BENEFICIAL, 0xFFD700));

    // ================== 渔夫效果 ==================
    public static final Holder<MobEffect> FAST_FISHING = FunnyPotion.MOB_EFFECTS.register("fast_fishing", () -> new FastFishingEffect(MobEffectCategory.BENEFICIAL, 0x00BFFF));
    /**
     * The fishing entries are all BENEFICIAL and each has its own color.
     */
    public static final Holder<MobEffect> SONAR = FunnyPotion.MOB_EFFECTS.register("sonar", () -> new SonarEffect(MobEffectCategory.BENEFICIAL, 0x4FC3F7));
    /**
     * Same two-argument supplier as fast_fishing.
     */
    public static final Holder<MobEffect> HARPOON = FunnyPotion.MOB_EFFECTS.register("harpoon", () -> new HarpoonEffect(MobEffectCategory.BENEFICIAL, 0x2A9DF4));
    /**
     * Last fishing entry, tide_call, with color 0x3AA6FF.
     */
    public static final Holder<MobEffect> TIDE_CALL = FunnyPotion.MOB_EFFECTS.register("tide_call", () -> new TideCallEffect(MobEffectCategory.BENEFICIAL, 0x3AA6FF));

    // ────── op2trash 阶梯：五个 effect 实例，各自传入不同的 tier ──
    public static final Holder<MobEffect> OP2TRASH_HANG = FunnyPotion.MOB_EFFECTS.register("op2trash_hang",
            () -> new Op2TrashEffect(MobEffectCategory.BENEFICIAL, Op2TrashTier.HANG));
    /**
     * The same Op2TrashEffect class is registered five times. Each instance receives a different
     * tier instead of a color literal, and each gets its own path and holder, so the tiers count
     * as separate effects.
     */
    public static final Holder<MobEffect> OP2TRASH_TOP  = FunnyPotion.MOB_EFFECTS.register("op2trash_top",
            () -> new Op2TrashEffect(MobEffectCategory.BENEFICIAL, Op2TrashTier.TOP));
    /**
     * The categories step down along the tiers: HANG and TOP are BENEFICIAL, ELITE is NEUTRAL, and
     * NPC and TRASH are HARMFUL.
     */
    public static final Holder<MobEffect> OP2TRASH_ELITE= FunnyPotion.MOB_EFFECTS.register("op2trash_elite",
            () -> new Op2TrashEffect(MobEffectCategory.NEUTRAL, Op2TrashTier.ELITE));
    /**
     * NPC tier, registered as HARMFUL.
     */
    public static final Holder<MobEffect> OP2TRASH_NPC  = FunnyPotion.MOB_EFFECTS.register("op2trash_npc",
            () -> new Op2TrashEffect(MobEffectCategory.HARMFUL, Op2TrashTier.NPC));
    /**
     * TRASH tier, also HARMFUL; its path must still differ from the four other op2trash paths.
     */
    public static final Holder<MobEffect> OP2TRASH_TRASH= FunnyPotion.MOB_EFFECTS.register("op2trash_trash",
            () -> new Op2TrashEffect(MobEffectCategory.HARMFUL, Op2TrashTier.TRASH));

    /**
     * iceb is spelled the same in the class name and the path, and it is registered as HARMFUL.
     */
    public static final Holder<MobEffect> ICEB = FunnyPotion.MOB_EFFECTS.register("iceb", () -> new IcebEffect(MobEffectCategory.HARMFUL, 0x7EC8E3));
    /**
     * A long path in the same lowercase form as the rest; its color matches sens_light's.
     */
    public static final Holder<MobEffect> IRON_DRILLING_RIGHT_FOOT = FunnyPotion.MOB_EFFECTS.register("iron_drilling_right_foot", () -> new IronDrillingRightFootEffect(MobEffectCategory.BENEFICIAL, 0xFFD700));
    /**
     * Last field: in declaration order, its register call runs after every other entry in the
     * class.
     */
    public static final Holder<MobEffect> DRIVE_SLIDE = FunnyPotion.MOB_EFFECTS.register("drive_slide", () -> new DriveSlideEffect(MobEffectCategory.BENEFICIAL, 0x4169E1));
}
