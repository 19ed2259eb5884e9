package org.syviro.funnypotion.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * The mob of the "从夯到拉" tier-list theme. It has the plain walking-mob behaviour and no goals of
 * its own.
 */
public class Op2TrashMobEntity extends PathfinderMob {

    public Op2TrashMobEntity(EntityType<? extends Op2TrashMobEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes();
    }
}
