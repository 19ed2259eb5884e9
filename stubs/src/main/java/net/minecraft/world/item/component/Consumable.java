// Stand-in for Minecraft's Consumable: how long an item is eaten or drunk, and the effects that finishing it runs.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

/**
 * The game's record also holds the consume sound and a particle flag, which its builder sets; here
 * only time, animation and effects exist.
 */
public record Consumable(float consumeSeconds, ItemUseAnimation animation, List<ConsumeEffect> onConsumeEffects) {
    public static Builder builder() {
        return new Builder();
    }

    public int consumeTicks() {
        return (int) (consumeSeconds * 20.0F);
    }

    /** Runs the consume effects for the entity that finished the stack. */
    public void applyEffects(Level level, ItemStack stack, LivingEntity entity) {
        if (!level.isClientSide()) {
            onConsumeEffects.forEach(e -> e.apply(level, stack, entity));
        }
    }

    public static class Builder {
        private float seconds = 1.6F;
        private ItemUseAnimation animation = ItemUseAnimation.EAT;
        private final List<ConsumeEffect> effects = new ArrayList<>();

        public Builder consumeSeconds(float seconds) {
            this.seconds = seconds;
            return this;
        }

        public Builder animation(ItemUseAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder onConsume(ConsumeEffect effect) {
            effects.add(effect);
            return this;
        }

        public Consumable build() {
            return new Consumable(seconds, animation, List.copyOf(effects));
        }
    }
}
