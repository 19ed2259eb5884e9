/*
 * Lets an ice bee with a hive tuck itself into that hive when it rains, at night, or now and then
 * when idle. canUse checks the hive block entity for space before it tests the reasons. start and
 * tick either move the bee toward the hive centre or call tryEnterHive, which saves the bee to a
 * tag, hands it to the hive as an occupant and removes the entity. Because canContinueToUse is
 * false, each run is a single pass, and later canUse checks start it again.
 */
package org.syviro.funnypotion.entity.custom.ai.icebee;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.block.custom.IceBeehiveBlock;
import org.syviro.funnypotion.block.entity.IceBeehiveBlockEntity;
import org.syviro.funnypotion.entity.custom.IceBeeEntity;

public class IceBeeEnterHiveGoal extends Goal {
    private final IceBeeEntity bee;

    public IceBeeEnterHiveGoal(IceBeeEntity bee) {
        this.bee = bee;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!bee.hasHive()) return false;
        // A positive counter on the bee blocks entering; the counter is kept on the bee itself.
        if (bee.getCannotEnterHiveTicks() > 0) return false;
        // Anger alone does not block entering; only a bee that is angry and also has a target is
        // kept out.
        if (bee.isAngry() && bee.getTarget() != null) return false;

        BlockPos hivePos = bee.getHivePos();
        if (hivePos == null) return false;

        BlockEntity be = bee.level().getBlockEntity(hivePos);
        if (!(be instanceof IceBeehiveBlockEntity)) return false;

        IceBeehiveBlockEntity hive = (IceBeehiveBlockEntity) be;
        if (!hive.hasSpace()) return false;

        // 条件A：下雨时进入
        Level level = bee.level();
        if (level.isRaining()) return true;

        // 条件B：黑夜时进入（一天 24000 tick 中的 13000-23000 视为黑夜）
        long dayTime = level.getOverworldClockTime() % 24000;
        // The modulo folds the clock into one day. For example, 37001 gives 13001, which counts as
        // night, while exactly 13000 or 23000 does not.
        if (dayTime > 13000 && dayTime < 23000) return true;

        // 条件C：导航空闲时以小概率随机进入，模拟“没事做时”回巢
        return bee.getNavigation().isDone() && bee.getRandom().nextInt(200) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return false; // 快速执行，一次性
    }

    @Override
    public void start() {
        BlockPos hivePos = bee.getHivePos();
        if (hivePos == null) return;

        // A squared distance of 3.0 means the bee must be within about 1.73 blocks of the hive
        // centre to enter. Farther away it only paths, aiming at the centre of the hive's bottom
        // face.
        if (bee.distanceToSqr(Vec3.atCenterOf(hivePos)) > 3.0D) {
            bee.getNavigation().moveTo(hivePos.getX() + 0.5D, hivePos.getY(), hivePos.getZ() + 0.5D, 1.0D);
        } else {
            tryEnterHive(hivePos);
        }
    }

    @Override
    public void tick() {
        BlockPos hivePos = bee.getHivePos();
        if (hivePos == null) return;

        double distSqr = bee.distanceToSqr(Vec3.atCenterOf(hivePos));
        // Makes the same choice as start, so either entry point leaves the bee moving toward the
        // hive or inside it.
        if (distSqr <= 3.0D) {
            tryEnterHive(hivePos);
        } else {
            bee.getNavigation().moveTo(hivePos.getX() + 0.5D, hivePos.getY(), hivePos.getZ() + 0.5D, 1.0D);
        }
    }

    private void tryEnterHive(BlockPos hivePos) {
        // start() may already have put this bee in the hive during the same tick.
        if (bee.isRemoved()) return;
        BlockState state = bee.level().getBlockState(hivePos);
        // If the block at the hive position is no longer an IceBeehiveBlock, the bee stays outside
        // and nothing is saved.
        if (!(state.getBlock() instanceof IceBeehiveBlock)) return;

        BlockEntity be = bee.level().getBlockEntity(hivePos);
        if (be instanceof IceBeehiveBlockEntity hive) {
            // Space is checked again at the moment of entry; a full hive leaves the bee outside,
            // unchanged.
            if (!hive.hasSpace()) return;

            // 序列化并存入蜂巢
            TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, bee.level().registryAccess());
            bee.saveWithoutId(output);
            CompoundTag beeData = output.buildResult();
            // saveWithoutId leaves out the type id, so it is written here along with the current
            // position, and the hive gets them with the rest of the tag.
            beeData.putString("id", "funnypotion:ice_bee");
            beeData.putDouble("x", bee.getX());
            beeData.putDouble("y", bee.getY());
            beeData.putDouble("z", bee.getZ());
            hive.addOccupant(beeData);

            bee.playSound(SoundEvents.BEEHIVE_ENTER, 1.0F, 1.0F);
            // The bee is discarded only after its tag is stored, so its state carries on inside
            // the hive.
            bee.discard();
        }
    }
}
