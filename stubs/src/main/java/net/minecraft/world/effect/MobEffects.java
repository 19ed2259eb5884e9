// Stand-in for Minecraft's MobEffects: the vanilla effects, registered under minecraft ids, with their plain behaviour.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE;

/**
 * The game's list also holds trial omen and raid omen, which this stub does not register.
 */
public final class MobEffects {
    public static final Holder<MobEffect> SPEED = register("speed", plain(MobEffectCategory.BENEFICIAL, 0x33EBFF)
        .addAttributeModifier(Attributes.MOVEMENT_SPEED, id("effect.speed"), 0.2, ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> SLOWNESS = register("slowness", plain(MobEffectCategory.HARMFUL, 0x8BAFE0)
        .addAttributeModifier(Attributes.MOVEMENT_SPEED, id("effect.slowness"), -0.15, ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> HASTE = register("haste", plain(MobEffectCategory.BENEFICIAL, 0xD9C043)
        .addAttributeModifier(Attributes.ATTACK_SPEED, id("effect.haste"), 0.1, ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> MINING_FATIGUE = register("mining_fatigue", plain(MobEffectCategory.HARMFUL, 0x4A4217)
        .addAttributeModifier(Attributes.ATTACK_SPEED, id("effect.mining_fatigue"), -0.1, ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> STRENGTH = register("strength", plain(MobEffectCategory.BENEFICIAL, 0xFFC700)
        .addAttributeModifier(Attributes.ATTACK_DAMAGE, id("effect.strength"), 3.0, ADD_VALUE));
    /**
     * Heals any target, while the game turns healing into harm for undead targets; the game also
     * rounds the scaled amount to a whole number.
     */
    public static final Holder<MobEffect> INSTANT_HEALTH = register("instant_health", new HealOrHarm(MobEffectCategory.BENEFICIAL, 0xF82423) {
        @Override
        public void applyInstantaneousEffect(ServerLevel level, Entity source, Entity indirect, LivingEntity entity, int amplifier, double health) {
            entity.heal((float) Math.max(4 << amplifier, 0) * (float) health);
        }
    });
    /**
     * Likewise harms undead targets too, where the game heals them, and the amount is not rounded.
     */
    public static final Holder<MobEffect> INSTANT_DAMAGE = register("instant_damage", new HealOrHarm(MobEffectCategory.HARMFUL, 0xA9656A) {
        @Override
        public void applyInstantaneousEffect(ServerLevel level, Entity source, Entity indirect, LivingEntity entity, int amplifier, double health) {
            entity.hurtServer(level, source == null ? entity.damageSources().magic() : entity.damageSources().indirectMagic(source, indirect),
                (float) ((6 << amplifier) * health));
        }
    });
    public static final Holder<MobEffect> JUMP_BOOST = register("jump_boost", plain(MobEffectCategory.BENEFICIAL, 0xFDFF84)
        .addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, id("effect.jump_boost"), 1.0, ADD_VALUE));
    public static final Holder<MobEffect> NAUSEA = register("nausea", plain(MobEffectCategory.HARMFUL, 0x551D4A));
    public static final Holder<MobEffect> REGENERATION = register("regeneration", periodic(MobEffectCategory.BENEFICIAL, 0xCD5CAB, 50, (level, entity, amplifier) -> {
        if (entity.getHealth() < entity.getMaxHealth()) {
            entity.heal(1.0F);
        }
    }));
    public static final Holder<MobEffect> RESISTANCE = register("resistance", plain(MobEffectCategory.BENEFICIAL, 0x9146F0));
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", plain(MobEffectCategory.BENEFICIAL, 0xFF9900));
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", plain(MobEffectCategory.BENEFICIAL, 0x98DAC0));
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", plain(MobEffectCategory.BENEFICIAL, 0xF6F6F6));
    public static final Holder<MobEffect> BLINDNESS = register("blindness", plain(MobEffectCategory.HARMFUL, 0x1F1F23));
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", plain(MobEffectCategory.BENEFICIAL, 0xC2FF66));
    public static final Holder<MobEffect> HUNGER = register("hunger", periodic(MobEffectCategory.HARMFUL, 0x587653, 1, (level, entity, amplifier) -> {
        if (entity instanceof Player player) {
            player.causeFoodExhaustion(0.005F * (amplifier + 1));
        }
    }));
    public static final Holder<MobEffect> WEAKNESS = register("weakness", plain(MobEffectCategory.HARMFUL, 0x484D48)
        .addAttributeModifier(Attributes.ATTACK_DAMAGE, id("effect.weakness"), -4.0, ADD_VALUE));
    public static final Holder<MobEffect> POISON = register("poison", periodic(MobEffectCategory.HARMFUL, 0x87A363, 25, (level, entity, amplifier) -> {
        if (entity.getHealth() > 1.0F) {
            entity.hurtServer(level, entity.damageSources().magic(), 1.0F);
        }
    }));
    public static final Holder<MobEffect> WITHER = register("wither", periodic(MobEffectCategory.HARMFUL, 0x736156, 40,
        (level, entity, amplifier) -> entity.hurtServer(level, entity.damageSources().wither(), 1.0F)));
    public static final Holder<MobEffect> HEALTH_BOOST = register("health_boost", plain(MobEffectCategory.BENEFICIAL, 0xF87D23)
        .addAttributeModifier(Attributes.MAX_HEALTH, id("effect.health_boost"), 4.0, ADD_VALUE));
    /**
     * A plain effect here, so it grants no absorption hearts when it starts and does not end when
     * they run out, as the game's absorption effect does.
     */
    public static final Holder<MobEffect> ABSORPTION = register("absorption", plain(MobEffectCategory.BENEFICIAL, 0x2552A5)
        .addAttributeModifier(Attributes.MAX_ABSORPTION, id("effect.absorption"), 4.0, ADD_VALUE));
    public static final Holder<MobEffect> SATURATION = register("saturation", new InstantaneousMobEffect(MobEffectCategory.BENEFICIAL, 0xF82423) {
        @Override
        public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
            if (entity instanceof Player player) {
                player.getFoodData().eat(amplifier + 1, 1.0F);
            }
            return true;
        }
    });
    public static final Holder<MobEffect> GLOWING = register("glowing", plain(MobEffectCategory.NEUTRAL, 0x94A061));
    public static final Holder<MobEffect> LEVITATION = register("levitation", plain(MobEffectCategory.HARMFUL, 0xCEFFFF));
    public static final Holder<MobEffect> LUCK = register("luck", plain(MobEffectCategory.BENEFICIAL, 0x59C106)
        .addAttributeModifier(Attributes.LUCK, id("effect.luck"), 1.0, ADD_VALUE));
    public static final Holder<MobEffect> UNLUCK = register("unluck", plain(MobEffectCategory.HARMFUL, 0xC0A44D)
        .addAttributeModifier(Attributes.LUCK, id("effect.unluck"), -1.0, ADD_VALUE));
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling", plain(MobEffectCategory.BENEFICIAL, 0xF3CFB9));
    public static final Holder<MobEffect> CONDUIT_POWER = register("conduit_power", plain(MobEffectCategory.BENEFICIAL, 0x1DC2D1));
    public static final Holder<MobEffect> DOLPHINS_GRACE = register("dolphins_grace", plain(MobEffectCategory.BENEFICIAL, 0x88A3BE));
    /**
     * Plain here, so it does nothing on its own, unlike the game, where bad omen turns into a raid
     * or trial omen.
     */
    public static final Holder<MobEffect> BAD_OMEN = register("bad_omen", plain(MobEffectCategory.NEUTRAL, 0x0B6138));
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE = register("hero_of_the_village", plain(MobEffectCategory.BENEFICIAL, 0x44FF44));
    public static final Holder<MobEffect> DARKNESS = register("darkness", plain(MobEffectCategory.HARMFUL, 0x292721));
    /**
     * These four are plain here too, while the game's versions act when the mob is removed or
     * hurt: a burst of wind, or spawning cobwebs, slimes or silverfish.
     */
    public static final Holder<MobEffect> WIND_CHARGED = register("wind_charged", plain(MobEffectCategory.HARMFUL, 0xBDC9FF));
    public static final Holder<MobEffect> WEAVING = register("weaving", plain(MobEffectCategory.HARMFUL, 0x78695A));
    public static final Holder<MobEffect> OOZING = register("oozing", plain(MobEffectCategory.HARMFUL, 0x99FFA3));
    public static final Holder<MobEffect> INFESTED = register("infested", plain(MobEffectCategory.HARMFUL, 0x8C9B8C));

    private MobEffects() {
    }

    private interface Work {
        void run(ServerLevel level, LivingEntity entity, int amplifier);
    }

    /** Healing and harming: the instant work scaled by how close the splash was; on a tick, the full work. */
    private abstract static class HealOrHarm extends InstantaneousMobEffect {
        HealOrHarm(MobEffectCategory category, int color) {
            super(category, color);
        }

        @Override
        public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
            applyInstantaneousEffect(level, null, null, entity, amplifier, 1.0);
            return true;
        }
    }

    private static Identifier id(String path) {
        return Identifier.withDefaultNamespace(path);
    }

    private static MobEffect plain(MobEffectCategory category, int color) {
        return new MobEffect(category, color);
    }

    /** An effect whose work runs every (interval >> amplifier) ticks (every tick when that reaches 0). */
    private static MobEffect periodic(MobEffectCategory category, int color, int interval, Work work) {
        return new MobEffect(category, color) {
            @Override
            public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                int i = interval >> amplifier;
                return i <= 0 || duration % i == 0;
            }

            @Override
            public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
                work.run(level, entity, amplifier);
                return true;
            }
        };
    }

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return BuiltInRegistries.MOB_EFFECT.add(id(name), effect);
    }
}
