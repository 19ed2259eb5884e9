// Stand-in for Minecraft's FallingBlockEntity: a block that falls by gravity and becomes a block again where it lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.SAND.defaultBlockState();
    private BlockPos startPos = BlockPos.ZERO;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    /** Turns the block at the position into a falling block entity: the spot becomes its fluid or air. */
    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(net.minecraft.world.entity.EntityTypes.FALLING_BLOCK, level);
        entity.blockState = state;
        entity.setStartPos(pos);
        entity.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
        level.setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setStartPos(BlockPos pos) {
        this.startPos = pos;
    }

    public BlockPos getStartPos() {
        return startPos;
    }

    /** A landing anvil hurts the living entities it lands on: 2 per block fallen past the first, at most 40. */
    @Override
    public boolean causeFallDamage(double distance, float multiplier, net.minecraft.world.damagesource.DamageSource source) {
        int blocks = (int) Math.ceil(distance - 1.0);
        if (blocks > 0 && blockState.is(Blocks.ANVIL) && level() instanceof net.minecraft.server.level.ServerLevel level) {
            for (net.minecraft.world.entity.LivingEntity e : level.getEntitiesOfClass(net.minecraft.world.entity.LivingEntity.class, getBoundingBox())) {
                e.hurtServer(level, damageSources().anvil(this), Math.min(blocks * 2.0F, 40.0F));
            }
        }
        return false;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    /** Falls; on landing it is placed in its cell when that can be replaced, else it drops as an item. */
    @Override
    public void tick() {
        super.tick();
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.98));
        if (!level().isClientSide() && (onGround() || tickCount > 600)) {
            BlockPos pos = blockPosition();
            if (onGround() && level().getBlockState(pos).canBeReplaced()) {
                level().setBlock(pos, blockState, Block.UPDATE_ALL);
            } else {
                Block.popResource(level(), pos, new net.minecraft.world.item.ItemStack(blockState.getBlock()));
            }
            discard();
        }
    }
}
