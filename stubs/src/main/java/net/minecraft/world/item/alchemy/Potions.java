// Stand-in for Minecraft's Potions: the vanilla potions the stand-in's brewing uses, registered under minecraft ids.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Only four potions exist; the game registers every vanilla potion, long and strong forms
 * included.
 */
public final class Potions {
    public static final Holder<Potion> WATER = register("water");
    public static final Holder<Potion> AWKWARD = register("awkward");
    public static final Holder<Potion> SWIFTNESS = register("swiftness", new MobEffectInstance(MobEffects.SPEED, 3600));
    public static final Holder<Potion> FIRE_RESISTANCE = register("fire_resistance", new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3600));

    private Potions() {
    }

    private static Holder<Potion> register(String name, MobEffectInstance... effects) {
        return BuiltInRegistries.POTION.add(Identifier.withDefaultNamespace(name), new Potion(name, effects));
    }
}
