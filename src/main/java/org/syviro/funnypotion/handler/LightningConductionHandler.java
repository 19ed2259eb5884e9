/*
 * Turns each lightning strike on the server into an electric wave that spreads from block to
 * block. On its way it makes sparks, hurts living entities, lights redstone lamps and primes TNT.
 * The join-level handler picks a starting block under the struck entity or the bolt and queues an
 * ElectricWave in a shared list capped by maxActiveWaves. The post-tick handler advances every
 * queued wave once per server tick and drops the waves that report they are finished. Each spread
 * step multiplies the energy by the target block's conductivity, so a wave dies out once its
 * energy falls below minEnergy. The static tuning fields are shared by all waves and read live, so
 * a setter change also affects waves that are already running.
 */
package org.syviro.funnypotion.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "funnypotion")
public class LightningConductionHandler {
    /**
     * Waves in start order, so index 0 is the oldest and is the one evicted when the cap is
     * reached. Only the server event handlers and setEnabled touch this list.
     */
    private static final List<ElectricWave> ACTIVE_WAVES = new ArrayList<>();
    /**
     * Key in each entity's persistent data that holds the server tick until which wave hits skip
     * that entity. Every wave reads the same key, so a hit from one wave also shields the entity
     * from all other waves.
     */
    private static final String COOLDOWN_TAG = "FunnyPotionElectricCooldown";

    private static boolean enabled = true;
    private static float startEnergy = 20.0F;
    private static float stepLoss = 0.0F;
    private static float minEnergy = 0.20F;
    private static int propagationIntervalTicks = 1;
    /**
     * 0 means no step limit; a positive value ends the wave after that many spread steps.
     */
    private static int maxWaveSteps = 0;
    /**
     * Caps the frontier entries that one wave adds in a single spread step; the cap is per wave,
     * not across all waves.
     */
    private static int maxNodesPerTick = 96;
    private static int maxActiveWaves = 64;
    /**
     * Besides barring re-entry, this value also sets how long a lamp stays lit, how long an
     * insulator stays activated and how long a triggered block is left alone.
     */
    private static int rechargeCooldownTicks = 4;
    private static int hitCooldownTicks = 8;

    private static float baseDamage = 10.0F;
    private static float damageScale = 0.60F;

    /**
     * Conductivity a block uses while it is an activated insulator, in place of its normal 0.
     */
    private static final float ACTIVATED_INSULATOR_CONDUCTIVITY = 0.70F;
    private static final DustParticleOptions ACTIVATED_INSULATOR_DUST = new DustParticleOptions(0xFF2626, 1.0F);
    private static final double ENTITY_SOURCE_SCAN_RADIUS = 0.85D;
    /**
     * findFirstBlockBelow checks the start position plus this many positions below it, nine in
     * all.
     */
    private static final int SOURCE_FALLBACK_DEPTH = 8;

    /**
     * Fires for every entity that joins any level, and only server-side lightning bolts get past
     * the checks. The source block is judged by getConductivity alone, so a strike onto wood,
     * glass or air makes no wave. When the list is at the cap, the single oldest wave is dropped
     * before the new one is added.
     */
    @SubscribeEvent
    public static void onLightningSpawn(EntityJoinLevelEvent event) {
        if (!enabled) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (!(event.getEntity() instanceof LightningBolt lightningBolt)) {
            return;
        }

        var sourcePos = resolveSourceBlock(level, lightningBolt);
        if (getConductivity(level.getBlockState(sourcePos)) <= 0.0F) {
            return;
        }

        if (ACTIVE_WAVES.size() >= maxActiveWaves) {
            ACTIVE_WAVES.removeFirst();
        }
        // The first spread is allowed at the current server tick, so the wave spreads on the next
        // post-tick pass without waiting an interval.
        ACTIVE_WAVES.add(new ElectricWave(level, sourcePos, level.getServer().getTickCount()));
    }

    // 先找到被雷击中的实体，再向下找第一个非空气方块作为传导起点。
    private static BlockPos resolveSourceBlock(ServerLevel level, LightningBolt lightningBolt) {
        LivingEntity hitEntity = findPotentialHitEntity(level, lightningBolt);
        if (hitEntity != null) {
            // Starts at the block under the entity's own block, which is the block it stands on
            // when grounded; for an airborne entity the scan goes on down to the first non-air
            // block within the depth limit.
            return findFirstBlockBelow(level, hitEntity.blockPosition().below());
        }
        return findFirstBlockBelow(level, lightningBolt.blockPosition());
    }

    private static LivingEntity findPotentialHitEntity(ServerLevel level, LightningBolt lightningBolt) {
        // Grows the bolt's box by 0.85 sideways and 1.5 up and down. The nearest living entity by
        // squared distance to the bolt wins, and on a tie the first one listed is kept. Returns
        // null when the box holds no living entity.
        var searchBox = lightningBolt.getBoundingBox().inflate(ENTITY_SOURCE_SCAN_RADIUS, 1.5D, ENTITY_SOURCE_SCAN_RADIUS);
        List<LivingEntity> candidates = level.getEntitiesOfClass(LivingEntity.class, searchBox, LivingEntity::isAlive);

        LivingEntity nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (LivingEntity candidate : candidates) {
            double distance = candidate.distanceToSqr(lightningBolt);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = candidate;
            }
        }
        return nearest;
    }

    private static BlockPos findFirstBlockBelow(ServerLevel level, BlockPos startPos) {
        BlockPos cursor = startPos;
        // Stops after SOURCE_FALLBACK_DEPTH + 1 positions or on going below the level's minimum Y.
        // For example, a start at y=64 checks y=64 down to y=56.
        for (int i = 0; i <= SOURCE_FALLBACK_DEPTH && cursor.getY() >= level.getMinY(); i++, cursor = cursor.below()) {
            BlockState state = level.getBlockState(cursor);
            if (!state.isAir()) {
                return cursor.immutable();
            }
        }
        // Nothing solid was found, so the start position is returned even if it is air; the
        // caller's conductivity check then rejects it, because air conducts 0.
        return startPos.immutable();
    }

    @SubscribeEvent
    public static void onServerPostTick(ServerTickEvent.Post event) {
        if (!enabled) {
            ACTIVE_WAVES.clear();
            return;
        }
        if (ACTIVE_WAVES.isEmpty()) {
            return;
        }

        int serverTick = event.getServer().getTickCount();
        Iterator<ElectricWave> iterator = ACTIVE_WAVES.iterator();
        while (iterator.hasNext()) {
            ElectricWave wave = iterator.next();
            // tick returns true once the wave is finished. Removal goes through the iterator
            // because the list changes during the loop.
            if (wave.tick(serverTick)) {
                iterator.remove();
            }
        }
    }

    public static float getStartEnergy() {
        return startEnergy;
    }

    public static void setStartEnergy(float startEnergy) {
        // Each numeric setter clamps its input to a floor instead of rejecting it, and none has an
        // upper bound. For example, setStartEnergy(-5) stores 0.1.
        LightningConductionHandler.startEnergy = Math.max(0.1F, startEnergy);
    }

    public static float getStepLoss() {
        return stepLoss;
    }

    public static void setStepLoss(float stepLoss) {
        LightningConductionHandler.stepLoss = Math.max(0.0F, stepLoss);
    }

    public static float getMinEnergy() {
        return minEnergy;
    }

    public static void setMinEnergy(float minEnergy) {
        LightningConductionHandler.minEnergy = Math.max(0.01F, minEnergy);
    }

    public static int getPropagationIntervalTicks() {
        return propagationIntervalTicks;
    }

    public static void setPropagationIntervalTicks(int propagationIntervalTicks) {
        LightningConductionHandler.propagationIntervalTicks = Math.max(1, propagationIntervalTicks);
    }

    public static int getMaxWaveSteps() {
        return maxWaveSteps;
    }

    public static void setMaxWaveSteps(int maxWaveSteps) {
        LightningConductionHandler.maxWaveSteps = Math.max(0, maxWaveSteps);
    }

    public static int getMaxNodesPerTick() {
        return maxNodesPerTick;
    }

    public static void setMaxNodesPerTick(int maxNodesPerTick) {
        LightningConductionHandler.maxNodesPerTick = Math.max(1, maxNodesPerTick);
    }

    public static int getMaxActiveWaves() {
        return maxActiveWaves;
    }

    public static void setMaxActiveWaves(int maxActiveWaves) {
        LightningConductionHandler.maxActiveWaves = Math.max(1, maxActiveWaves);
    }

    public static int getHitCooldownTicks() {
        return hitCooldownTicks;
    }

    public static int getRechargeCooldownTicks() {
        return rechargeCooldownTicks;
    }

    public static void setRechargeCooldownTicks(int rechargeCooldownTicks) {
        LightningConductionHandler.rechargeCooldownTicks = Math.max(0, rechargeCooldownTicks);
    }

    public static void setHitCooldownTicks(int hitCooldownTicks) {
        LightningConductionHandler.hitCooldownTicks = Math.max(0, hitCooldownTicks);
    }

    public static float getBaseDamage() {
        return baseDamage;
    }

    public static void setBaseDamage(float baseDamage) {
        LightningConductionHandler.baseDamage = Math.max(0.0F, baseDamage);
    }

    public static float getDamageScale() {
        return damageScale;
    }

    public static void setDamageScale(float damageScale) {
        LightningConductionHandler.damageScale = Math.max(0.0F, damageScale);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        // Turning the feature off clears every queued wave at once; turning it back on does not
        // bring them back.
        LightningConductionHandler.enabled = enabled;
        if (!LightningConductionHandler.enabled) {
            ACTIVE_WAVES.clear();
        }
    }

    /**
     * Returns the fraction of energy a block passes on: 0 stops the wave and 1.0 passes it on
     * whole. The checks run top to bottom and the first match wins.
     */
    private static float getConductivity(BlockState state) {
        if (state.isAir()) {
            return 0.0F;
        }

        // Any block holding a fluid, waterlogged blocks included, conducts as water does (0.90),
        // so the energy falls off in open water. This is decided before the name checks, so for
        // example a waterlogged wooden block conducts.
        FluidState fluidState = state.getFluidState();
        if (!fluidState.isEmpty()) {
            return 0.90F;
        }

        // 避雷针、末地烛、金属块与铁链视为完全导体
        if (state.is(Blocks.LIGHTNING_ROD.weathering().unaffected())) {
            return 1.0F;
        }
        if (state.is(Blocks.LIGHTNING_ROD.weathering().exposed())) {
            return 1.0F;
        }
        if (state.is(Blocks.LIGHTNING_ROD.weathering().weathered())) {
            return 1.0F;
        }
        if (state.is(Blocks.LIGHTNING_ROD.weathering().oxidized())) {
            return 1.0F;
        }
        if (state.is(Blocks.END_ROD)) {
            return 1.0F;
        }
        if (state.is(Blocks.IRON_BLOCK)) {
            return 1.0F;
        }
        if (state.is(Blocks.COPPER_BLOCK.weathering().unaffected())) {
            return 1.0F;
        }
        if (state.is(Blocks.COPPER_BLOCK.weathering().exposed())) {
            return 1.0F;
        }
        if (state.is(Blocks.COPPER_BLOCK.weathering().weathered())) {
            return 1.0F;
        }
        if (state.is(Blocks.COPPER_BLOCK.weathering().oxidized())) {
            return 1.0F;
        }
        if (state.is(Blocks.GOLD_BLOCK)) {
            return 1.0F;
        }
        if (state.is(Blocks.IRON_CHAIN)) {
            return 1.0F;
        }

        // Falls back to substring tests on the registry path, the id without its namespace, so
        // blocks from other mods get classified too. The groups are tested in order, so a path
        // that matches an earlier group takes that group's value; a path containing both "ore" and
        // "log" returns 0.90. Any path that matches no group, such as stone, gets 0.35.
        String pathName = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
        if (pathName.contains("ore") || pathName.contains("metal") || pathName.contains("water")) {
            return 0.90F;
        }
        if (pathName.contains("wood") || pathName.contains("log") || pathName.contains("planks")) {
            return 0.0F;
        }
        if (pathName.contains("dirt") || pathName.contains("sand") || pathName.contains("gravel") || pathName.contains("clay")) {
            return 0.15F;
        }
        if (pathName.contains("wool") || pathName.contains("leaves") || pathName.contains("glass") || pathName.contains("terracotta")) {
            return 0.0F;
        }
        return 0.35F;
    }

    // 半导体末地烛：若标记了朝向，只允许沿其正前方传导。
    private static boolean allowsPropagationDirection(BlockState fromState, BlockState toState, Direction moveDirection) {
        // For example, an end rod facing up may pass energy only to the block above it, and may
        // receive energy only from the block below it, since that move goes up. All other blocks
        // pass energy in all six directions.
        Direction fromOutput = getSemiconductorOutputDirection(fromState);
        if (fromOutput != null && fromOutput != moveDirection) {
            return false;
        }

        Direction toOutput = getSemiconductorOutputDirection(toState);
        return toOutput == null || toOutput == moveDirection;
    }

    private static Direction getSemiconductorOutputDirection(BlockState state) {
        if (!state.is(Blocks.END_ROD)) {
            return null;
        }
        if (state.hasProperty(BlockStateProperties.FACING)) {
            return state.getValue(BlockStateProperties.FACING);
        }
        return null;
    }

    // 只有“为绝缘体”的方块才可用半导体定向激活。
    private static boolean isActivatableInsulator(BlockState state) {
        return !state.isAir() && getConductivity(state) <= 0.0F;
    }

    /**
     * True only when the current block is an end rod with a facing, the step goes along that
     * facing, and the block it points at is non-air with zero conductivity.
     */
    private static boolean canActivatePointedInsulator(ServerLevel level, BlockPos fromPos, BlockPos toPos, BlockState fromState, Direction moveDirection) {
        Direction output = getSemiconductorOutputDirection(fromState);
        if (output == null || output != moveDirection) {
            return false;
        }

        BlockPos pointedPos = fromPos.relative(output);
        if (!pointedPos.equals(toPos)) {
            return false;
        }

        return isActivatableInsulator(level.getBlockState(pointedPos));
    }

    /**
     * Holds the propagation state of one lightning strike in one level. The positions in frontier
     * are spread from on the next step, using their energies in energyByPos. The cooldown maps
     * count down once per server tick, whatever the spread interval.
     */
    private static final class ElectricWave {
        private final ServerLevel level;
        /**
         * Energy of each current frontier position; the whole map is replaced after every spread.
         */
        private final Map<BlockPos, Float> energyByPos = new HashMap<>();
        /**
         * Positions that were just spread from, barred from re-entry while their count stays above
         * zero; this keeps the wave from flowing straight back.
         */
        private final Map<BlockPos, Integer> rechargeCooldownByPos = new HashMap<>();
        /**
         * Neighbour blocks already triggered, either a lamp lit or TNT primed;
         * triggerReactiveBlocksAround skips them until their count runs out.
         */
        private final Map<BlockPos, Integer> triggeredBlockCooldownByPos = new HashMap<>();
        /**
         * Lamps this wave switched on, with the ticks left before the wave switches them off; the
         * wave is not finished while any entry remains.
         */
        private final Map<BlockPos, Integer> energizedLampTicksByPos = new HashMap<>();
        private final Map<BlockPos, Integer> activatedInsulatorTicksByPos = new HashMap<>();
        /**
         * For each activated insulator, the direction of the step from the rod into it; normal
         * flow along that direction stays blocked while the insulator is active.
         */
        private final Map<BlockPos, Direction> activatedInsulatorBlockedFlowByPos = new HashMap<>();

        private Set<BlockPos> frontier = new HashSet<>();
        private int steps;
        private int nextSpreadTick;

        /**
         * Seeds the frontier with the source block at startEnergy and allows the first spread at
         * startTick.
         */
        private ElectricWave(ServerLevel level, BlockPos startPos, int startTick) {
            this.level = level;
            BlockPos immutablePos = startPos.immutable();
            this.frontier.add(immutablePos);
            this.energyByPos.put(immutablePos, LightningConductionHandler.startEnergy);
            this.steps = 0;
            this.nextSpreadTick = startTick;
        }

        // 返回 true 表示这条波已经结束，可以从活动列表移除。
        private boolean tick(int serverTick) {
            // The timers count down on every call, before the spread check, so their lengths are
            // in server ticks rather than in spread steps.
            tickRechargeCooldowns();
            tickTriggeredBlockCooldowns();
            tickEnergizedLamps();
            tickActivatedInsulators();
            emitActiveInsulatorParticles();

            // Nothing is left to spread, but the wave still lingers until its lamps have been
            // switched off.
            if (frontier.isEmpty() || (LightningConductionHandler.maxWaveSteps > 0 && steps >= LightningConductionHandler.maxWaveSteps)) {
                return energizedLampTicksByPos.isEmpty();
            }
            if (serverTick < nextSpreadTick) {
                return false;
            }

            Set<BlockPos> nextFrontier = new HashSet<>();
            Map<BlockPos, Float> nextEnergyByPos = new HashMap<>();
            int expanded = 0;

            // The frontier is a HashSet, so when maxNodesPerTick is reached, which neighbours get
            // dropped is not fixed.
            for (BlockPos currentPos : frontier) {
                Float currentEnergy = energyByPos.get(currentPos);
                // This happens to the source when startEnergy is below minEnergy, or to any node
                // after minEnergy is raised during the wave.
                if (currentEnergy == null || currentEnergy < LightningConductionHandler.minEnergy) {
                    continue;
                }

                BlockState currentState = level.getBlockState(currentPos);
                boolean currentIsActivatedInsulator = isActivatedInsulator(currentPos);
                // The block is read again on every step, so a block broken or replaced since the
                // wave reached it stops conducting here.
                if (!currentIsActivatedInsulator && LightningConductionHandler.getConductivity(currentState) <= 0.0F) {
                    continue;
                }

                // These effects run for every live node even past the expansion cap; only
                // spreading is capped.
                emitElectricParticles(currentPos, currentEnergy);
                if (currentIsActivatedInsulator) {
                    emitActivatedInsulatorParticles(currentPos);
                }
                shockEntitiesAt(currentPos, currentEnergy, serverTick);
                triggerReactiveBlocksAround(currentPos);

                if (expanded >= LightningConductionHandler.maxNodesPerTick) {
                    continue;
                }

                for (Direction direction : Direction.values()) {
                    if (expanded >= LightningConductionHandler.maxNodesPerTick) {
                        break;
                    }

                    BlockPos nextPos = currentPos.relative(direction).immutable();
                    // With rechargeCooldownTicks at 4 and one spread per tick, a position marked
                    // at tick T counts 3, 2 and 1 on the next three spreads and is free again at
                    // T+4.
                    if (rechargeCooldownByPos.getOrDefault(nextPos, 0) > 0) {
                        continue;
                    }
                    BlockState nextState = level.getBlockState(nextPos);
                    // A rod pointing at an insulator activates it instead of passing energy, and
                    // the activation skips the direction rule.
                    boolean activateInsulator = canActivatePointedInsulator(level, currentPos, nextPos, currentState, direction);
                    if (!activateInsulator && !allowsPropagationDirection(currentState, nextState, direction)) {
                        continue;
                    }
                    // An activated insulator cannot be entered along the direction it was
                    // activated from, which is only possible from the rod's side. This also stops
                    // the same rod from activating it again while it is still active.
                    if (isActivatedInsulator(nextPos) && isBlockedActivationFlow(nextPos, direction)) {
                        continue;
                    }

                    // The activation uses up this step: the insulator is not added to the frontier
                    // now and carries energy only when a neighbour on another side reaches it
                    // while it is active.
                    if (activateInsulator) {
                        activateInsulatorForDuration(nextPos, direction);
                        emitActivatedInsulatorParticles(nextPos);
                        continue;
                    }

                    float conductivity = isActivatedInsulator(nextPos)
                            ? ACTIVATED_INSULATOR_CONDUCTIVITY
                            : LightningConductionHandler.getConductivity(nextState);
                    if (conductivity <= 0.0F) {
                        continue;
                    }

                    // Loss is taken off before the scaling. For example, 20 energy moving through
                    // stone-like blocks at 0.35 with no loss gives 7.0, then 2.45, 0.86 and 0.30;
                    // the next value, 0.105, is below 0.20, so the wave reaches four blocks out.
                    // Along 1.0 conductors with stepLoss at 0, the energy stays at 20.
                    float nextEnergy = (currentEnergy - LightningConductionHandler.stepLoss) * conductivity;
                    if (nextEnergy < LightningConductionHandler.minEnergy) {
                        continue;
                    }

                    // When several nodes reach the same position, the highest energy is kept, and
                    // each stronger arrival still counts against maxNodesPerTick.
                    Float knownNextEnergy = nextEnergyByPos.get(nextPos);
                    if (knownNextEnergy != null && knownNextEnergy >= nextEnergy) {
                        continue;
                    }

                    nextEnergyByPos.put(nextPos, nextEnergy);
                    nextFrontier.add(nextPos);
                    expanded++;
                }
            }

            // Every position just processed gets the cooldown, including the ones skipped above
            // for low energy or no conductivity.
            if (LightningConductionHandler.rechargeCooldownTicks > 0) {
                for (BlockPos pos : frontier) {
                    rechargeCooldownByPos.put(pos, LightningConductionHandler.rechargeCooldownTicks);
                }
            }

            frontier = nextFrontier;
            // Energy is replaced rather than merged, so only the new frontier carries energy.
            energyByPos.clear();
            energyByPos.putAll(nextEnergyByPos);
            steps++;
            // The next spread waits propagationIntervalTicks; for example, an interval of 3 at
            // tick 100 gives tick 103.
            nextSpreadTick = serverTick + Math.max(1, LightningConductionHandler.propagationIntervalTicks);

            // Checked right away, so a wave that ends on this step is removed in the same tick.
            return (frontier.isEmpty() || (LightningConductionHandler.maxWaveSteps > 0 && steps >= LightningConductionHandler.maxWaveSteps))
                    && energizedLampTicksByPos.isEmpty();
        }

        /**
         * Takes one off each count and drops the entry at zero, so a value of n bars the position
         * during the next n - 1 calls.
         */
        private void tickRechargeCooldowns() {
            if (rechargeCooldownByPos.isEmpty()) {
                return;
            }

            Iterator<Map.Entry<BlockPos, Integer>> iterator = rechargeCooldownByPos.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<BlockPos, Integer> entry = iterator.next();
                int remaining = entry.getValue() - 1;
                if (remaining <= 0) {
                    iterator.remove();
                } else {
                    entry.setValue(remaining);
                }
            }
        }

        /**
         * The same countdown as the recharge cooldowns, applied to triggered neighbour blocks.
         */
        private void tickTriggeredBlockCooldowns() {
            if (triggeredBlockCooldownByPos.isEmpty()) {
                return;
            }

            Iterator<Map.Entry<BlockPos, Integer>> iterator = triggeredBlockCooldownByPos.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<BlockPos, Integer> entry = iterator.next();
                int remaining = entry.getValue() - 1;
                if (remaining <= 0) {
                    iterator.remove();
                } else {
                    entry.setValue(remaining);
                }
            }
        }

        /**
         * When a lamp's count runs out, it is switched off only if it is still a lit redstone lamp
         * with no redstone signal of its own, so a lamp powered by a circuit stays on. The entry
         * is dropped either way. A lamp set to 4 at tick T turns off at tick T+4.
         */
        private void tickEnergizedLamps() {
            if (energizedLampTicksByPos.isEmpty()) {
                return;
            }

            Iterator<Map.Entry<BlockPos, Integer>> iterator = energizedLampTicksByPos.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<BlockPos, Integer> entry = iterator.next();
                int remaining = entry.getValue() - 1;
                BlockPos pos = entry.getKey();

                if (remaining > 0) {
                    entry.setValue(remaining);
                    continue;
                }

                BlockState state = level.getBlockState(pos);
                if (state.is(Blocks.REDSTONE_LAMP) && state.hasProperty(RedstoneLampBlock.LIT)) {
                    if (!level.hasNeighborSignal(pos) && state.getValue(RedstoneLampBlock.LIT)) {
                        level.setBlock(pos, state.setValue(RedstoneLampBlock.LIT, false), Block.UPDATE_ALL);
                        level.updateNeighborsAt(pos, state.getBlock());
                    }
                }

                iterator.remove();
            }
        }

        private void tickActivatedInsulators() {
            if (activatedInsulatorTicksByPos.isEmpty()) {
                return;
            }

            Iterator<Map.Entry<BlockPos, Integer>> iterator = activatedInsulatorTicksByPos.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<BlockPos, Integer> entry = iterator.next();
                int remaining = entry.getValue() - 1;
                if (remaining <= 0) {
                    // The blocked direction is cleared along with the timer, so the two maps
                    // always lose the position together.
                    activatedInsulatorBlockedFlowByPos.remove(entry.getKey());
                    iterator.remove();
                } else {
                    entry.setValue(remaining);
                }
            }
        }

        /**
         * Red dust marks every activated insulator on every tick, even between spreads.
         */
        private void emitActiveInsulatorParticles() {
            if (activatedInsulatorTicksByPos.isEmpty()) {
                return;
            }
            for (BlockPos pos : activatedInsulatorTicksByPos.keySet()) {
                emitActivatedInsulatorParticles(pos);
            }
        }

        private boolean isActivatedInsulator(BlockPos pos) {
            return activatedInsulatorTicksByPos.getOrDefault(pos, 0) > 0;
        }

        private boolean isBlockedActivationFlow(BlockPos pos, Direction moveDirection) {
            Direction blocked = activatedInsulatorBlockedFlowByPos.get(pos);
            return blocked != null && blocked == moveDirection;
        }

        /**
         * The duration equals rechargeCooldownTicks, so at 0 insulators are never activated. A
         * longer running timer is kept, but the blocked direction is always replaced with the
         * newest one.
         */
        private void activateInsulatorForDuration(BlockPos pos, Direction blockedFlowDirection) {
            int duration = Math.max(0, LightningConductionHandler.rechargeCooldownTicks);
            if (duration <= 0) {
                return;
            }

            int known = activatedInsulatorTicksByPos.getOrDefault(pos, 0);
            if (known < duration) {
                activatedInsulatorTicksByPos.put(pos, duration);
            }
            activatedInsulatorBlockedFlowByPos.put(pos, blockedFlowDirection);
        }

        private void emitElectricParticles(BlockPos pos, float energy) {
            // The spark count grows with energy but never drops below 80. Energy 20 gives 120
            // sparks plus an inner burst of 40; energy 5 gives 80 plus 26.
            int particleCount = Math.max(80, (int) (energy * 6.0F));
            level.sendParticles(
                    ParticleTypes.ELECTRIC_SPARK,
                    pos.getX() + 0.5D,
                    pos.getY() + 0.5D,
                    pos.getZ() + 0.5D,
                    particleCount,
                    0.32D,
                    0.18D,
                    0.32D,
                    0.06D
            );
            level.sendParticles(
                    ParticleTypes.ELECTRIC_SPARK,
                    pos.getX() + 0.5D,
                    pos.getY() + 0.5D,
                    pos.getZ() + 0.5D,
                    Math.max(12, particleCount / 3),
                    0.12D,
                    0.08D,
                    0.12D,
                    0.02D
            );
        }

        private void emitActivatedInsulatorParticles(BlockPos pos) {
            level.sendParticles(
                    ACTIVATED_INSULATOR_DUST,
                    pos.getX() + 0.5D,
                    pos.getY() + 0.5D,
                    pos.getZ() + 0.5D,
                    10,
                    0.18D,
                    0.12D,
                    0.18D,
                    0.0D
            );
        }

        /**
         * Looks at the six neighbours of a live node. An unlit redstone lamp is lit and timed,
         * while a lamp that is already lit is left alone and gets no cooldown. TNT is always
         * primed. This wave then skips a triggered position for max(1, rechargeCooldownTicks)
         * ticks.
         */
        private void triggerReactiveBlocksAround(BlockPos currentPos) {
            for (Direction direction : Direction.values()) {
                BlockPos targetPos = currentPos.relative(direction);
                if (triggeredBlockCooldownByPos.getOrDefault(targetPos, 0) > 0) {
                    continue;
                }

                BlockState targetState = level.getBlockState(targetPos);
                boolean triggered = false;

                if (targetState.is(Blocks.REDSTONE_LAMP) && targetState.hasProperty(RedstoneLampBlock.LIT)) {
                    if (!targetState.getValue(RedstoneLampBlock.LIT)) {
                        level.setBlock(targetPos, targetState.setValue(RedstoneLampBlock.LIT, true), Block.UPDATE_ALL);
                        level.updateNeighborsAt(targetPos, targetState.getBlock());
                        energizedLampTicksByPos.put(targetPos.immutable(), Math.max(1, LightningConductionHandler.rechargeCooldownTicks));
                        triggered = true;
                    }
                }

                if (targetState.is(Blocks.TNT)) {
                    igniteTnt(targetPos);
                    triggered = true;
                }

                if (triggered) {
                    int cooldown = Math.max(1, LightningConductionHandler.rechargeCooldownTicks);
                    triggeredBlockCooldownByPos.put(targetPos.immutable(), cooldown);
                }
            }
        }

        /**
         * Replaces the TNT block with a primed TNT entity centred on the block and with no
         * igniter. The priming sound is played with no excluded player, so everyone nearby hears
         * it.
         */
        private void igniteTnt(BlockPos pos) {
            level.removeBlock(pos, false);
            PrimedTnt primedTnt = new PrimedTnt(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, null);
            level.addFreshEntity(primedTnt);
            level.playSound(
                    null,
                    primedTnt.getX(),
                    primedTnt.getY(),
                    primedTnt.getZ(),
                    SoundEvents.TNT_PRIMED,
                    SoundSource.BLOCKS,
                    1.0F,
                    1.0F
            );
        }

        /**
         * Hits living entities whose boxes touch the block's cube grown by 0.35, dealing magic
         * damage of baseDamage + energy * damageScale. With the defaults, energy 20 deals 22 and
         * energy 7 deals 14.2.
         */
        private void shockEntitiesAt(BlockPos pos, float energy, int serverTick) {
            AABB shockBox = new AABB(pos).inflate(0.35D);
            List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, shockBox, LivingEntity::isAlive);

            for (LivingEntity entity : entities) {
                int cooldownUntil = entity.getPersistentData().getInt(COOLDOWN_TAG).orElse(0);
                // A hit at tick 100 with hitCooldownTicks at 8 stores 108, so ticks 100 to 107
                // skip the entity and tick 108 hits it again; an entity touching several nodes is
                // thus hit once per step. A stored tick more than hitCooldownTicks ahead of now is
                // ignored rather than blocking.
                if (cooldownUntil > serverTick && cooldownUntil <= serverTick + LightningConductionHandler.hitCooldownTicks) {
                    continue;
                }

                float damage = LightningConductionHandler.baseDamage + energy * LightningConductionHandler.damageScale;
                entity.hurtServer(level, level.damageSources().magic(), damage);
                // The cooldown is written after every hit, whatever hurtServer did with the
                // damage.
                entity.getPersistentData().putInt(COOLDOWN_TAG, serverTick + LightningConductionHandler.hitCooldownTicks);
            }
        }
    }
}
