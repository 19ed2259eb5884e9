/*
 * Replaces normal fishing loot for rods whose hook carries a material tag. Each catch either
 * spawns an armed hostile mob (when the player has Unluck) or takes items from a per-player
 * prediction queue and flings them toward the player along with experience orbs. Each queued item
 * is a random single-count recipe output whose ingredients include that material's key items, or
 * any recipe output for netherite, with a per-material fallback list when nothing matches. The
 * queue is keyed by player UUID and rebuilt when the rod material changes. It is refilled to at
 * least five entries after every read, so the peek methods show exactly what later catches will
 * pull.
 */
package org.syviro.funnypotion.handler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

import org.syviro.funnypotion.item.fishing.FishingRodMaterial;

public class MaterialFishingHandler {
    /**
     * Persistent-data key read from the hook to pick the material; the same key is written with
     * the material id onto mobs spawned under Unluck.
     */
    public static final String SOURCE_ROD_TAG = "FunnyPotionRodType";
    /**
     * Minimum queue length restored by the one-argument refillQueue after every peek, reroll or
     * consumed drop.
     */
    private static final int PREDICTION_QUEUE_SIZE = 5;
    // Per-player queue of upcoming catches, so drops can be previewed before they are reeled in
    private static final Map<UUID, PredictionState> PREDICTION_QUEUE = new HashMap<>();

    /**
     * Flow is: resolve the material from the hook, cancel vanilla loot, damage the rod, then
     * either spawn a mob or consume and spawn the predicted drops.
     */
    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        // Client-side events return before anything is cancelled, so queue state is only touched
        // on the server.
        if (!(event.getEntity().level() instanceof ServerLevel serverLevel)) return;

        Player player = event.getEntity();
        FishingRodMaterial material = resolveMaterialFromHook(event.getHookEntity());
        // Hooks without a recognised material return before cancelling, so those rods keep vanilla
        // loot and rod damage.
        if (material == null) return;

        // Cancelling suppresses the vanilla drops; damageRodBy(1) then applies the rod's
        // durability cost explicitly.
        event.setCanceled(true);
        event.damageRodBy(1);

        // Unluck at any amplifier wins over Luck and yields no items; the queue is discarded so
        // the next catch starts from freshly rolled predictions.
        MobEffectInstance unluck = player.getEffect(MobEffects.UNLUCK);
        if (unluck != null) {
            clearPrediction(player);
            spawnUnluckyMob(serverLevel, player, material);
            return;
        }

        List<ItemStack> drops = consumePredictedDrops(serverLevel, player, material, getDropCount(player));
        spawnDropsFromHook(serverLevel, player, event.getHookEntity(), drops);
    }

    /**
     * Returns a copy so callers cannot alter the queued stack. ensurePredictionState refills
     * first, so the head is normally present, and EMPTY comes back for non-material rods.
     */
    public static ItemStack peekPredictedDrop(ServerLevel level, Player player, FishingHook hook) {
        FishingRodMaterial material = resolveMaterialFromHook(hook);
        if (material == null) return ItemStack.EMPTY;
        PredictionState state = ensurePredictionState(level, player, material);
        ItemStack peek = state.queue.peekFirst();
        return peek == null ? ItemStack.EMPTY : peek.copy();
    }

    /**
     * Drops the head and appends a new roll at the tail, so the next catch becomes what was second
     * in the queue rather than a fresh item at the front.
     */
    public static void rerollPredictedHead(ServerLevel level, Player player, FishingHook hook) {
        FishingRodMaterial material = resolveMaterialFromHook(hook);
        if (material == null) return;
        PredictionState state = ensurePredictionState(level, player, material);
        if (!state.queue.isEmpty()) {
            state.queue.pollFirst();
        }
        refillQueue(level, state);
    }

    public static void clearPrediction(Player player) {
        PREDICTION_QUEUE.remove(player.getUUID());
    }

    /**
     * One item, plus one more for Luck and one per amplifier level, capped at six. Luck I
     * (amplifier 0) gives 1+1+0 = 2; amplifier 4 or above gives 6.
     */
    private static int getDropCount(Player player) {
        int count = 1;
        MobEffectInstance luck = player.getEffect(MobEffects.LUCK);
        if (luck != null) {
            count += 1 + luck.getAmplifier();
        }
        return Math.min(6, count);
    }

    /**
     * A hook with no tag yields an empty id. Callers treat a null result from fromId as a rod
     * without a material.
     */
    private static FishingRodMaterial resolveMaterialFromHook(FishingHook hook) {
        String rodType = hook.getPersistentData().getString(SOURCE_ROD_TAG).orElse("");
        return FishingRodMaterial.fromId(rodType);
    }

    /**
     * Takes `count` items from the queue head. A null or empty head is replaced by a direct roll.
     * Refilling after each poll keeps the queue at five or more, so a later preview still matches
     * what the following catch receives. With count 3, the three oldest predictions are returned
     * and three new ones are appended.
     */
    private static List<ItemStack> consumePredictedDrops(ServerLevel level, Player player, FishingRodMaterial material, int count) {
        PredictionState state = ensurePredictionState(level, player, material);
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ItemStack next = state.queue.pollFirst();
            if (next == null || next.isEmpty()) {
                next = rollOneDrop(level, material);
            }
            drops.add(next.copy());
            refillQueue(level, state);
        }
        return drops;
    }

    /**
     * Material is compared by identity. Switching rods throws away the old queue, so predictions
     * made for one material are never paid out by another rod.
     */
    private static PredictionState ensurePredictionState(ServerLevel level, Player player, FishingRodMaterial material) {
        UUID id = player.getUUID();
        PredictionState state = PREDICTION_QUEUE.get(id);
        if (state == null || state.material != material) {
            state = new PredictionState(material, new ArrayDeque<>());
            PREDICTION_QUEUE.put(id, state);
        }
        refillQueue(level, state);
        return state;
    }

    /**
     * Grows the queue when more than five are requested; count 8 makes it hold eight entries.
     * Refills only add when below the minimum, so the extra entries stay until catches drain them,
     * and the previewed items remain the ones delivered.
     */
    public static List<ItemStack> peekPredictedDrops(ServerLevel level, Player player, FishingHook hook, int count) {
        FishingRodMaterial material = resolveMaterialFromHook(hook);
        if (material == null || count <= 0) return List.of();
        PredictionState state = ensurePredictionState(level, player, material);
        refillQueue(level, state, Math.max(PREDICTION_QUEUE_SIZE, count));
        return state.queue.stream().limit(count).map(ItemStack::copy).collect(Collectors.toList());
    }

    /**
     * Tops the queue up to the default minimum of five entries.
     */
    private static void refillQueue(ServerLevel level, PredictionState state) {
        refillQueue(level, state, PREDICTION_QUEUE_SIZE);
    }

    private static void refillQueue(ServerLevel level, PredictionState state, int minSize) {
        // Only appends at the tail, so existing predictions keep their order.
        while (state.queue.size() < minSize) {
            state.queue.addLast(rollOneDrop(level, state.material));
        }
    }

    /**
     * Delegates a single roll and returns its first stack, with the material's fallback drop as
     * the alternative when the roll comes back empty.
     */
    private static ItemStack rollOneDrop(ServerLevel level, FishingRodMaterial material) {
        List<ItemStack> rolled = buildDropsForMaterial(level, material, 1);
        return rolled.isEmpty() ? getFallbackDrop(level, material) : rolled.getFirst();
    }

    /**
     * Recipe outputs are gathered anew on every call and picked uniformly. An item made by several
     * recipes, or shown by several displays, appears several times and is therefore proportionally
     * more likely.
     */
    private static List<ItemStack> buildDropsForMaterial(ServerLevel level, FishingRodMaterial material, int count) {
        List<ItemStack> recipeOutputs = material == FishingRodMaterial.NETHERITE
                ? collectAllRecipeOutputs(level)
                : collectRecipeOutputsByIngredients(level, getMaterialKeyItems(material));
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (!recipeOutputs.isEmpty()) {
                // Copies so the returned stack is independent of the shared list entry.
                drops.add(recipeOutputs.get(level.getRandom().nextInt(recipeOutputs.size())).copy());
            } else {
                drops.add(getFallbackDrop(level, material));
            }
        }
        return drops;
    }

    /**
     * Items whose presence in any recipe ingredient makes that recipe's output eligible for the
     * material.
     */
    private static Item[] getMaterialKeyItems(FishingRodMaterial material) {
        return switch (material) {
            case LAPIS -> new Item[]{Items.LAPIS_LAZULI, Items.LAPIS_BLOCK};
            case REDSTONE -> new Item[]{Items.REDSTONE, Items.REDSTONE_BLOCK};
            case EMERALD -> new Item[]{Items.EMERALD, Items.EMERALD_BLOCK};
            case DIAMOND -> new Item[]{Items.DIAMOND, Items.DIAMOND_BLOCK};
            case GOLD -> new Item[]{Items.GOLD_NUGGET, Items.GOLD_INGOT, Items.RAW_GOLD, Items.GOLD_BLOCK};
            case IRON -> new Item[]{Items.IRON_NUGGET, Items.IRON_INGOT, Items.RAW_IRON, Items.IRON_BLOCK};
            case COPPER -> new Item[]{Items.COPPER_INGOT, Items.RAW_COPPER, Items.COPPER_BLOCK.weathering().unaffected()};
            case COAL -> new Item[]{Items.COAL, Items.CHARCOAL, Items.COAL_BLOCK};
            case NETHERITE -> new Item[]{Items.NETHERITE_INGOT, Items.NETHERITE_SCRAP, Items.ANCIENT_DEBRIS};
        };
    }

    /**
     * Keeps recipes where some non-empty ingredient accepts at least one key item, then takes the
     * first resolved result of each of their displays.
     */
    private static List<ItemStack> collectRecipeOutputsByIngredients(ServerLevel level, Item[] keys) {
        List<ItemStack> outputs = new ArrayList<>();
        List<ItemStack> keyStacks = new ArrayList<>(keys.length);
        for (Item key : keys) keyStacks.add(new ItemStack(key));
        for (RecipeHolder<?> holder : level.getServer().getRecipeManager().getRecipes()) {
            List<Ingredient> ingredients = holder.value().placementInfo().ingredients();
            // Recipes without placement ingredients cannot match a key item and are skipped.
            if (ingredients.isEmpty()) continue;
            boolean containsKeyIngredient = ingredients.stream()
                    .filter(ingredient -> !ingredient.isEmpty())
                    .anyMatch(ingredient -> keyStacks.stream().anyMatch(ingredient::test));
            if (!containsKeyIngredient) continue;
            for (RecipeDisplay display : holder.value().display()) {
                ItemStack result = display.result().resolveForFirstStack(ContextMap.EMPTY);
                if (!result.isEmpty()) {
                    // Count is forced to one, so a recipe yielding four items still drops a single
                    // item.
                    result.setCount(1);
                    outputs.add(result.copy());
                }
            }
        }
        return outputs;
    }

    /**
     * Netherite draws from every recipe's outputs, with no ingredient filter.
     */
    private static List<ItemStack> collectAllRecipeOutputs(ServerLevel level) {
        List<ItemStack> outputs = new ArrayList<>();
        for (RecipeHolder<?> holder : level.getServer().getRecipeManager().getRecipes()) {
            for (RecipeDisplay display : holder.value().display()) {
                ItemStack result = display.result().resolveForFirstStack(ContextMap.EMPTY);
                if (!result.isEmpty()) {
                    result.setCount(1);
                    outputs.add(result.copy());
                }
            }
        }
        return outputs;
    }

    /**
     * Used when no recipe output qualifies, and also as rollOneDrop's alternative. Lapis gives a
     * random enchanted book and emerald a random food.
     */
    private static ItemStack getFallbackDrop(ServerLevel level, FishingRodMaterial material) {
        return switch (material) {
            case LAPIS -> createRandomEnchantedBook(level);
            case REDSTONE -> randomStack(level, Items.REDSTONE, Items.REDSTONE_BLOCK, Items.REPEATER, Items.COMPARATOR);
            case EMERALD -> randomFood(level);
            case DIAMOND -> randomStack(level, Items.DIAMOND, Items.DIAMOND_HORSE_ARMOR, Items.DIAMOND_BLOCK);
            case GOLD -> randomStack(level, Items.GOLD_NUGGET, Items.GOLD_INGOT, Items.RAW_GOLD, Items.GOLD_BLOCK);
            case IRON -> randomStack(level, Items.IRON_NUGGET, Items.IRON_INGOT, Items.RAW_IRON, Items.IRON_BLOCK);
            case COPPER -> randomStack(level, Items.COPPER_INGOT, Items.RAW_COPPER, Items.CUT_COPPER.weathering().unaffected(), Items.COPPER_BLOCK.weathering().unaffected());
            case COAL -> randomStack(level, Items.COAL, Items.CHARCOAL, Items.COAL_BLOCK, Items.TORCH);
            case NETHERITE -> randomStack(level, Items.NETHERITE_SCRAP, Items.ANCIENT_DEBRIS, Items.NETHERITE_INGOT);
        };
    }

    /**
     * Uniform choice of one item as a single-count stack; every caller passes at least one item,
     * which nextInt needs.
     */
    private static ItemStack randomStack(Level level, Item... items) {
        return new ItemStack(items[level.getRandom().nextInt(items.length)]);
    }

    private static ItemStack randomFood(Level level) {
        Item[] foods = {Items.BREAD, Items.COOKED_BEEF, Items.COOKED_CHICKEN, Items.COOKED_PORKCHOP,
                Items.GOLDEN_CARROT, Items.BAKED_POTATO, Items.CARROT, Items.APPLE};
        return randomStack(level, foods);
    }

    /**
     * Picks one registered enchantment uniformly and a level uniformly from one to its maximum.
     * With a registry that has no enchantments, a plain enchanted book with no enchantment is
     * returned.
     */
    private static ItemStack createRandomEnchantedBook(ServerLevel level) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        Registry<Enchantment> enchLookup = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        List<Enchantment> enchantments = enchLookup.listElements()
                .map(holder -> holder.value())
                .toList();
        if (enchantments.isEmpty()) return book;
        Enchantment selected = enchantments.get(level.getRandom().nextInt(enchantments.size()));
        // Guards nextInt against a zero bound. A max level of 3 gives nextInt(3) in 0..2, so the
        // level is 1..3.
        int maxLevel = Math.max(1, selected.getMaxLevel());
        int levelValue = 1 + level.getRandom().nextInt(maxLevel);
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        mutable.set(enchLookup.wrapAsHolder(selected), levelValue);
        EnchantmentHelper.setEnchantments(book, mutable.toImmutable());
        return book;
    }

    /**
     * For every stack, spawns one item entity and one experience orb worth 1 to 6 at the hook,
     * both moving with the same pull. The fish-caught stat is only awarded for stacks tagged as
     * fish.
     */
    private static void spawnDropsFromHook(ServerLevel level, Player player, FishingHook hook, List<ItemStack> drops) {
        for (ItemStack stack : drops) {
            ItemEntity itemEntity = new ItemEntity(level, hook.getX(), hook.getY(), hook.getZ(), stack);
            // Positions do not change inside the loop, so every stack gets the same velocity.
            Vec3 pull = createHookToPlayerPull(player, hook);
            itemEntity.setDeltaMovement(pull);
            level.addFreshEntity(itemEntity);

            ExperienceOrb orb = new ExperienceOrb(level, hook.getX(), hook.getY(), hook.getZ(), level.getRandom().nextInt(6) + 1);
            orb.setDeltaMovement(pull);
            level.addFreshEntity(orb);

            if (stack.is(ItemTags.FISHES)) {
                player.awardStat(Stats.FISH_CAUGHT, 1);
            }
        }
    }

    // Velocity that flings a catch from the hook towards the player
    private static Vec3 createHookToPlayerPull(Player player, FishingHook hook) {
        double xa = player.getX() - hook.getX();
        double ya = player.getY() - hook.getY();
        double za = player.getZ() - hook.getZ();
        // Horizontal speed is a tenth of the offset. Lift adds 0.08 times the square root of the
        // distance. A player 4 blocks away on level ground gives (0.4, 0 + 2 × 0.08, 0) = (0.4,
        // 0.16, 0).
        return new Vec3(xa * 0.1, ya * 0.1 + Math.sqrt(Math.sqrt(xa * xa + ya * ya + za * za)) * 0.08, za * 0.1);
    }

    /**
     * Picks one of seven hostile types uniformly and places it two blocks along the player's look
     * direction, which includes pitch. It gives a random armour tier and tags the mob with the
     * rod's material id.
     */
    private static void spawnUnluckyMob(ServerLevel level, Player player, FishingRodMaterial material) {
        EntityType<?>[] pool = {
                EntityTypes.ZOMBIE,
                EntityTypes.HUSK,
                EntityTypes.DROWNED,
                EntityTypes.ZOMBIE_VILLAGER,
                EntityTypes.SKELETON,
                EntityTypes.STRAY,
                EntityTypes.WITHER_SKELETON
        };
        EntityType<?> type = pool[level.getRandom().nextInt(pool.length)];
        // Returns without spawning if creation yields nothing or a non-Mob entity.
        if (!(type.create(level, EntitySpawnReason.MOB_SUMMONED) instanceof Mob mob)) return;

        Vec3 spawnPos = player.position().add(player.getLookAngle().normalize().scale(2.0));
        mob.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
        // Tier is 0 to 4, and 4 falls to the default branch, so each of the five tiers has equal
        // chance.
        equipMobByTier(mob, level.getRandom().nextInt(5));
        mob.getPersistentData().putString(SOURCE_ROD_TAG, material.id());
        level.addFreshEntity(mob);
    }

    /**
     * Only head, chest and main hand are set; legs and feet keep whatever the mob already had.
     */
    private static void equipMobByTier(Mob mob, int tier) {
        switch (tier) {
            case 0 -> {
                mob.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.CHAINMAIL_HELMET));
                mob.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.CHAINMAIL_CHESTPLATE));
                setMobWeapon(mob, Items.STONE_SWORD, Items.STONE_AXE);
            }
            case 1 -> {
                mob.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
                mob.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
                setMobWeapon(mob, Items.IRON_SWORD, Items.IRON_AXE);
            }
            case 2 -> {
                mob.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.GOLDEN_HELMET));
                mob.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.GOLDEN_CHESTPLATE));
                setMobWeapon(mob, Items.GOLDEN_SWORD, Items.GOLDEN_AXE);
            }
            case 3 -> {
                mob.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
                mob.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.DIAMOND_CHESTPLATE));
                setMobWeapon(mob, Items.DIAMOND_SWORD, Items.DIAMOND_AXE);
            }
            default -> {
                mob.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.NETHERITE_HELMET));
                mob.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.NETHERITE_CHESTPLATE));
                setMobWeapon(mob, Items.NETHERITE_SWORD, Items.NETHERITE_AXE);
            }
        }
    }

    private static void setMobWeapon(Mob mob, Item sword, Item axe) {
        // Skeletons and strays always get a bow regardless of tier. Wither skeletons are not in
        // this check and get the melee weapon.
        if (mob.getType() == EntityTypes.SKELETON || mob.getType() == EntityTypes.STRAY) {
            mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
            return;
        }
        // Uses the mob's own random source for the sword-or-axe coin flip.
        mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(mob.getRandom().nextBoolean() ? sword : axe));
    }

    /**
     * Holds the material the queue was rolled for, so ensurePredictionState can detect a rod
     * change, plus the ordered queue of upcoming drops, head first.
     */
    private static class PredictionState {
        private final FishingRodMaterial material;
        private final Deque<ItemStack> queue;

        private PredictionState(FishingRodMaterial material, Deque<ItemStack> queue) {
            this.material = material;
            this.queue = queue;
        }
    }
}
