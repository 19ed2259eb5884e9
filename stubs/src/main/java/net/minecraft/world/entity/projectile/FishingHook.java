// Stand-in for Minecraft's FishingHook: the bobber a rod casts; it flies, stops on a block or floats in water, and is reeled in.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FishingHook extends Projectile {
    private boolean landed;
    /** Ticks until a fish bites (counted down while the hook floats in water), then ticks the fish stays on the hook. */
    private int timeUntilLured;
    private int nibble;
    private final int lureSpeed;

    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        super(EntityTypes.FISHING_BOBBER, level);
        this.lureSpeed = lureSpeed;
        setOwner(player);
        snapTo(player.getX(), player.getEyeY(), player.getZ(), player.getYRot(), player.getXRot());
        shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 0.6F, 0.0F);
        player.fishing = this;
    }

    public Player getPlayerOwner() {
        return getOwner() instanceof Player player ? player : null;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03;
    }

    /** Flies until it meets a block or water, then stays; it goes when its player stops holding a rod. */
    @Override
    public void tick() {
        super.tick();
        Player player = getPlayerOwner();
        if (player == null || !player.isAlive() || player.fishing != this) {
            discard();
            return;
        }
        if (landed) {
            if (isInWater() && !level().isClientSide()) {
                tickBite();
            }
            return;
        }
        Vec3 motion = getDeltaMovement();
        HitResult hit = findHit(motion);
        if (hit != null || isInWater()) {
            landed = true;
            setDeltaMovement(Vec3.ZERO);
            return;
        }
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        setDeltaMovement(motion.scale(0.92));
        applyGravity();
    }

    /** A fish comes after 100 to 600 ticks (100 fewer per Lure level), bites for 20 to 40 ticks, then leaves if not reeled in. */
    private void tickBite() {
        if (nibble > 0) {
            nibble--;
        } else if (timeUntilLured > 0) {
            if (--timeUntilLured == 0) {
                nibble = 20 + random.nextInt(21);
                level().playSound(null, getX(), getY(), getZ(), net.minecraft.sounds.SoundEvents.FISHING_BOBBER_SPLASH,
                    net.minecraft.sounds.SoundSource.NEUTRAL, 0.25F, 1.0F);
            }
        } else {
            timeUntilLured = Math.max(1, 100 + random.nextInt(501) - lureSpeed * 100);
        }
    }

    public boolean isBiting() {
        return nibble > 0;
    }

    public boolean isLanded() {
        return landed;
    }

    /** Reels the hook in; returns the durability this costs the rod (1 when it had landed, else 0). */
    public int retrieve(ItemStack rod) {
        Player player = getPlayerOwner();
        if (player != null && player.fishing == this) {
            player.fishing = null;
        }
        int damage = landed ? 1 : 0;
        if (nibble > 0 && player != null && !level().isClientSide()) {
            damage = catchFish(player);
        }
        discard();
        return damage;
    }

    /**
     * The catch: one fish of the fishes tag. ItemFishedEvent may cancel it (the rod then takes the event's damage); otherwise it
     * flies to the player with 1 to 6 experience and counts as a fish caught.
     */
    private int catchFish(Player player) {
        java.util.List<net.minecraft.core.Holder<net.minecraft.world.item.Item>> fishes = net.minecraft.core.registries.BuiltInRegistries.ITEM
            .getTagOrEmpty(net.minecraft.tags.ItemTags.FISHES).toList();
        ItemStack fish = new ItemStack(fishes.get(random.nextInt(fishes.size())));
        net.neoforged.neoforge.event.entity.player.ItemFishedEvent event = new net.neoforged.neoforge.event.entity.player.ItemFishedEvent(
            new java.util.ArrayList<>(java.util.List.of(fish)), 1, this);
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(event).isCanceled()) {
            return event.getRodDamage();
        }
        Vec3 pull = new Vec3(player.getX() - getX(), player.getY() - getY(), player.getZ() - getZ()).scale(0.1);
        for (ItemStack stack : event.getDrops()) {
            net.minecraft.world.entity.item.ItemEntity item = new net.minecraft.world.entity.item.ItemEntity(level(), getX(), getY(), getZ(), stack);
            item.setDeltaMovement(pull.add(0, 0.1, 0));
            level().addFreshEntity(item);
        }
        level().addFreshEntity(new net.minecraft.world.entity.ExperienceOrb(level(), player.getX(), player.getY() + 0.5, player.getZ() + 0.5, 1 + random.nextInt(6)));
        player.awardStat(net.minecraft.stats.Stats.FISH_CAUGHT, 1);
        return 1;
    }
}
