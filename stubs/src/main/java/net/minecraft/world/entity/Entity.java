// Stand-in for Minecraft's Entity: position, rotation, motion with block collision, box, flags, fire, saved data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder implements ItemOwner {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final double EPS = 1.0E-7;

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean shouldDestroy() {
            return destroy;
        }
    }

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    protected final RandomSource random;
    private double x;
    private double y;
    private double z;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private BlockPos blockPosition = BlockPos.ZERO;
    private boolean onGround;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean hurtMarked;
    public boolean needsSync;
    public boolean noPhysics;
    public boolean blocksBuilding;
    public double fallDistance;
    public int tickCount;
    public int invulnerableTime;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private final Set<String> tags = new HashSet<>();
    private boolean noGravity;
    private boolean silent;
    private boolean invulnerable;
    private boolean glowing;
    private boolean invisible;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private Component customName;
    private boolean customNameVisible;
    protected final net.minecraft.network.syncher.SynchedEntityData entityData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.random = RandomSource.create(level == null ? 0L : level.random.nextLong());
        this.uuid = new UUID(random.nextLong() & ~0xF000L | 0x4000L, random.nextLong() & 0x3FFFFFFFFFFFFFFFL | 0x8000000000000000L);
        setPos(0.0, 0.0, 0.0);
        net.minecraft.network.syncher.SynchedEntityData.Builder builder = new net.minecraft.network.syncher.SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    /** Defines the entity's synced values (subclasses add theirs after calling super). */
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
    }

    public net.minecraft.network.syncher.SynchedEntityData getEntityData() {
        return entityData;
    }

    // ---- identity ----

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer getServer() {
        return level == null ? null : level.getServer();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    // ---- position and rotation ----

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public double getX(double scale) {
        return x + getBbWidth() * scale;
    }

    public double getY(double scale) {
        return y + getBbHeight() * scale;
    }

    public double getZ(double scale) {
        return z + getBbWidth() * scale;
    }

    public double getRandomX(double scale) {
        return getX((2.0 * random.nextDouble() - 1.0) * scale);
    }

    public double getRandomY() {
        return getY(random.nextDouble());
    }

    public double getRandomZ(double scale) {
        return getZ((2.0 * random.nextDouble() - 1.0) * scale);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return blockPosition;
    }

    public int getBlockX() { return blockPosition.getX(); }
    public int getBlockY() { return blockPosition.getY(); }
    public int getBlockZ() { return blockPosition.getZ(); }

    /** The block the entity stands on. */
    public BlockPos getOnPos() {
        return BlockPos.containing(x, y - 0.2, z);
    }

    public BlockPos getBlockPosBelowThatAffectsMyMovement() {
        return BlockPos.containing(x, bb.minY - 0.5, z);
    }

    /**
     * Eye height comes from the type alone here; in the game it comes from the current dimensions,
     * so it changes with pose and scale.
     */
    public float getEyeHeight() {
        return type.getEyeHeight();
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    /**
     * The partial tick is ignored in this stub; the game interpolates between the old and current
     * position.
     */
    public Vec3 getEyePosition(float partialTick) {
        return getEyePosition();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.blockPosition = BlockPos.containing(x, y, z);
        this.bb = makeBoundingBox();
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public void snapTo(double x, double y, double z) {
        snapTo(x, y, z, yRot, xRot);
    }

    public void snapTo(Vec3 pos) {
        snapTo(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        snapTo(x, y, z, yRot, xRot);
    }

    public void moveTo(double x, double y, double z) {
        snapTo(x, y, z);
    }

    public void teleportTo(double x, double y, double z) {
        snapTo(x, y, z);
    }

    public void setOldPosAndRot() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) {
        // A non-finite yaw becomes 0 in this stub; the game instead keeps the old yaw and discards
        // the value.
        this.yRot = Float.isFinite(yRot) ? yRot : 0.0F;
    }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) {
        // Likewise a non-finite pitch becomes 0 here, where the game keeps the previous pitch.
        this.xRot = Float.isFinite(xRot) ? Math.clamp(xRot % 360.0F, -90.0F, 90.0F) : 0.0F;
    }

    public float getYHeadRot() {
        return yRot;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public void setYBodyRot(float yBodyRot) {
    }

    /** The unit vector the entity looks along (from its pitch and yaw). */
    /** NeoForge: the entity's handler of the capability (null when it has none). */
    public <T, C> T getCapability(net.neoforged.neoforge.capabilities.EntityCapability<T, C> capability, C context) {
        return capability.getCapability(this, context);
    }

    /** Turns to face the point from the anchor (eyes or feet). */
    public void lookAt(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor anchor, Vec3 target) {
        // Unlike the game, the angles are not wrapped to -180..180, and xRotO and yRotO are not
        // updated to match.
        Vec3 d = target.subtract(anchor.apply(this));
        setXRot((float) -(Mth.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)) * Mth.RAD_TO_DEG));
        setYRot((float) (Mth.atan2(d.z, d.x) * Mth.RAD_TO_DEG) - 90.0F);
        setYHeadRot(getYRot());
    }

    public void resetFallDistance() {
        fallDistance = 0.0;
    }

    /** The block the eyes look at within the distance (fluids too when asked). */
    public net.minecraft.world.phys.HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 eye = getEyePosition();
        return level.clip(new net.minecraft.world.level.ClipContext(eye, eye.add(getLookAngle().scale(distance)),
            net.minecraft.world.level.ClipContext.Block.OUTLINE, fluids ? net.minecraft.world.level.ClipContext.Fluid.ANY
            : net.minecraft.world.level.ClipContext.Fluid.NONE, this));
    }

    public Vec3 getLookAngle() {
        return calculateViewVector(xRot, yRot);
    }

    public Vec3 getViewVector(float partialTick) {
        return getLookAngle();
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * Mth.DEG_TO_RAD;
        float yaw = -yRot * Mth.DEG_TO_RAD;
        float cosYaw = Mth.cos(yaw);
        float sinYaw = Mth.sin(yaw);
        float cosPitch = Mth.cos(pitch);
        float sinPitch = Mth.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /** The horizontal direction the entity faces. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    // ---- box ----

    public AABB getBoundingBox() {
        return bb;
    }

    public void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    /**
     * The box takes its size from the type only, so unlike the game it ignores pose and scale (a
     * baby or crouching entity keeps the full box).
     */
    protected AABB makeBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    // ---- motion ----

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        setDeltaMovement(new Vec3(dx, dy, dz));
    }

    public void addDeltaMovement(Vec3 add) {
        setDeltaMovement(deltaMovement.add(add));
    }

    public void push(double dx, double dy, double dz) {
        setDeltaMovement(deltaMovement.add(dx, dy, dz));
        needsSync = true;
    }

    public void push(Vec3 v) {
        push(v.x, v.y, v.z);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public final double getGravity() {
        return noGravity ? 0.0 : getDefaultGravity();
    }

    protected void applyGravity() {
        double g = getGravity();
        if (g != 0.0) {
            setDeltaMovement(deltaMovement.add(0.0, -g, 0.0));
        }
    }

    /** Moves by the motion, stopped by solid blocks axis by axis (Y first); sets collision, ground and fall state. */
    public void move(MoverType moverType, Vec3 motion) {
        if (noPhysics) {
            setPos(x + motion.x, y + motion.y, z + motion.z);
            return;
        }
        // Unlike the game's move, this has no step-up onto ledges, no collision with other
        // entities or the world border, and no effects from stepping on or being inside blocks; X
        // is always clipped before Z, where the game clips the larger horizontal motion first.
        AABB box = getBoundingBox();
        List<AABB> solids = level.getBlockCollisions(this, box.expandTowards(motion)).stream().flatMap(s -> s.toAabbs().stream()).toList();
        double dy = clip(Direction.Axis.Y, box, solids, motion.y);
        box = box.move(0.0, dy, 0.0);
        double dx = clip(Direction.Axis.X, box, solids, motion.x);
        box = box.move(dx, 0.0, 0.0);
        double dz = clip(Direction.Axis.Z, box, solids, motion.z);
        setPos(x + dx, y + dy, z + dz);
        horizontalCollision = Math.abs(dx - motion.x) > EPS || Math.abs(dz - motion.z) > EPS;
        verticalCollision = Math.abs(dy - motion.y) > EPS;
        onGround = verticalCollision && motion.y < 0.0;
        Vec3 v = deltaMovement;
        setDeltaMovement(Math.abs(dx - motion.x) > EPS ? 0.0 : v.x, verticalCollision ? 0.0 : v.y, Math.abs(dz - motion.z) > EPS ? 0.0 : v.z);
        checkFallDamage(dy, onGround, level.getBlockState(getOnPos()), getOnPos());
    }

    /** After a move by dy: water ends the fall; on landing the block landed on takes the fall so far (fallOn); falling adds to it. */
    protected void checkFallDamage(double dy, boolean onGround, BlockState onState, BlockPos pos) {
        if (isInWater()) {
            fallDistance = 0.0;
        }
        if (onGround) {
            if (fallDistance > 0.0) {
                onState.getBlock().fallOn(level, onState, pos, this, fallDistance);
            }
            fallDistance = 0.0;
        } else if (dy < 0.0) {
            fallDistance -= dy;
        }
    }

    private static double clip(Direction.Axis axis, AABB box, List<AABB> solids, double d) {
        for (AABB s : solids) {
            if (Math.abs(d) < EPS) {
                return 0.0;
            }
            boolean overlap = switch (axis) {
                case X -> overlaps(box.minY, box.maxY, s.minY, s.maxY) && overlaps(box.minZ, box.maxZ, s.minZ, s.maxZ);
                case Y -> overlaps(box.minX, box.maxX, s.minX, s.maxX) && overlaps(box.minZ, box.maxZ, s.minZ, s.maxZ);
                case Z -> overlaps(box.minX, box.maxX, s.minX, s.maxX) && overlaps(box.minY, box.maxY, s.minY, s.maxY);
            };
            if (!overlap) {
                continue;
            }
            double boxMin = axis.choose(box.minX, box.minY, box.minZ);
            double boxMax = axis.choose(box.maxX, box.maxY, box.maxZ);
            double sMin = axis.choose(s.minX, s.minY, s.minZ);
            double sMax = axis.choose(s.maxX, s.maxY, s.maxZ);
            if (d > 0.0 && sMin >= boxMax - EPS) {
                d = Math.min(d, sMin - boxMax);
            } else if (d < 0.0 && sMax <= boxMin + EPS) {
                d = Math.max(d, sMax - boxMin);
            }
        }
        return d;
    }

    private static boolean overlaps(double aMin, double aMax, double bMin, double bMax) {
        return aMax > bMin + EPS && aMin < bMax - EPS;
    }

    /** Called by the block landed on after a fall, with its share of the damage (living entities take fall damage). */
    public boolean causeFallDamage(double distance, float multiplier, DamageSource source) {
        return false;
    }

    // ---- ticking ----

    public void tick() {
        baseTick();
    }

    /** Counts ticks, burns, and kills entities that fall out of the world. */
    public void baseTick() {
        if (vehicle != null) {
            if (vehicle.isRemoved()) {
                stopRiding();
            } else {
                positionOnVehicle();
            }
        }
        setOldPosAndRot();
        tickCount++;
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (level instanceof ServerLevel serverLevel) {
            BlockState at = level.getBlockState(blockPosition);
            // Only the single block at the entity's position is checked here, where the game
            // reacts to fire and lava touching the box.
            if (at.is(Blocks.FIRE) || at.is(Blocks.LAVA)) {
                if (!fireImmune()) {
                    igniteForSeconds(at.is(Blocks.LAVA) ? 15.0F : 8.0F);
                    hurtServer(serverLevel, at.is(Blocks.LAVA) ? damageSources().lava() : damageSources().inFire(), at.is(Blocks.LAVA) ? 4.0F : 1.0F);
                }
            }
            if (remainingFireTicks > 0) {
                // Fire-immune entities lose all fire ticks at once here, whereas the game removes
                // them four per tick.
                if (fireImmune() || isInWater()) {
                    remainingFireTicks = 0;
                } else {
                    // The game skips this burn damage while the entity is in lava; this stub does
                    // not.
                    if (remainingFireTicks % 20 == 0) {
                        hurtServer(serverLevel, damageSources().onFire(), 1.0F);
                    }
                    remainingFireTicks--;
                }
            }
            if (y < level.getMinY() - 64) {
                onBelowWorld();
            }
        }
    }

    protected void onBelowWorld() {
        discard();
    }

    /** Hook: the level added this entity. */
    public void onAddedToLevel() {
    }

    /** Hook: the level removed this entity. */
    public void onRemovedFromLevel() {
    }

    // ---- life ----

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void setRemoved(RemovalReason reason) {
        // Only records the reason; the game's setRemoved also dismounts riders and the vehicle and
        // notifies the level and the removal hooks.
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void kill(ServerLevel level) {
        remove(RemovalReason.KILLED);
    }

    /** Damage on the server; plain entities ignore it. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        // The game also makes fall-damage-immune types invulnerable to fall damage; this stub has
        // no such check.
        return isRemoved() || invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY) && !source.isCreativePlayer()
            || source.is(DamageTypeTags.IS_FIRE) && fireImmune();
    }

    public boolean isAttackable() {
        return true;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean canCollideWith(Entity other) {
        // Always false here; the game's Entity allows collision with entities that can be collided
        // with (as boats can) unless both ride the same vehicle.
        return false;
    }

    /** Whether the entity is written when its chunk is saved. */
    public boolean shouldBeSaved() {
        // Here live entities and any non-destroying removal are saved; the game saves only the
        // chunk-unload removal, and never saves passengers, or a vehicle carrying exactly one
        // player, on their own.
        return !isRemoved() || getRemovalReason() != null && !getRemovalReason().shouldDestroy();
    }

    /** Caught in an explosion (after its damage and push). */
    public void onExplosionHit(Entity explosionCausedBy) {
    }

    /** Takes the box again from the type's size. */
    public void refreshDimensions() {
        setBoundingBox(makeBoundingBox());
    }

    /** Struck by lightning: set on fire and take 5 lightning damage. */
    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        remainingFireTicks++;
        if (remainingFireTicks == 0) {
            igniteForSeconds(8.0F);
        }
        hurtServer(level, damageSources().lightningBolt(), 5.0F);
    }

    // ---- fire and fluids ----

    public boolean fireImmune() {
        return type.fireImmune();
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, Mth.floor(seconds * 20.0F));
    }

    public void clearFire() {
        remainingFireTicks = Math.min(0, remainingFireTicks);
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0 && !fireImmune();
    }

    public boolean isInWater() {
        // Checks only the fluid at the block position; the game counts water touching any part of
        // the box, by fluid height.
        return level.getFluidState(blockPosition).is(FluidTags.WATER);
    }

    public boolean isUnderWater() {
        return level.getFluidState(BlockPos.containing(x, getEyeY(), z)).is(FluidTags.WATER);
    }

    public boolean isInWaterOrRain() {
        return isInWater();
    }

    public boolean isInLava() {
        return level.getFluidState(blockPosition).is(FluidTags.LAVA);
    }

    // ---- flags ----

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    /**
     * The game's crouching is the crouching pose, not the shift key.
     */
    public boolean isCrouching() { return shiftKeyDown; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isSpectator() { return false; }
    public boolean isSilent() { return silent; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public boolean hasGlowingTag() { return glowing; }
    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }
    public boolean isCurrentlyGlowing() { return glowing; }

    public Set<String> getTags() {
        return tags;
    }

    public Set<String> entityTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    /** NeoForge's per-entity data kept across saves. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    // ---- names and messages ----

    public Component getName() {
        return customName != null ? customName : getTypeName();
    }

    protected Component getTypeName() {
        return type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { this.customName = name; }
    public boolean hasCustomName() { return customName != null; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }

    public String getScoreboardName() {
        return getStringUUID();
    }

    /** A message to this entity; only players show it. */
    public void sendSystemMessage(Component message) {
    }

    // ---- distances ----

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 p) {
        return distanceToSqr(p.x, p.y, p.z);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean closerThan(Entity other, double distance) {
        return distanceToSqr(other) < distance * distance;
    }

    // ---- interaction and sounds ----

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** A player's right-click at a point of the entity (by default the same as anywhere on it). */
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        return interact(player, hand);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!silent) {
            level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
        }
    }

    public net.minecraft.sounds.SoundSource getSoundSource() {
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, float yOffset) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        return spawnAtLocation(level, stack, 0.0F);
    }

    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean hasControllingPassenger() {
        // True for any passenger here; the game's Entity has no controlling passenger by default,
        // so there it returns false unless a subclass names one.
        return !passengers.isEmpty();
    }

    /** Gets on the vehicle (leaving any other); the rider then stays on top of it until it dismounts. */
    public boolean startRiding(Entity vehicle) {
        // Any vehicle but itself or a removed one accepts the rider here; the game also asks
        // whether the rider may ride and the vehicle may take it.
        if (vehicle == this || vehicle.isRemoved()) {
            return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        positionOnVehicle();
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    private void positionOnVehicle() {
        // The game places riders at the vehicle's passenger attachment points rather than three
        // quarters up its height.
        setPos(vehicle.getX(), vehicle.getY() + vehicle.getBbHeight() * 0.75, vehicle.getZ());
        setDeltaMovement(Vec3.ZERO);
        fallDistance = 0.0;
    }

    // ---- saving ----

    /** Writes position, motion, rotation, flags, persistent data, attachments and the subclass's own data. */
    public void saveWithoutId(ValueOutput output) {
        // The layout differs from the game's, which stores position, motion and rotation as the
        // lists Pos, Motion and Rotation and the UUID as an int array; tags, glowing, air and
        // freeze ticks are not saved here at all.
        output.putDouble("x", x);
        output.putDouble("y", y);
        output.putDouble("z", z);
        output.putDouble("dx", deltaMovement.x);
        output.putDouble("dy", deltaMovement.y);
        output.putDouble("dz", deltaMovement.z);
        output.putFloat("yRot", yRot);
        output.putFloat("xRot", xRot);
        output.putDouble("fall_distance", fallDistance);
        output.putInt("Fire", remainingFireTicks);
        output.putBoolean("OnGround", onGround);
        output.putBoolean("NoGravity", noGravity);
        output.putBoolean("Invulnerable", invulnerable);
        output.putBoolean("Silent", silent);
        output.putString("UUID", uuid.toString());
        output.storeNullable("CustomName", ComponentSerialization.CODEC, customName);
        if (persistentData != null) {
            output.store("NeoForgeData", CompoundTag.CODEC, persistentData);
        }
        serializeAttachments(output);
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        setPos(input.getDoubleOr("x", 0), input.getDoubleOr("y", 0), input.getDoubleOr("z", 0));
        setDeltaMovement(input.getDoubleOr("dx", 0), input.getDoubleOr("dy", 0), input.getDoubleOr("dz", 0));
        setYRot(input.getFloatOr("yRot", 0));
        setXRot(input.getFloatOr("xRot", 0));
        fallDistance = input.getDoubleOr("fall_distance", 0);
        remainingFireTicks = input.getIntOr("Fire", 0);
        onGround = input.getBooleanOr("OnGround", false);
        noGravity = input.getBooleanOr("NoGravity", false);
        invulnerable = input.getBooleanOr("Invulnerable", false);
        silent = input.getBooleanOr("Silent", false);
        input.getString("UUID").ifPresent(s -> uuid = UUID.fromString(s));
        customName = input.read("CustomName", ComponentSerialization.CODEC).orElse(null);
        input.read("NeoForgeData", CompoundTag.CODEC).ifPresent(t -> persistentData = t);
        deserializeAttachments(input);
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    public String toString() {
        return String.format("%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), getName().getString(), id,
            level == null ? "~NULL~" : level.dimension().identifier(), x, y, z);
    }
}
