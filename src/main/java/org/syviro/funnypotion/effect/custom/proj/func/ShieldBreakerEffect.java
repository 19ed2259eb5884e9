/*
 * Lets a fast-moving projectile bore through terrain. On each server tick where its speed is at
 * least 0.05 blocks per tick, it clears a cube of blocks centred one block ahead of the
 * projectile. Unloaded, air and unbreakable positions are skipped, as are positions where a player
 * owner may not use items. Valuable blocks always drop their items, and other blocks drop only
 * rarely. Each cleared block plays its break sound, becomes air and emits a destroy game event.
 * The fire and impact hooks do nothing.
 */
package org.syviro.funnypotion.effect.custom.proj.func;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;
import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class ShieldBreakerEffect extends MobEffect implements EnvironmentInteractable.ProjectileLifecycleInteractable {
    private static final double BASE_SPEED_THRESHOLD = 0.050;
    /**
     * Chance of 0.001, which is 0.1%, that an ordinary block drops its items.
     */
    private static final double NORMAL_DROP_CHANCE = 0.001;

    public ShieldBreakerEffect(final MobEffectCategory category, final int color) {
        super(category, color);
    }

    @Override
    public void onProjectileFired(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final int amplifier) {
        // No extra fire-time logic needed for this effect.
    }

    @Override
    public void onProjectileTick(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final int amplifier) {
        if (!(projectile instanceof Projectile realProjectile) || projectile.level().isClientSide()) {
            return;
        }

        final var velocity = realProjectile.getDeltaMovement();
        final double threshold = BASE_SPEED_THRESHOLD;
        // Comparing squared lengths avoids a square root. Projectiles slower than 0.05 blocks per
        // tick, such as stuck arrows, stop digging.
        if (velocity.lengthSqr() < threshold * threshold) {
            return;
        }

        final Vec3 forward = velocity.normalize();
        // The cube is centred one block ahead along the direction of travel, so blocks are cleared
        // before the projectile reaches them.
        final var centerPos = BlockPos.containing(realProjectile.position().add(forward.scale(1.0)));
        // This pickaxe stack is passed to the drop calculation as the breaking tool, so blocks
        // whose loot requires a pickaxe still drop.
        final ItemStack virtualTool = new ItemStack(Items.NETHERITE_PICKAXE);
        // The half-width grows with the amplifier. Level 0 clears a 3×3×3 cube of 27 blocks, and
        // amplifier 1 clears 5×5×5, which is 125. The max guards against a negative amplifier.
        final int radius = 1 + Math.max(0, amplifier);
        for (int offsetX = -radius; offsetX <= radius; offsetX++) {
            for (int offsetY = -radius; offsetY <= radius; offsetY++) {
                for (int offsetZ = -radius; offsetZ <= radius; offsetZ++) {
                    final var pos = centerPos.offset(offsetX, offsetY, offsetZ);
                    if (!realProjectile.level().isLoaded(pos)) {
                        continue;
                    }
                    final var state = realProjectile.level().getBlockState(pos);
                    // Destroy speed below zero marks unbreakable blocks such as bedrock.
                    if (state.isAir() || state.getDestroySpeed(realProjectile.level(), pos) < 0.0f) {
                        continue;
                    }
                    // Respect the block-use permissions of a player owner.
                    if (owner instanceof Player player && !player.mayUseItemAt(pos, Direction.UP, ItemStack.EMPTY)) {
                        continue;
                    }
                    // The block entity is read before the block is replaced, so the drop
                    // calculation still sees it.
                    final BlockEntity blockEntity = realProjectile.level().getBlockEntity(pos);
                    if (isHighValueBlock(state) || realProjectile.level().getRandom().nextDouble() < NORMAL_DROP_CHANCE) {
                        Block.dropResources(state, realProjectile.level(), pos, blockEntity, owner, virtualTool);
                    }
                    // The sound type is read from the old state before it is overwritten with air.
                    final var soundType = state.getSoundType(realProjectile.level(), pos, owner);
                    realProjectile.level().playSound(null, pos, soundType.getBreakSound(), SoundSource.BLOCKS, 1.0f, 1.0f);
                    // Flag 3 both updates neighbours and sends the change to clients.
                    realProjectile.level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                    realProjectile.level().gameEvent(
                            GameEvent.BLOCK_DESTROY,
                            pos,
                            GameEvent.Context.of(owner, state)
                    );
                }
            }
        }
    }

    /**
     * Ores come from the common ores tag. Copper counts only in its unweathered form, which is
     * what weathering().unaffected() selects.
     */
    private static boolean isHighValueBlock(final BlockState state) {
        return state.is(Tags.Blocks.ORES)
                || state.is(Blocks.DIAMOND_BLOCK)
                || state.is(Blocks.EMERALD_BLOCK)
                || state.is(Blocks.GOLD_BLOCK)
                || state.is(Blocks.IRON_BLOCK)
                || state.is(Blocks.COPPER_BLOCK.weathering().unaffected())
                || state.is(Blocks.NETHERITE_BLOCK)
                || state.is(Blocks.RAW_GOLD_BLOCK)
                || state.is(Blocks.RAW_IRON_BLOCK)
                || state.is(Blocks.RAW_COPPER_BLOCK);
    }

    @Override
    public void onProjectileImpact(final net.minecraft.world.entity.Entity projectile, final @Nullable net.minecraft.world.entity.Entity owner, final HitResult hitResult, final int amplifier) {
        // No impact logic needed for this effect.
    }
}
