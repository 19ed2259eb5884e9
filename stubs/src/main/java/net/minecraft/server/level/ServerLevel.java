// Stand-in for Minecraft's ServerLevel: the server's level: its tick (events, block ticks, block entities, entities), particles, explosions, and what it sends its client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import standin.Recorder;

public class ServerLevel extends Level implements net.minecraft.world.level.ServerLevelAccessor {
    public static final int FLOOR_Y = 63;
    private final MinecraftServer server;
    private final long seed;

    /** The client that joined this level (set by the host's client); the game's trackers send it changes as they happen. */
    public ClientView client;

    /** What the game sends a client of a level: block changes (with their block entity's update packet) and new entities. */
    public interface ClientView {
        void blockChanged(BlockPos pos);

        void entityAdded(Entity entity);
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false, seed, FLOOR_Y);
        this.server = server;
        this.seed = seed;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return this;
    }

    public net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager getStructureManager() {
        return server.getStructureManager();
    }

    public net.minecraft.world.scores.Scoreboard getScoreboard() {
        return server.getScoreboard();
    }

    public long getSeed() {
        return seed;
    }

    public int getLogicalHeight() {
        return getHeight();
    }

    @Override
    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    @Override
    protected void blockChanged(BlockPos pos) {
        if (client != null) {
            client.blockChanged(pos);
        }
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        boolean added = super.addFreshEntity(entity);
        if (added && client != null) {
            client.entityAdded(entity);
        }
        return added;
    }

    public boolean addNewPlayer(ServerPlayer player) {
        return addFreshEntity(player);
    }

    /**
     * Empty in this stub, unlike the game, which sends the crack progress to other players nearby.
     */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
    }

    /** The server draws no particles of its own: only those it sends reach the players. */
    @Override
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** Sends particles to the players (recorded as "particle"); returns how many players got them. */
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double dx, double dy, double dz,
                                                         double speed) {
        return sendParticles(options, false, false, x, y, z, count, dx, dy, dz, speed);
    }

    public <T extends ParticleOptions> int sendParticles(T options, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z,
                                                         int count, double dx, double dy, double dz, double speed) {
        Recorder.record("particle", String.format(Locale.ROOT, "%s %.2f %.2f %.2f count=%d spread=%.2f,%.2f,%.2f speed=%.2f", describe(options),
            x, y, z, count, dx, dy, dz, speed));
        // This stub counts every player in the level, unlike the game, which counts only players
        // near enough to get the particles (32 blocks, or 512 with the limiter overridden).
        return players().size();
    }

    // ---- ticking ----

    /** One game tick of the level: LevelTickEvent.Pre, time, block ticks, block entities, entities, LevelTickEvent.Post. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(this));
        gameTime++;
        // Day time advances every tick in this stub, unlike the game, which advances it only while
        // the daylight-cycle game rule is on.
        dayTime++;
        runScheduledTicks(this);
        // Block entities tick before entities in this stub, unlike the game, which ticks entities
        // first and block entities after them.
        tickBlockEntities();
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                tickEntity(entity);
            }
        }
        removeDeadEntities();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    /** EntityTickEvent around every entity's tick (players too), and PlayerTickEvent around a player's own tick. */
    private void tickEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
            return;
        }
        if (entity instanceof Player player) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            entity.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        } else {
            entity.tick();
        }
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved()) {
                continue;
            }
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, be.getType());
                if (ticker != null) {
                    ticker.tick(this, be.getBlockPos(), state, be);
                }
            }
        }
    }

    // ---- explosions ----

    /**
     * Breaks the blocks that rays from the centre reach (resistance weakens them; TNT is primed) and hurts and pushes the
     * entities within twice the radius, less behind blocks. Recorded as an "explosion" event with its sound and particles.
     */
    @Override
    public void explode(Entity source, DamageSource damageSource, double x, double y, double z, float radius, boolean fire,
                        ExplosionInteraction interaction) {
        // The mapping is fixed to the default game rules in this stub, unlike the game, which
        // picks decay or plain destruction from its explosion-drop-decay rules and keeps blocks
        // for mob explosions when mob griefing is off.
        Explosion.BlockInteraction blocks = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case BLOCK, MOB -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
            case TNT -> Explosion.BlockInteraction.DESTROY;
            case TRIGGER -> Explosion.BlockInteraction.TRIGGER_BLOCK;
        };
        ServerExplosion explosion = new ServerExplosion(source, new Vec3(x, y, z), radius, blocks, interaction == ExplosionInteraction.TRIGGER);
        DamageSource damage = damageSource != null ? damageSource : damageSources().explosion(explosion);
        Recorder.record("explosion", String.format(Locale.ROOT, "%.2f %.2f %.2f radius=%s by %s", x, y, z, radius,
            source == null ? "none" : source.getType()));
        playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 4.0F, 0.7F + random.nextFloat() * 0.2F);
        sendParticles(radius >= 2.0F && blocks != Explosion.BlockInteraction.KEEP ? ParticleTypes.EXPLOSION_EMITTER : ParticleTypes.EXPLOSION,
            x, y, z, 1, 1.0, 0.0, 0.0, 0.0);
        List<BlockPos> toBlow = blocks == Explosion.BlockInteraction.KEEP ? List.of() : findBlocksToBlow(explosion);
        hurtEntities(explosion, damage);
        for (BlockPos pos : toBlow) {
            BlockState state = getBlockState(pos);
            if (!state.isAir()) {
                // Each drop is popped at once in this stub, unlike the game, which first merges
                // matching stacks from all broken blocks and pops the merged piles afterwards.
                state.onExplosionHit(this, pos, explosion, (stack, p) -> Block.popResource(this, p, stack));
            }
        }
        if (fire) {
            for (BlockPos pos : toBlow) {
                // This stub needs only a block below that blocks motion and always places plain
                // fire, unlike the game, which needs a solid-rendering block below and places soul
                // fire on soul-fire bases.
                if (random.nextInt(3) == 0 && getBlockState(pos).isAir() && getBlockState(pos.below()).blocksMotion()) {
                    setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
                }
            }
        }
    }

    private List<BlockPos> findBlocksToBlow(ServerExplosion explosion) {
        Set<BlockPos> found = new HashSet<>();
        Vec3 c = explosion.center();
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) {
                        continue;
                    }
                    double dx = i / 15.0 * 2.0 - 1.0;
                    double dy = j / 15.0 * 2.0 - 1.0;
                    double dz = k / 15.0 * 2.0 - 1.0;
                    double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= len;
                    dy /= len;
                    dz /= len;
                    float intensity = explosion.radius() * (0.7F + random.nextFloat() * 0.6F);
                    double px = c.x, py = c.y, pz = c.z;
                    while (intensity > 0.0F) {
                        BlockPos pos = BlockPos.containing(px, py, pz);
                        if (isOutsideBuildHeight(pos)) {
                            break;
                        }
                        BlockState state = getBlockState(pos);
                        if (!state.isAir() || !state.getFluidState().isEmpty()) {
                            float resistance = Math.max(state.getBlock().getExplosionResistance(),
                                state.getFluidState().isEmpty() ? 0.0F : state.getFluidState().createLegacyBlock().getBlock().getExplosionResistance());
                            intensity -= (resistance + 0.3F) * 0.3F;
                        }
                        if (intensity > 0.0F && !state.isAir()) {
                            found.add(pos);
                        }
                        px += dx * 0.3;
                        py += dy * 0.3;
                        pz += dz * 0.3;
                        intensity -= 0.22500001F;
                    }
                }
            }
        }
        List<BlockPos> sorted = new ArrayList<>(found);
        // Blocks are handled nearest the centre first in this stub, unlike the game, which
        // shuffles the list into a random order.
        sorted.sort(Comparator.comparingDouble(p -> Vec3.atCenterOf(p).distanceToSqr(c)));
        return sorted;
    }

    private void hurtEntities(ServerExplosion explosion, DamageSource damage) {
        Vec3 c = explosion.center();
        double reach = explosion.radius() * 2.0;
        AABB box = new AABB(c.x - reach - 1, c.y - reach - 1, c.z - reach - 1, c.x + reach + 1, c.y + reach + 1, c.z + reach + 1);
        for (Entity entity : getEntities(explosion.getDirectSourceEntity(), box)) {
            double dist = Math.sqrt(entity.distanceToSqr(c)) / reach;
            if (dist > 1.0) {
                continue;
            }
            Vec3 dir = new Vec3(entity.getX() - c.x, (entity instanceof PrimedTnt ? entity.getY() : entity.getEyeY()) - c.y, entity.getZ() - c.z);
            if (dir.lengthSqr() == 0.0) {
                continue;
            }
            double impact = (1.0 - dist) * seenPercent(c, entity);
            float amount = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            entity.hurtServer(this, damage, amount);
            double push = impact;
            if (entity instanceof LivingEntity living) {
                push *= 1.0 - living.getAttributeValue(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE);
            }
            entity.push(dir.normalize().scale(push));
            entity.hurtMarked = true;
            entity.onExplosionHit(explosion.getDirectSourceEntity());
        }
    }

    /** The share of sample points in the entity's box that see the centre without a solid block in between. */
    private double seenPercent(Vec3 center, Entity entity) {
        // This stub samples a fixed 3 by 3 by 3 grid and walks each line in quarter-block steps,
        // unlike the game, which spaces its samples by the box size and ray-casts against block
        // collision shapes.
        AABB bb = entity.getBoundingBox();
        int seen = 0;
        int total = 0;
        for (int i = 0; i <= 2; i++) {
            for (int j = 0; j <= 2; j++) {
                for (int k = 0; k <= 2; k++) {
                    Vec3 p = new Vec3(bb.minX + (bb.maxX - bb.minX) * i / 2.0, bb.minY + (bb.maxY - bb.minY) * j / 2.0, bb.minZ + (bb.maxZ - bb.minZ) * k / 2.0);
                    total++;
                    if (clearLine(p, center)) {
                        seen++;
                    }
                }
            }
        }
        return (double) seen / total;
    }

    private boolean clearLine(Vec3 from, Vec3 to) {
        Vec3 d = to.subtract(from);
        int steps = Math.max(1, (int) Math.ceil(d.length() / 0.25));
        BlockPos end = BlockPos.containing(to);
        for (int s = 0; s < steps; s++) {
            BlockPos pos = BlockPos.containing(from.add(d.scale((double) s / steps)));
            if (!pos.equals(end) && getBlockState(pos).blocksMotion()) {
                return false;
            }
        }
        return true;
    }

    private final class ServerExplosion implements Explosion {
        private final Entity source;
        private final Vec3 center;
        private final float radius;
        private final BlockInteraction blockInteraction;
        private final boolean trigger;

        ServerExplosion(Entity source, Vec3 center, float radius, BlockInteraction blockInteraction, boolean trigger) {
            this.source = source;
            this.center = center;
            this.radius = radius;
            this.blockInteraction = blockInteraction;
            this.trigger = trigger;
        }

        public ServerLevel level() { return ServerLevel.this; }
        public BlockInteraction getBlockInteraction() { return blockInteraction; }
        public Entity getDirectSourceEntity() { return source; }

        public LivingEntity getIndirectSourceEntity() {
            if (source instanceof PrimedTnt tnt) {
                return tnt.getOwner();
            }
            return source instanceof LivingEntity living ? living : null;
        }

        public float radius() { return radius; }
        public Vec3 center() { return center; }
        public boolean canTriggerBlocks() { return trigger || blockInteraction != BlockInteraction.KEEP; }
        public boolean shouldAffectBlocklikeEntities() { return true; }
    }
}
