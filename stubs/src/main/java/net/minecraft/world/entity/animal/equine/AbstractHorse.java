// Stand-in for Minecraft's AbstractHorse: a horse-like animal that a player tames (and then owns).
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal implements OwnableEntity {
    private EntityReference<LivingEntity> owner;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    private boolean tamed;

    public boolean isTamed() {
        return tamed || owner != null;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    /**
     * This stub only sets the owner, unlike Minecraft, which also sets the tamed flag and triggers
     * the tame criterion.
     */
    public boolean tameWithName(Player player) {
        owner = EntityReference.of(player);
        return true;
    }

    @Override
    public LivingEntity getOwner() {
        return owner == null ? null : owner.getEntity(level(), LivingEntity.class);
    }
}
