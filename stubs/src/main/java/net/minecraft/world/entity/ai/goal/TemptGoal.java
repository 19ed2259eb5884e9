// Stand-in for Minecraft's TemptGoal: a mob follows a nearby player who holds an item it likes.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TemptGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final Predicate<ItemStack> items;
    private Player player;

    /**
     * canScare is ignored here; Minecraft uses it to drop the goal when the player moves sharply.
     */
    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        player = mob.level().getNearestPlayer(mob.getX(), mob.getY(), mob.getZ(), 10.0,
            e -> e instanceof Player p && (items.test(p.getMainHandItem()) || items.test(p.getOffhandItem())));
        return player != null;
    }

    @Override
    public void tick() {
        mob.getLookControl().setLookAt(player, 30.0F, 30.0F);
        if (mob.distanceToSqr(player) < 6.25) {
            mob.getNavigation().stop();
        } else {
            mob.getNavigation().moveTo(player, speedModifier);
        }
    }

    @Override
    public void stop() {
        // Minecraft also sets a cool-down here before the goal can start again.
        player = null;
        mob.getNavigation().stop();
    }
}
