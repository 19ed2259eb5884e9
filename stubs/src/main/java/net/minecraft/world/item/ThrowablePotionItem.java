// Stand-in for Minecraft's ThrowablePotionItem: the kind of splash and lingering potions.
package net.minecraft.world.item;

public class ThrowablePotionItem extends Item {
    public ThrowablePotionItem(Properties properties) {
        super(properties);
    }

    /** Throws the potion along the look, 20 degrees up, at speed 0.5 (a splash potion item throws a splash potion). */
    @Override
    public net.minecraft.world.InteractionResult use(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player,
                                                     net.minecraft.world.InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            var potion = new net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion(serverLevel, player, stack);
            potion.shootFromRotation(player, player.getXRot(), player.getYRot(), -20.0F, 0.5F, 1.0F);
            serverLevel.addFreshEntity(potion);
        }
        stack.consume(1, player);
        return net.minecraft.world.InteractionResult.SUCCESS;
    }
}
