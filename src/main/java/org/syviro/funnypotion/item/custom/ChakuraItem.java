package org.syviro.funnypotion.item.custom;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.syviro.funnypotion.effect.FunnyPotionEffects;

/**
 * 查克拉: using one consumes it and raises the user's CHAKURA effect by one level (level I when the
 * user has none), for 3600 ticks like the mod's potions. The chakura skills pick their technique
 * from these levels; the element items raise their element the same way.
 */
public class ChakuraItem extends Item {
    private final Holder<MobEffect> effect;

    public ChakuraItem(Properties properties) {
        this(properties, FunnyPotionEffects.CHAKURA);
    }

    protected ChakuraItem(Properties properties, Holder<MobEffect> effect) {
        super(properties);
        this.effect = effect;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            MobEffectInstance current = player.getEffect(effect);
            int amplifier = current == null ? 0 : current.getAmplifier() + 1;
            player.addEffect(new MobEffectInstance(effect, 3600, amplifier));
            ItemStack stack = player.getItemInHand(hand);
            stack.consume(1, player);
        }
        return InteractionResult.SUCCESS;
    }
}
