// Stand-in for Minecraft's Level: blocks in a map over a flat floor, block entities, scheduled block ticks, entities, time, random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import standin.Recorder;

public abstract class Level extends AttachmentHolder implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }

    public final RandomSource random;
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final int height;
    private final int floorY;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<Integer, Entity> entitiesById = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    record ScheduledTick(BlockPos pos, Block block, long dueTime) {
    }

    /** A level of 384 blocks from y -64; bedrock at y -64 and stone up to floorY unless set otherwise. */
    protected Level(ResourceKey<Level> dimension, boolean isClientSide, long seed, int floorY) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.random = RandomSource.create(seed);
        this.minY = -64;
        this.height = 384;
        this.floorY = floorY;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    public net.minecraft.core.RegistryAccess registryAccess() {
        return net.minecraft.core.RegistryAccess.BUILT_IN;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long time) {
        this.dayTime = time;
    }

    private net.minecraft.world.Difficulty difficulty = net.minecraft.world.Difficulty.NORMAL;

    public net.minecraft.world.Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(net.minecraft.world.Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    /** The overworld's time of day (this level's own clock in the stand-in). */
    public long getOverworldClockTime() {
        return dayTime;
    }

    public boolean isRaining() {
        return false;
    }

    public boolean isThundering() {
        return false;
    }

    public boolean isRainingAt(BlockPos pos) {
        return false;
    }

    // ---- blocks ----

    public int getMinY() { return minY; }
    public int getMaxY() { return minY + height - 1; }
    public int getHeight() { return height; }
    public int getFloorY() { return floorY; }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < minY || pos.getY() > getMaxY();
    }

    public boolean isInWorldBounds(BlockPos pos) {
        return !isOutsideBuildHeight(pos);
    }

    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    /** The chunk at chunk coordinates; every chunk of the stand-in is loaded, so this only names it. */
    public net.minecraft.world.level.chunk.LevelChunk getChunk(int chunkX, int chunkZ) {
        return new net.minecraft.world.level.chunk.LevelChunk(this, chunkX, chunkZ);
    }

    public <T> net.minecraft.core.HolderLookup.RegistryLookup<T> holderLookup(ResourceKey<? extends net.minecraft.core.Registry<? extends T>> key) {
        return registryAccess().lookupOrThrow(key);
    }

    /** The biome at the position: the stand-in's world is all plains. */
    public Holder<net.minecraft.world.level.biome.Biome> getBiome(BlockPos pos) {
        return net.minecraft.world.level.biome.Biomes.REGISTRY.getOrThrow(net.minecraft.world.level.biome.Biomes.PLAINS);
    }

    /**
     * The light at the position: sky light (15 by day, 4 by night) where no block above stops it, or the light of the
     * nearest placed light source less one per block of distance, whichever is brighter.
     */
    /** NeoForge: the block's handler of the capability (null when it has none). */
    public <T, C> T getCapability(net.neoforged.neoforge.capabilities.BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, context);
    }

    /** Night: from dusk (13000) to dawn (23000) of the day's time. */
    public boolean isDarkOutside() {
        long t = dayTime % 24000L;
        return t >= 13000L && t < 23000L;
    }

    /** The potion mixes of the server (the brew effects read them). */
    public net.minecraft.world.item.alchemy.PotionBrewing potionBrewing() {
        return getServer().potionBrewing();
    }

    /** Whether no solid block overlaps the box. */
    public boolean noCollision(Entity entity, AABB box) {
        return getBlockCollisions(entity, box).stream().flatMap(s -> s.toAabbs().stream()).noneMatch(b -> b.intersects(box));
    }

    /** The first block (or fluid, by the context) on the ray, walked in sixteenth-block steps; a miss at the end when none. */
    public net.minecraft.world.phys.BlockHitResult clip(ClipContext context) {
        net.minecraft.world.phys.Vec3 from = context.getFrom();
        net.minecraft.world.phys.Vec3 d = context.getTo().subtract(from);
        int steps = Math.max(1, (int) Math.ceil(d.length() * 16.0));
        for (int i = 0; i <= steps; i++) {
            net.minecraft.world.phys.Vec3 p = from.add(d.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p);
            if (context.stopsAt(getBlockState(pos))) {
                net.minecraft.world.phys.Vec3 prev = from.add(d.scale(Math.max(0, i - 1) / (double) steps));
                return new net.minecraft.world.phys.BlockHitResult(p, Direction.getNearest(prev.x - pos.getX() - 0.5, prev.y - pos.getY() - 0.5,
                    prev.z - pos.getZ() - 0.5), pos, i == 0);
            }
        }
        return net.minecraft.world.phys.BlockHitResult.miss(context.getTo(), Direction.getNearest(-d.x, -d.y, -d.z), BlockPos.containing(context.getTo()));
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        boolean covered = false;
        for (int y = pos.getY() + 1; y <= getMaxY() && !covered; y++) {
            covered = getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).canOcclude();
        }
        int sky = covered ? 0 : (dayTime % 24000L) < 13000L ? 15 : 4;
        int block = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            block = Math.max(block, e.getValue().getLightEmission() - e.getKey().distManhattan(pos));
        }
        return Math.max(sky, block);
    }

    /** One above the highest block of the column that the heightmap counts; the bottom when none does. */
    public int getHeight(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        for (int y = getMaxY(); y >= minY; y--) {
            if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) {
                return y + 1;
            }
        }
        return minY;
    }

    /** The block where nothing was set: bedrock at the bottom, stone up to the floor, air above (and outside the height). */
    protected BlockState getDefaultBlockState(BlockPos pos) {
        int y = pos.getY();
        if (y < minY || y > getMaxY() || y > floorY) {
            return Blocks.AIR.defaultBlockState();
        }
        return y == minY ? Blocks.BEDROCK.defaultBlockState() : Blocks.STONE.defaultBlockState();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : getDefaultBlockState(pos);
    }

    /** Every position whose block differs from the floor's default, with its state. */
    public Map<BlockPos, BlockState> getChangedBlocks() {
        return java.util.Collections.unmodifiableMap(blocks);
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    /**
     * Puts the state at the position (recorded as a "block" event on the server): replaces the block entity, runs the old
     * block's removal hook and the new block's onPlace, and with UPDATE_NEIGHBORS tells the six neighbours.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos) || recursionLeft <= 0) {
            return false;
        }
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        if (state == getDefaultBlockState(pos)) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        BlockEntity oldEntity = blockEntities.get(pos);
        if (oldEntity != null && (old.getBlock() != state.getBlock() || !state.hasBlockEntity())) {
            blockEntities.remove(pos).setRemoved();
            oldEntity = null;
        } else if (oldEntity != null) {
            oldEntity.setBlockState(state);
        }
        if (oldEntity == null && state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }
        boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (!isClientSide) {
            Recorder.record("block", String.format(Locale.ROOT, "%d %d %d %s (was %s)", pos.getX(), pos.getY(), pos.getZ(), state, old));
            if (old.getBlock() != state.getBlock() && this instanceof ServerLevel serverLevel) {
                old.affectNeighborsAfterRemoval(serverLevel, pos, moved);
            }
            state.onPlace(this, pos, old, moved);
        }
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            updateNeighborsAt(pos, state.getBlock());
        }
        blockChanged(pos);
        return true;
    }

    /** Hook: the block at the position, or its block entity's data, changed (the server sends it to its client). */
    protected void blockChanged(BlockPos pos) {
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        BlockState air = getFluidState(pos).createLegacyBlock();
        return setBlock(pos, air, Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        return destroyBlock(pos, dropBlock, breaker, 512);
    }

    /** Breaks the block (break particles recorded), dropping its item when asked; the space becomes its fluid or air. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (!isClientSide) {
            levelEvent(2001, pos, Block.getId(state));
        }
        if (dropBlock) {
            Block.dropResources(state, this, pos, getBlockEntity(pos));
        }
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL, recursionLeft);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (old != null && old != blockEntity) {
            old.setRemoved();
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) {
            old.setRemoved();
        }
    }

    /** Tells the six neighbours of the position that the block there changed. */
    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction d : Direction.values()) {
            neighborChanged(pos.relative(d), block, pos);
        }
    }

    public void blockUpdated(BlockPos pos, Block block) {
        updateNeighborsAt(pos, block);
    }

    public void neighborChanged(BlockPos pos, Block neighborBlock, BlockPos neighborPos) {
        if (!isClientSide) {
            getBlockState(pos).handleNeighborChanged(this, pos, neighborBlock, null, false);
        }
    }

    /** The redstone power a neighbour gives into the position from the given side. */
    public int getSignal(BlockPos neighborPos, Direction direction) {
        BlockState state = getBlockState(neighborPos);
        return state.isSignalSource() ? state.getSignal(this, neighborPos, direction) : 0;
    }

    public boolean hasSignal(BlockPos neighborPos, Direction direction) {
        return getSignal(neighborPos, direction) > 0;
    }

    /** Whether a power source (block of redstone, powered lever or rod...) is next to the position. */
    public boolean hasNeighborSignal(BlockPos pos) {
        return getBestNeighborSignal(pos) > 0;
    }

    public int getBestNeighborSignal(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) {
            best = Math.max(best, getSignal(pos.relative(d), d));
        }
        return best;
    }

    /** Asks for a tick of the block at the position after the delay (kept only while the block stays there). */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + Math.max(1, delay)));
    }

    public boolean hasScheduledTick(BlockPos pos, Block block) {
        return scheduledTicks.stream().anyMatch(t -> t.pos.equals(pos) && t.block == block);
    }

    protected void runScheduledTicks(ServerLevel level) {
        List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.dueTime <= gameTime).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick t : due) {
            BlockState state = getBlockState(t.pos);
            if (state.is(t.block)) {
                state.tick(level, t.pos, random);
            }
        }
    }

    /** Block collision shapes (full cubes of motion-blocking states, in world space) touching the box. */
    public List<net.minecraft.world.phys.shapes.VoxelShape> getBlockCollisions(Entity entity, AABB box) {
        List<net.minecraft.world.phys.shapes.VoxelShape> out = new ArrayList<>();
        int x0 = (int) Math.floor(box.minX), x1 = (int) Math.floor(box.maxX);
        int y0 = (int) Math.floor(box.minY) - 1, y1 = (int) Math.floor(box.maxY);
        int z0 = (int) Math.floor(box.minZ), z1 = (int) Math.floor(box.maxZ);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (getBlockState(pos).blocksMotion()) {
                        out.add(net.minecraft.world.phys.shapes.Shapes.box(x, y, z, x + 1, y + 1, z + 1));
                    }
                }
            }
        }
        return out;
    }

    // ---- entities ----

    /** Adds the entity, unless a listener cancels its EntityJoinLevelEvent. */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entitiesById.containsKey(entity.getId())) {
            return false;
        }
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
            return false;
        }
        entities.add(entity);
        entitiesById.put(entity.getId(), entity);
        entity.onAddedToLevel();
        return true;
    }

    /** Drops removed entities from the level. */
    protected void removeDeadEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) {
                entities.remove(e);
                entitiesById.remove(e.getId());
                e.onRemovedFromLevel();
            }
        }
    }

    public Entity getEntity(int id) {
        return entitiesById.get(id);
    }

    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /** All entities in the level, in the order they were added (removed ones go at the end of the tick). */
    public Iterable<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public List<? extends Player> players() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public Player getPlayerByUUID(UUID uuid) {
        return players().stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public Player getNearestPlayer(double x, double y, double z, double distance, Predicate<Entity> filter) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : players()) {
            double d = p.distanceToSqr(x, y, z);
            if ((filter == null || filter.test(p)) && d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    public Player getNearestPlayer(Entity entity, double distance) {
        return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), distance, p -> p != entity && p.isAlive());
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        return getEntities(except, box, e -> true);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) {
                out.add(e);
            }
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box)) {
                T t = type.cast(e);
                if (filter.test(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    /** A block changed in a way the clients must see: the block entity's update packet is recorded as "blockentity". */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos);
        Object packet = isClientSide || be == null ? null : be.getUpdatePacket();
        if (packet != null) {
            Recorder.record("blockentity", String.format(Locale.ROOT, "%d %d %d %s", pos.getX(), pos.getY(), pos.getZ(), packet));
            blockChanged(pos);
        }
    }

    // ---- sounds, particles, explosions (recorded) ----

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Recorder.record("sound", String.format(Locale.ROOT, "%s %.2f %.2f %.2f %s vol=%s pitch=%s", sound.location(), x, y, z, source.getName(),
            volume, pitch));
    }

    public void playSound(Entity except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(except, x, y, z, sound.value(), source, volume, pitch);
    }

    public void playSound(Entity except, BlockPos pos, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos, sound.value(), source, volume, pitch);
    }

    public void playSound(Entity except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, at.getX(), at.getY(), at.getZ(), sound, source, volume, pitch);
    }

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source) {
        playSound(except, pos, sound, source, 1.0F, 1.0F);
    }

    /** A vibration event (recorded as "gameevent"). */
    public void gameEvent(Entity entity, Holder<net.minecraft.world.level.gameevent.GameEvent> event, net.minecraft.world.phys.Vec3 pos) {
        Recorder.record("gameevent", String.format(Locale.ROOT, "%s %.2f %.2f %.2f", event.getRegisteredName(), pos.x, pos.y, pos.z));
    }

    public void gameEvent(Holder<net.minecraft.world.level.gameevent.GameEvent> event, BlockPos pos, net.minecraft.world.level.gameevent.GameEvent.Context context) {
        gameEvent(context.sourceEntity(), event, net.minecraft.world.phys.Vec3.atCenterOf(pos));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        playSound(null, x, y, z, sound, source, volume, pitch);
    }

    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        playSound(null, pos, sound, source, volume, pitch);
    }

    /** A particle shown on this side only (recorded as "particle"). */
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        Recorder.record("particle", String.format(Locale.ROOT, "%s %.2f %.2f %.2f motion=%.2f,%.2f,%.2f", describe(options), x, y, z, dx, dy, dz));
    }

    public void addAlwaysVisibleParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        addParticle(options, x, y, z, dx, dy, dz);
    }

    protected static String describe(ParticleOptions options) {
        String name = String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()));
        return options instanceof SimpleParticleType ? name : name + "{" + options + "}";
    }

    /** A world event (2001 = block broken, with the state id as data), recorded as "levelevent". */
    public void levelEvent(int type, BlockPos pos, int data) {
        String what = type == 2001 ? "break " + Block.stateById(data) : "data=" + data;
        Recorder.record("levelevent", String.format(Locale.ROOT, "%d %d %d %d %s", type, pos.getX(), pos.getY(), pos.getZ(), what));
    }

    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explode(source, null, x, y, z, radius, false, interaction);
    }

    public void explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        explode(source, null, x, y, z, radius, fire, interaction);
    }

    /** An explosion: on the server it breaks blocks and hurts entities in range (see ServerLevel); the client ignores it. */
    public void explode(Entity source, DamageSource damageSource, double x, double y, double z, float radius, boolean fire,
                        ExplosionInteraction interaction) {
    }

    public void explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, double x, double y, double z, float radius,
                        boolean fire, ExplosionInteraction interaction) {
        explode(source, damageSource, x, y, z, radius, fire, interaction);
    }
}
