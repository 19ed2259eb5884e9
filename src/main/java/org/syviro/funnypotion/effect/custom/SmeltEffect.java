/*
 * Turns dropped items near a shattered potion into their furnace results, on the server only.
 * onPotionShatter builds a box around the impact point and looks up a smelting recipe for each
 * item entity inside it. Each entity with a recipe is replaced by one or more entities holding the
 * output, and one sizzle sound plays if anything was converted. Items with no smelting recipe, and
 * empty stacks, are left as they are.
 */
package org.syviro.funnypotion.effect.custom;

import java.util.List;
import java.util.Optional;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.syviro.funnypotion.effect.EnvironmentInteractable;

public class SmeltEffect extends MobEffect implements EnvironmentInteractable {

    public SmeltEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void onPotionShatter(Level level, Vec3 hitPos, int amplifier) {
        if (level.isClientSide()) return;

        // Horizontal reach grows with the level: amplifier 0 gives 3 blocks each way (a 6×3×6
        // box), and amplifier 2 gives 5.
        double radius = 3.0 + amplifier;
        // 高度范围为 -1.5 到 +1.5
        AABB area = new AABB(
                hitPos.x - radius, hitPos.y - 1.5, hitPos.z - radius,
                hitPos.x + radius, hitPos.y + 1.5, hitPos.z + radius
        );

        List<ItemEntity> itemsOnGround = level.getEntitiesOfClass(ItemEntity.class, area);
        if (itemsOnGround.isEmpty()) return;

        boolean hasSmeltedAnything = false;

        for (ItemEntity itemEntity : itemsOnGround) {
            ItemStack stackOnGround = itemEntity.getItem();
            if (stackOnGround.isEmpty()) continue;

            // The same wrapped input is used both to find the recipe and to assemble its result.
            SingleRecipeInput input = new SingleRecipeInput(stackOnGround);

            // 通过 getServer().getRecipeManager() 访问配方管理器
            Optional<RecipeHolder<SmeltingRecipe>> optionalRecipe =
                    level.getServer().getRecipeManager().getRecipeFor(RecipeType.SMELTING, input, level);

            if (optionalRecipe.isPresent()) {
                SmeltingRecipe recipe = optionalRecipe.get().value();
                ItemStack smeltedResult = recipe.assemble(input).copy();
                // Recipe output is per input item, so the whole ground stack is converted at once:
                // 10 items whose recipe yields 1 give 10 results.
                int totalOutput = smeltedResult.getCount() * stackOnGround.getCount();

                int maxStackSize = smeltedResult.getMaxStackSize();

                // The old entity is removed before the loop, but its position is still read below
                // to place the outputs.
                itemEntity.discard();

                // 按最大堆叠数拆分产物
                while (totalOutput > 0) {
                    // Splits the output into stacks no larger than the result allows: 100 items
                    // with a maximum of 64 drop as 64, then 36.
                    int dropCount = Math.min(totalOutput, maxStackSize);
                    totalOutput -= dropCount;
                    ItemStack dropStack = smeltedResult.copy();
                    dropStack.setCount(dropCount);

                    ItemEntity newEntity = new ItemEntity(level,
                            itemEntity.getX(), itemEntity.getY(), itemEntity.getZ(),
                            dropStack);

                    RandomSource random = level.getRandom();
                    // Each new stack gets a small random Gaussian sideways speed and a fixed 0.3
                    // upward push.
                    newEntity.setDeltaMovement(random.nextGaussian() * 0.1, 0.3, random.nextGaussian() * 0.1);
                    level.addFreshEntity(newEntity);
                }
                hasSmeltedAnything = true;
            }
        }

        // The sound plays once per shatter at the impact point, however many stacks were smelted.
        if (hasSmeltedAnything) {
            level.playSound(null, hitPos.x, hitPos.y, hitPos.z,
                    SoundEvents.LAVA_EXTINGUISH, SoundSource.NEUTRAL,
                    0.5F, 1.2F);
        }
    }
}
