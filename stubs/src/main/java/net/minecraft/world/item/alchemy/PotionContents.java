// Stand-in for Minecraft's PotionContents: the potion (and extra effects) a potion-like item carries.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's record, has no custom colour or custom name.
 */
public record PotionContents(Optional<Holder<Potion>> potion, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), List.of());
    /** Saves the potion only; extra effects are not kept. */
    public static final com.mojang.serialization.Codec<PotionContents> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
            net.minecraft.resources.Identifier.CODEC.<Holder<Potion>>xmap(id -> net.minecraft.core.registries.BuiltInRegistries.POTION.get(id).orElseThrow(),
                    p -> net.minecraft.resources.Identifier.parse(p.getRegisteredName())).optionalFieldOf("potion").forGetter(PotionContents::potion)
    ).apply(i, p -> new PotionContents(p, List.of())));

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion), List.of());
    }

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    public boolean is(Holder<Potion> other) {
        return potion.isPresent() && potion.get().equals(other);
    }

    /** The potion's effects, then the extra ones. */
    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> all = new ArrayList<>();
        potion.ifPresent(p -> all.addAll(p.value().getEffects()));
        all.addAll(customEffects);
        return all;
    }

    public boolean hasEffects() {
        return getAllEffects().iterator().hasNext();
    }
}
