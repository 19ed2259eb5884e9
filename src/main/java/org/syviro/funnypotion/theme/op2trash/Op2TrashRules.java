/*
 * Maps the five tier marker blocks and effects to Op2TrashTier, and keeps three in-memory caches
 * per dimension that link blocks, items and entity types to a tier plus the game tick when each
 * was last classified. The detector fills these caches; query methods call pruneExpired first, so
 * stale entries are removed lazily at read time rather than on a timer. Reclassifying a key
 * replaces its tier and refreshes its tick, so the last write wins. Keys registered under the
 * funnypotion namespace with an op2trash prefix are never stored, and pruning purges them as well.
 */
package org.syviro.funnypotion.theme.op2trash;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.syviro.funnypotion.block.FunnyPotionBlocks;
import org.syviro.funnypotion.effect.FunnyPotionEffects;

public final class Op2TrashRules {
    /**
     * Entries are dropped once strictly more than 60 ticks old. Example: a block classified at
     * tick 1000 is still returned at tick 1060 and is removed by the first prune at tick 1061 or
     * later.
     */
    private static final long CLASSIFICATION_TTL_TICKS = 60L;

    /**
     * Static maps keyed by dimension that live as long as the class. Apart from pruning,
     * clearDimension is the only place that removes a dimension's entries.
     */
    private static final Map<ResourceKey<Level>, Map<Block, ClassifiedEntry>> CLASSIFIED_BLOCKS = new HashMap<>();
    private static final Map<ResourceKey<Level>, Map<Item, ClassifiedEntry>> CLASSIFIED_ITEMS = new HashMap<>();
    private static final Map<ResourceKey<Level>, Map<EntityType<?>, ClassifiedEntry>> CLASSIFIED_ENTITY_TYPES = new HashMap<>();

    private Op2TrashRules() {
    }

    /**
     * Matches only the five marker blocks by identity; any other block gives null.
     */
    public static Op2TrashTier getTier(Block block) {
        if (block == FunnyPotionBlocks.OP2TRASH_HANG_BLOCK.get()) {
            return Op2TrashTier.HANG;
        }
        if (block == FunnyPotionBlocks.OP2TRASH_TOP_BLOCK.get()) {
            return Op2TrashTier.TOP;
        }
        if (block == FunnyPotionBlocks.OP2TRASH_ELITE_BLOCK.get()) {
            return Op2TrashTier.ELITE;
        }
        if (block == FunnyPotionBlocks.OP2TRASH_NPC_BLOCK.get()) {
            return Op2TrashTier.NPC;
        }
        if (block == FunnyPotionBlocks.OP2TRASH_TRASH_BLOCK.get()) {
            return Op2TrashTier.TRASH;
        }
        return null;
    }

    public static Holder<MobEffect> effectOf(Op2TrashTier tier) {
        // The switch covers every constant, so every tier maps to an effect holder.
        return switch (tier) {
            case HANG -> FunnyPotionEffects.OP2TRASH_HANG;
            case TOP -> FunnyPotionEffects.OP2TRASH_TOP;
            case ELITE -> FunnyPotionEffects.OP2TRASH_ELITE;
            case NPC -> FunnyPotionEffects.OP2TRASH_NPC;
            case TRASH -> FunnyPotionEffects.OP2TRASH_TRASH;
        };
    }

    public static Op2TrashTier tierFromEffect(MobEffect effect) {
        // Compares the raw effect with each holder's value, in order from HANG to TRASH.
        if (effect == FunnyPotionEffects.OP2TRASH_HANG.value()) {
            return Op2TrashTier.HANG;
        }
        if (effect == FunnyPotionEffects.OP2TRASH_TOP.value()) {
            return Op2TrashTier.TOP;
        }
        if (effect == FunnyPotionEffects.OP2TRASH_ELITE.value()) {
            return Op2TrashTier.ELITE;
        }
        if (effect == FunnyPotionEffects.OP2TRASH_NPC.value()) {
            return Op2TrashTier.NPC;
        }
        if (effect == FunnyPotionEffects.OP2TRASH_TRASH.value()) {
            return Op2TrashTier.TRASH;
        }
        return null;
    }

    /**
     * The block item of a tier block gives that tier straight away and never expires. For example,
     * the TOP block's item gives TOP even with an empty cache. Any other item relies on a cache
     * entry that has not yet expired.
     */
    public static Op2TrashTier tierFromItem(Level level, ItemStack stack) {
        pruneExpired(level);
        Item item = stack.getItem();
        if (item instanceof BlockItem blockItem) {
            Op2TrashTier byBlock = getTier(blockItem.getBlock());
            if (byBlock != null) {
                return byBlock;
            }
        }
        Map<Item, ClassifiedEntry> itemMap = CLASSIFIED_ITEMS.get(level.dimension());
        ClassifiedEntry entry = itemMap == null ? null : itemMap.get(item);
        return entry == null ? null : entry.tier();
    }

    public static void clearDimension(ResourceKey<Level> levelKey) {
        CLASSIFIED_BLOCKS.remove(levelKey);
        CLASSIFIED_ITEMS.remove(levelKey);
        CLASSIFIED_ENTITY_TYPES.remove(levelKey);
    }

    public static void classifyBlock(Level level, Block block, Op2TrashTier tier) {
        if (isOp2TrashBlock(block)) {
            return;
        }
        // put overwrites any earlier tier for this block and restarts its 60-tick window from the
        // current game time.
        CLASSIFIED_BLOCKS.computeIfAbsent(level.dimension(), ignored -> new HashMap<>())
            .put(block, new ClassifiedEntry(tier, level.getGameTime()));
    }

    public static boolean isOp2TrashBlock(Block block) {
        Identifier key = BuiltInRegistries.BLOCK.getKey(block);
        // Requires both the funnypotion namespace and a path starting with "op2trash_", including
        // the underscore.
        return "funnypotion".equals(key.getNamespace()) && key.getPath().startsWith("op2trash_");
    }

    public static boolean isOp2TrashBlockItem(Item item) {
        if (item instanceof BlockItem blockItem) {
            return isOp2TrashBlock(blockItem.getBlock());
        }
        return false;
    }

    public static boolean isOp2TrashBlockItem(ItemStack stack) {
        return isOp2TrashBlockItem(stack.getItem());
    }

    public static void classifyItem(Level level, Item item, Op2TrashTier tier) {
        if (isOp2TrashBlockItem(item)) {
            return;
        }
        CLASSIFIED_ITEMS.computeIfAbsent(level.dimension(), ignored -> new HashMap<>())
            .put(item, new ClassifiedEntry(tier, level.getGameTime()));
    }

    public static void classifyEntityType(Level level, EntityType<?> entityType, Op2TrashTier tier) {
        if (isOp2TrashEntityType(entityType)) {
            return;
        }
        CLASSIFIED_ENTITY_TYPES.computeIfAbsent(level.dimension(), ignored -> new HashMap<>())
            .put(entityType, new ClassifiedEntry(tier, level.getGameTime()));
    }

    /**
     * Tier blocks and other op2trash blocks return null here, so their tiers must be read with
     * getTier.
     */
    public static Op2TrashTier classifiedTier(Level level, Block block) {
        if (isOp2TrashBlock(block)) {
            return null;
        }
        pruneExpired(level);
        Map<Block, ClassifiedEntry> map = CLASSIFIED_BLOCKS.get(level.dimension());
        if (map == null) {
            return null;
        }
        ClassifiedEntry entry = map.get(block);
        return entry == null ? null : entry.tier();
    }

    public static Op2TrashTier tierFromEntityType(Level level, EntityType<?> entityType) {
        if (isOp2TrashEntityType(entityType)) {
            return null;
        }
        pruneExpired(level);
        Map<EntityType<?>, ClassifiedEntry> map = CLASSIFIED_ENTITY_TYPES.get(level.dimension());
        if (map == null) {
            return null;
        }
        ClassifiedEntry entry = map.get(entityType);
        return entry == null ? null : entry.tier();
    }

    public static Op2TrashTier tierFromLivingEffect(LivingEntity entity) {
        // Checks run from the top tier down, so an entity with several tier effects reports the
        // highest one.
        if (entity.hasEffect(FunnyPotionEffects.OP2TRASH_HANG)) {
            return Op2TrashTier.HANG;
        }
        if (entity.hasEffect(FunnyPotionEffects.OP2TRASH_TOP)) {
            return Op2TrashTier.TOP;
        }
        if (entity.hasEffect(FunnyPotionEffects.OP2TRASH_ELITE)) {
            return Op2TrashTier.ELITE;
        }
        if (entity.hasEffect(FunnyPotionEffects.OP2TRASH_NPC)) {
            return Op2TrashTier.NPC;
        }
        if (entity.hasEffect(FunnyPotionEffects.OP2TRASH_TRASH)) {
            return Op2TrashTier.TRASH;
        }
        return null;
    }

    public static Op2TrashTier tierFromLiving(Level level, LivingEntity entity) {
        // A cached entity-type classification overrides any tier effect the entity carries.
        Op2TrashTier byEntityType = tierFromEntityType(level, entity.getType());
        if (byEntityType != null) {
            return byEntityType;
        }
        return tierFromLivingEffect(entity);
    }

    public static boolean isOp2TrashEntityType(EntityType<?> entityType) {
        Identifier key = BuiltInRegistries.ENTITY_TYPE.getKey(entityType);
        // The entity check uses the prefix "op2trash" with no underscore, so it matches more paths
        // than the block check.
        return "funnypotion".equals(key.getNamespace()) && key.getPath().startsWith("op2trash");
    }

    public static int compareTier(Op2TrashTier left, Op2TrashTier right) {
        // Positive when left ranks higher (has the smaller row index). Example: compareTier(HANG,
        // TRASH) = 4 - 0 = 4, and compareTier(TRASH, HANG) = -4.
        return right.rowIndex() - left.rowIndex();
    }

    public static boolean isHighTier(Op2TrashTier tier) {
        // HANG, TOP and ELITE are high tiers and NPC and TRASH are low ones, so every tier falls
        // into exactly one of the two groups.
        return tier == Op2TrashTier.HANG || tier == Op2TrashTier.TOP || tier == Op2TrashTier.ELITE;
    }

    public static boolean isLowTier(Op2TrashTier tier) {
        return tier == Op2TrashTier.NPC || tier == Op2TrashTier.TRASH;
    }

    public static int classifiedBlockCount(Level level, Op2TrashTier tier) {
        pruneExpired(level);
        Map<Block, ClassifiedEntry> map = CLASSIFIED_BLOCKS.get(level.dimension());
        if (map == null) {
            return 0;
        }
        // Scans every entry in the dimension, so the cost grows with the cache size.
        return (int) map.values().stream().filter(value -> value.tier() == tier).count();
    }

    public static int classifiedItemCount(Level level, Op2TrashTier tier) {
        pruneExpired(level);
        Map<Item, ClassifiedEntry> map = CLASSIFIED_ITEMS.get(level.dimension());
        if (map == null) {
            return 0;
        }
        return (int) map.values().stream().filter(value -> value.tier() == tier).count();
    }

    public static int classifiedEntityTypeCount(Level level, Op2TrashTier tier) {
        pruneExpired(level);
        Map<EntityType<?>, ClassifiedEntry> map = CLASSIFIED_ENTITY_TYPES.get(level.dimension());
        if (map == null) {
            return 0;
        }
        return (int) map.values().stream().filter(value -> value.tier() == tier).count();
    }

    /**
     * Each map first loses expired entries, then op2trash-named keys. For items, only block items
     * of op2trash blocks are purged; other items are kept whatever their name.
     */
    public static void pruneExpired(Level level) {
        long now = level.getGameTime();
        Map<Block, ClassifiedEntry> blockMap = CLASSIFIED_BLOCKS.get(level.dimension());
        pruneMap(blockMap, now);
        if (blockMap != null) {
            blockMap.entrySet().removeIf(entry -> isOp2TrashBlock(entry.getKey()));
        }

        Map<Item, ClassifiedEntry> itemMap = CLASSIFIED_ITEMS.get(level.dimension());
        pruneMap(itemMap, now);
        if (itemMap != null) {
            itemMap.entrySet().removeIf(entry -> {
                Item key = entry.getKey();
                return key instanceof BlockItem blockItem && isOp2TrashBlock(blockItem.getBlock());
            });
        }

        Map<EntityType<?>, ClassifiedEntry> entityMap = CLASSIFIED_ENTITY_TYPES.get(level.dimension());
        pruneMap(entityMap, now);
        if (entityMap != null) {
            entityMap.entrySet().removeIf(entry -> isOp2TrashEntityType(entry.getKey()));
        }
    }

    private static <K> void pruneMap(Map<K, ClassifiedEntry> map, long now) {
        // A dimension with no map, or an empty one, is left as it is, and no map is created.
        if (map == null || map.isEmpty()) {
            return;
        }
        map.entrySet().removeIf(entry -> now - entry.getValue().lastSeenTick() > CLASSIFICATION_TTL_TICKS);
    }

    /**
     * lastSeenTick is the level game time at the moment of the latest classify call.
     */
    private record ClassifiedEntry(Op2TrashTier tier, long lastSeenTick) {
    }
}
