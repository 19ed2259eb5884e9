package org.syviro.funnypotion.item.custom;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.syviro.funnypotion.effect.FunnyPotionEffects;

/**
 * 查克拉-火: using one consumes it and raises the user's FIRE_ELEMENT effect by one level (level I when the
 * user has none), for 3600 ticks like the mod's potions. The chakura skills pick their technique
 * from these levels.
 */
public class FireElementItem extends Item {
    public FireElementItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            MobEffectInstance current = player.getEffect(FunnyPotionEffects.FIRE_ELEMENT);
            int amplifier = current == null ? 0 : current.getAmplifier() + 1;
            player.addEffect(new MobEffectInstance(FunnyPotionEffects.FIRE_ELEMENT, 3600, amplifier));
            ItemStack stack = player.getItemInHand(hand);
            stack.consume(1, player);
        }
        return InteractionResult.SUCCESS;
    }
}
