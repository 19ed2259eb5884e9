/*
 * On the server, gathers item entities in a box 3 + amplifier blocks out horizontally and 1.5
 * blocks up and down from the hit point. It brews with them using the level's potion-brewing
 * rules. Each ingredient stack is paired with every other stack that has a mix with it. Each base
 * item used up yields one result, thrown up from the hit point. One ingredient item is spent per
 * three results, and a final partial batch of one or two results also costs one ingredient.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class BrewEffect extends MobEffect implements EnvironmentInteractable {

    public BrewEffect(
            MobEffectCategory category,
            int color
    ) {
        super(category, color);
    }

    @Override
    public void onPotionShatter(Level level, Vec3 hitPos, int amplifier) {
        // Spawning and stack changes happen only on the server side.
        if (level.isClientSide()) return;

        double radius = 3.0 + amplifier;
        AABB area = new AABB(hitPos.x - radius, hitPos.y - 1.5, hitPos.z - radius,
                hitPos.x + radius, hitPos.y + 1.5, hitPos.z + radius);
        List<ItemEntity> itemsOnGround = level.getEntitiesOfClass(ItemEntity.class, area);
        // Brewing needs an ingredient and a separate base, so fewer than two entities ends the
        // method.
        if (itemsOnGround.size() < 2) return;

        PotionBrewing brewing = level.potionBrewing();
        for (int i = 0; i < itemsOnGround.size(); i++) {
            ItemEntity ingredientEntity = itemsOnGround.get(i);
            // Entities emptied and discarded earlier in this pass stay in the list and are skipped
            // here.
            if (ingredientEntity.isRemoved()) continue;

            ItemStack ingredientStack = ingredientEntity.getItem();
            if (!brewing.isIngredient(ingredientStack)) continue;

            // Counts results made with the current ingredient item. The count drops back to 0 each
            // time a third result spends one ingredient.
            int potionsBrewedWithThisIngredient = 0;
            for (int j = 0; j < itemsOnGround.size(); j++) {
                if (i == j) continue;

                ItemEntity baseEntity = itemsOnGround.get(j);
                if (baseEntity.isRemoved()) continue;

                ItemStack baseStack = baseEntity.getItem();
                if (!brewing.hasMix(baseStack, ingredientStack)) continue;
                // Example: 5 base potions and 1 ingredient. Three results are brewed, the
                // ingredient shrinks to 0 and the loop stops, leaving 2 potions on the ground.
                while (!baseStack.isEmpty() && !ingredientStack.isEmpty() && potionsBrewedWithThisIngredient < 3) {
                    ItemStack resultStack = brewing.mix(ingredientStack, baseStack);
                    // One base item is used per result.
                    baseStack.shrink(1);
                    potionsBrewedWithThisIngredient++;
                    // copy() gives the spawned entity its own stack, separate from the one
                    // returned by mix.
                    ItemEntity resultEntity = new ItemEntity(level, hitPos.x, hitPos.y + 0.5, hitPos.z, resultStack.copy());
                    RandomSource random = level.getRandom();
                    // A small random horizontal drift and a fixed 0.3 upward push scatter the
                    // results.
                    resultEntity.setDeltaMovement(random.nextGaussian() * 0.05, 0.3, random.nextGaussian() * 0.05);
                    level.addFreshEntity(resultEntity);

                    if (potionsBrewedWithThisIngredient >= 3) {
                        ingredientStack.shrink(1);
                        potionsBrewedWithThisIngredient = 0;
                    }
                }
                // The shrunk stack is written back to its entity, or the entity is removed when
                // nothing is left.
                if (baseStack.isEmpty()) {
                    baseEntity.discard();
                } else {
                    baseEntity.setItem(baseStack);
                }
                if (ingredientStack.isEmpty()) {
                    ingredientEntity.discard();
                    // An empty ingredient cannot brew further, so the scan of other bases stops.
                    break;
                } else {
                    ingredientEntity.setItem(ingredientStack);
                }
            }
            // Charges the partial batch. Example: 2 results brewed when the bases ran out leaves
            // the counter at 2, so one more ingredient item is spent.
            if (potionsBrewedWithThisIngredient > 0 && !ingredientStack.isEmpty()) {
                ingredientStack.shrink(1);
                if (ingredientStack.isEmpty()) {
                    ingredientEntity.discard();
                } else {
                    ingredientEntity.setItem(ingredientStack);
                }
            }
        }
    }
}
