package org.syviro.funnypotion.effect.custom;

import java.lang.reflect.Field;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;

/**
 * While a player has this effect, the player's fishing hook waits less for a bite: each tick the
 * hook's lure countdown loses 1 + amplifier extra ticks, so level I waits half as long and level II
 * a third.
 */
public class FastFishingEffect extends MobEffect {
    /**
     * Resolved once when the class loads, as SonarEffect does for "nibble". If the field is missing
     * this stays null and the effect does nothing.
     */
    private static final Field LURED_FIELD = resolveLuredField();

    public FastFishingEffect(
            MobEffectCategory category,
            int color
    ) {
        super(category, color);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        if (!(entity instanceof Player player) || LURED_FIELD == null) {
            return true;
        }
        FishingHook hook = player.fishing;
        // The hook is null when the player is not fishing.
        if (hook == null || !hook.isAlive()) {
            return true;
        }
        try {
            int wait = (int) LURED_FIELD.get(hook);
            // Only a running countdown is shortened; it never goes below 1, so the hook's own
            // tick still ends it and starts the fish's approach.
            if (wait > 1) {
                LURED_FIELD.set(hook, Math.max(1, wait - (1 + amplifier)));
            }
        } catch (IllegalAccessException ignored) {
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    /// 通过反射获取 FishingHook 类的 timeUntilLured 字段
    private static Field resolveLuredField() {
        try {
            Field field = FishingHook.class.getDeclaredField("timeUntilLured");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException ignored) {
            return null;
        }
    }
}
