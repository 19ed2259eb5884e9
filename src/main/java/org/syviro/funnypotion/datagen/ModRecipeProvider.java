/*
 * Generates the mod's recipe data. The nested Runner is handed the pack output and a future of the
 * registries, and for each run it builds a new ModRecipeProvider around the registries and a
 * RecipeOutput. buildRecipes then writes every shaped, shapeless and campfire recipe into that
 * shared `output`. Repeated shapes go through small helpers: rods, nine-to-one compression,
 * nine-slice melons and the potion chain. The potion chain runs addPotionSetRecipes, then
 * addPotionRecipe, then addFlexibleShapelessRecipe, which stamps a potion component onto the
 * result through potionTemplate.
 */
package org.syviro.funnypotion.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.registries.DeferredItem;

import org.syviro.funnypotion.effect.FunnyPotionPotions;
import org.syviro.funnypotion.item.FunnyPotionItems;

/**
 * 数据生成器
 * 定义了模组所有的合成表
 */
public class ModRecipeProvider extends RecipeProvider{

    /**
     * Only Runner creates this provider, because the constructor is protected. Every
     * `save(output)` call below writes into the output passed here.
     */
    protected ModRecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        // The superclass keeps the registries and the output that the helpers read as `output` and
        // use for `has(...)` lookups.
        super(registries, output);
    }

    /**
     * Builds every recipe in one pass. Each recipe saved with plain `save(output)` takes its ID
     * from its result item, so no two of these may share a result. The potion recipes share result
     * items, which is why they pass explicit IDs instead.
     */
    @Override
    protected void buildRecipes() {
        // 茅卷滚木矿到底部
        shaped(RecipeCategory.BUILDING_BLOCKS, FunnyPotionItems.OP2TRASH_HANG_BLOCK.get())
                .define('R', Items.DYE.red())
                .define('S', Items.STONE)
                .pattern("RRR")//钢铁法阵
                .pattern("RSR")
                .pattern("RRR")
                .unlockedBy("has_red_dye", has(Items.DYE.red()))
                .save(output);

        // 茅卷滚木矿到上层
        shaped(RecipeCategory.BUILDING_BLOCKS, FunnyPotionItems.OP2TRASH_TOP_BLOCK.get())
                .define('Y', Items.DYE.yellow())
                .define('S', Items.STONE)
                .pattern("YYY")//金刚法阵
                .pattern("YSY")
                .pattern("YYY")
                .unlockedBy("has_yellow_dye", has(Items.DYE.yellow()))
                .save(output);

        // 茅卷滚木矿到精英层
        shaped(RecipeCategory.BUILDING_BLOCKS, FunnyPotionItems.OP2TRASH_ELITE_BLOCK.get())
                .define('G', Items.GLOWSTONE_DUST)
                .define('S', Items.STONE)
                .pattern("GGG")//圣光法阵
                .pattern("GSG")
                .pattern("GGG")
                .unlockedBy("has_glowstone_dust", has(Items.GLOWSTONE_DUST))
                .save(output);

        // 茅卷滚木矿到NPC层
        shaped(RecipeCategory.BUILDING_BLOCKS, FunnyPotionItems.OP2TRASH_NPC_BLOCK.get())
                .define('P', Items.PAPER)
                .define('S', Items.SANDSTONE)
                .pattern("PPP")//纸影法阵
                .pattern("PSP")
                .pattern("PPP")
                .unlockedBy("has_paper", has(Items.PAPER))
                .save(output);

        // 茅卷滚木矿到底层
        shaped(RecipeCategory.BUILDING_BLOCKS, FunnyPotionItems.OP2TRASH_TRASH_BLOCK.get())
                .define('B', Items.BONE_MEAL)
                .define('S', Items.COBBLESTONE)
                .pattern("BBB")//寻骨法阵
                .pattern("BSB")
                .pattern("BBB")
                .unlockedBy("has_bone_meal", has(Items.BONE_MEAL))
                .save(output);

        // 茅卷滚木背板
        shaped(RecipeCategory.BUILDING_BLOCKS, FunnyPotionItems.OP2TRASH_BOARD_BACK.get(), 4)
                .define('P', Items.OAK_PLANKS)
                .define('S', Items.STICK)
                .pattern("PSP")//功臣墙法阵
                .pattern("SPS")
                .pattern("PSP")
                .unlockedBy("has_oak_planks", has(Items.OAK_PLANKS))
                .save(output);

        // 茅卷滚木刷怪蛋
        shaped(RecipeCategory.MISC, FunnyPotionItems.OP2TRASH_SPAWN_EGG.get())
                .define('T', FunnyPotionItems.OP2TRASH_HANG_BLOCK.get())
                .define('E', Items.EGG)//兴登堡法阵
                .pattern("T T")
                .pattern(" E ")
                .pattern("T T")
                .unlockedBy("has_op2trash_block", has(FunnyPotionItems.OP2TRASH_HANG_BLOCK.get()))
                .save(output);

        // 小刀
        shaped(RecipeCategory.MISC, FunnyPotionItems.KNIFE.get())
                .define('I', Items.IRON_INGOT)
                .define('S', Items.STICK)//铁石柱法阵
                .pattern("  I")
                .pattern(" I ")
                .pattern("S  ")
                .unlockedBy("has_iron_ingot", has(Items.IRON_INGOT))
                .save(output);

        //马桶抽
        shaped(RecipeCategory.TOOLS, FunnyPotionItems.PLUNGER.get())
                .define('B', Items.SLIME_BLOCK)
                .define('S', Items.STICK) //粘塞法阵
                .pattern("  B")
                .pattern(" S ")
                .pattern("S  ")
                .unlockedBy("has_slime_block", has(Items.SLIME_BLOCK))
                .save(output);

        //顶梁柱
        shaped(RecipeCategory.DECORATIONS, FunnyPotionItems.FOOTBALL_BLOCK.get())
                .define('W', Items.WOOL.white())
                .define('B', Items.WOOL.black())//黑白块法阵
                .pattern("BWB")
                .pattern("WBW")
                .pattern("BWB")
                .unlockedBy("has_white_wool", has(Items.WOOL.white()))
                .save(output);

        // 各种材质富钓者
        addMaterialRodRecipe(FunnyPotionItems.COAL_FISHING_ROD, Items.COAL, "has_coal");
        // Every rod uses the same diagonal layout; only the material changes. Each call adds a
        // fixed fishing-rod criterion plus a criterion named after the material.
        addMaterialRodRecipe(FunnyPotionItems.COPPER_FISHING_ROD, Items.COPPER_INGOT, "has_copper_ingot");
        addMaterialRodRecipe(FunnyPotionItems.IRON_FISHING_ROD, Items.IRON_INGOT, "has_iron_ingot");
        addMaterialRodRecipe(FunnyPotionItems.GOLD_FISHING_ROD, Items.GOLD_INGOT, "has_gold_ingot");
        addMaterialRodRecipe(FunnyPotionItems.REDSTONE_FISHING_ROD, Items.REDSTONE, "has_redstone");
        addMaterialRodRecipe(FunnyPotionItems.LAPIS_FISHING_ROD, Items.LAPIS_LAZULI, "has_lapis_lazuli");
        addMaterialRodRecipe(FunnyPotionItems.DIAMOND_FISHING_ROD, Items.DIAMOND, "has_diamond");
        addMaterialRodRecipe(FunnyPotionItems.EMERALD_FISHING_ROD, Items.EMERALD, "has_emerald");
        // The rods share a layout, so their recipes differ only by material. Adding two rods with
        // the same material would make two recipes that match the same grid.
        addMaterialRodRecipe(FunnyPotionItems.NETHERITE_FISHING_ROD, Items.NETHERITE_INGOT, "has_netherite_ingot");

        //信封
        registerEnvelopeRecipe();
        //岗坤力偶气
        registerPoundRecipes();

        // 西瓜系列
        registerWatermelonRecipes();

        // 方块生物
        registerBlockCreatureRecipe();

        // 药品
        registerSpecialPotionRecipes();

        // 变身装置
        registerBodyPaintRecipes();

        //烤萨拉钱
        simpleCookingRecipe(
                "campfire_cooking",
                CampfireCookingRecipe::new,
                200,
                FunnyPotionItems.CHAKURA,
                FunnyPotionItems.FIRE_ELEMENT,
                0.0F
        );
    }

    /**
     * 注册方块生物相关合成表。
     * 包括四件工具与六个方向的移动件。
     */
    private void registerBlockCreatureRecipe() {
        // The switcher lays gold, melon and lapis on the down-right diagonal. It shares the melon
        // unlock with every block-creature recipe in this method.
        shaped(RecipeCategory.MISC, FunnyPotionItems.BLOCK_CREATURE_STATE_SWITCHER.get())
                .define('G', Items.GOLD_INGOT)
                .define('L', Items.LAPIS_LAZULI)
                .define('M', Items.MELON)
                .pattern("G  ")
                .pattern(" M ")
                .pattern("  L")
                .unlockedBy("has_melon", has(Items.MELON))
                .save(output);

        // The controller puts gold top-left, the melon in the centre, and an L of three redstone
        // around the bottom-right corner.
        shaped(RecipeCategory.MISC, FunnyPotionItems.BLOCK_CREATURE_CONTROLLER.get())
                .define('G', Items.GOLD_INGOT)
                .define('R', Items.REDSTONE)
                .define('M', Items.MELON)
                .pattern("G  ")
                .pattern(" MR")
                .pattern(" RR")
                .unlockedBy("has_melon", has(Items.MELON))
                .save(output);

        // The replacer uses only the middle row: melon, redstone, pumpkin, left to right. The
        // blank rows are kept in the pattern strings.
        shaped(RecipeCategory.MISC, FunnyPotionItems.BLOCK_CREATURE_BLOCK_REPLACER.get())
                .define('P', Items.PUMPKIN)
                .define('R', Items.REDSTONE)
                .define('M', Items.MELON)
                .pattern("   ")
                .pattern("MRP")
                .pattern("   ")
                .unlockedBy("has_melon", has(Items.MELON))
                .save(output);

        // The selector is one vertical column of cobweb over slime block over melon.
        shaped(RecipeCategory.MISC, FunnyPotionItems.BLOCK_CREATURE_SELECTOR.get())
                .define('C', Items.COBWEB)
                .define('S', Items.SLIME_BLOCK)
                .define('M', Items.MELON)
                .pattern(" C ")
                .pattern(" S ")
                .pattern(" M ")
                .unlockedBy("has_melon", has(Items.MELON))
                .save(output);

        // The four horizontal movers all pair one redstone torch with one melon. They differ only
        // in which side of the melon the torch sits on, so their layouts are what keep them apart.
        shaped(RecipeCategory.MISC, FunnyPotionItems.BLOCK_CREATURE_MOVE_NORTH.get())
                .define('R', Items.REDSTONE_TORCH)
                .define('M', Items.MELON)
                .pattern(" R ")
                .pattern(" M ")
                .pattern("   ")
                .unlockedBy("has_melon", has(Items.MELON))
                .save(output);

        // South mirrors north: the torch sits below the melon instead of above it.
        shaped(RecipeCategory.MISC, FunnyPotionItems.BLOCK_CREATURE_MOVE_SOUTH.get())
                .define('R', Items.REDSTONE_TORCH)
                .define('M', Items.MELON)
                .pattern("   ")
                .pattern(" M ")
                .pattern(" R ")
                .unlockedBy("has_melon", has(Items.MELON))
                .save(output);

        // West puts the torch left of the melon in the middle row.
        shaped(RecipeCategory.MISC, FunnyPotionItems.BLOCK_CREATURE_MOVE_WEST.get())
                .define('R', Items.REDSTONE_TORCH)
                .define('M', Items.MELON)
                .pattern("   ")
                .pattern("RM ")
                .pattern("   ")
                .unlockedBy("has_melon", has(Items.MELON))
                .save(output);

        // East puts the torch right of the melon, the mirror of west.
        shaped(RecipeCategory.MISC, FunnyPotionItems.BLOCK_CREATURE_MOVE_EAST.get())
                .define('R', Items.REDSTONE_TORCH)
                .define('M', Items.MELON)
                .pattern("   ")
                .pattern(" MR")
                .pattern("   ")
                .unlockedBy("has_melon", has(Items.MELON))
                .save(output);

        // Up uses the same layout as north, with the item above the melon. It stays distinct only
        // because that item is a feather rather than a redstone torch.
        shaped(RecipeCategory.MISC, FunnyPotionItems.BLOCK_CREATURE_MOVE_UP.get())
                .define('R', Items.FEATHER)
                .define('M', Items.MELON)
                .pattern(" R ")
                .pattern(" M ")
                .pattern("   ")
                .unlockedBy("has_melon", has(Items.MELON))
                .save(output);

        // Down uses the south layout, with an armadillo scute in place of the torch.
        shaped(RecipeCategory.MISC, FunnyPotionItems.BLOCK_CREATURE_MOVE_DOWN.get())
                .define('R', Items.ARMADILLO_SCUTE)
                .define('M', Items.MELON)
                .pattern("   ")
                .pattern(" M ")
                .pattern(" R ")
                .unlockedBy("has_melon", has(Items.MELON))
                .save(output);
    }


    /**
     * 信封
     */
    private void registerEnvelopeRecipe() {
        // The envelope rings one gentleman emerald with eight paper. It unlocks from the emerald,
        // not from the paper.
        shaped(RecipeCategory.MISC, FunnyPotionItems.ENVELOPE.get())
                .define('P', Items.PAPER)
                .define('E', FunnyPotionItems.GENTLEMAN_EMERALD.get())
                .pattern("PPP")
                .pattern("PEP")
                .pattern("PPP")
                .unlockedBy("has_gentleman_emerald", has(FunnyPotionItems.GENTLEMAN_EMERALD.get()))
                .save(output);
    }

    /**
     * 英镑压缩
     */
    private void registerPoundRecipes() {
        // This starts a chain of six nine-to-one steps. Each tier is built from nine of the tier
        // before it, so the order of these calls follows the chain but has no effect on the
        // output.
        addNineToOneRecipe(FunnyPotionItems.COMPRESSED_POUND_1, FunnyPotionItems.POUND);
        addNineToOneRecipe(FunnyPotionItems.COMPRESSED_POUND_2, FunnyPotionItems.COMPRESSED_POUND_1);
        addNineToOneRecipe(FunnyPotionItems.COMPRESSED_POUND_3, FunnyPotionItems.COMPRESSED_POUND_2);
        addNineToOneRecipe(FunnyPotionItems.COMPRESSED_POUND_4, FunnyPotionItems.COMPRESSED_POUND_3);
        addNineToOneRecipe(FunnyPotionItems.COMPRESSED_POUND_5, FunnyPotionItems.COMPRESSED_POUND_4);
        // Worked example: one sixth-tier item holds 9^6 = 531441 base pounds.
        addNineToOneRecipe(FunnyPotionItems.COMPRESSED_POUND_6, FunnyPotionItems.COMPRESSED_POUND_5);

        // Two sixth-tier items make one million pound, so it stands for 2 × 531441 = 1,062,882
        // base pounds.
        shapeless(RecipeCategory.MISC, FunnyPotionItems.MILLION_POUND.get())
                .requires(FunnyPotionItems.COMPRESSED_POUND_6.get(), 2)
                .unlockedBy("has_compressed_pound_6", has(FunnyPotionItems.COMPRESSED_POUND_6.get()))
                .save(output);
    }

    /**
     * Makes a shapeless recipe that turns nine of `ingredient` into one `result`. The recipe ID
     * comes from the result, so each result may be used only once here.
     */
    private void addNineToOneRecipe(DeferredItem<Item> result, DeferredItem<Item> ingredient) {
        // The unlock criterion is named "has_" plus the ingredient's item name, so every
        // compression tier gets its own criterion name.
        shapeless(RecipeCategory.MISC, result.get())
                .requires(ingredient.get(), 9)
                .unlockedBy("has_" + getItemName(ingredient.get()), has(ingredient.get()))
                .save(output);
    }

    /**
     * 药品
     */
    private void registerSpecialPotionRecipes() {
        // Each set makes three recipes: plain, splash and lingering. The first ingredient listed
        // also becomes the unlock trigger, so here sugar unlocks fast fishing, not cod.
        addPotionSetRecipes(
                "fast_fishing",
                FunnyPotionPotions.FAST_FISHING,
                Items.SUGAR,
                Items.COD);
        // Sonar and tide call both list heart of the sea first, so getting that one item unlocks
        // all six of their recipes.
        addPotionSetRecipes(
                "sonar",
                FunnyPotionPotions.SONAR,
                Items.HEART_OF_THE_SEA,
                Items.PRISMARINE_CRYSTALS);
        // The harpoon recipes need the potion item plus a prismarine shard and a salmon, three
        // inputs in all.
        addPotionSetRecipes(
                "harpoon",
                FunnyPotionPotions.HARPOON,
                Items.PRISMARINE_SHARD,
                Items.SALMON);
        // Tide call shares its first ingredient with sonar; only the second ingredient, tropical
        // fish against prismarine crystals, tells the two recipes apart.
        addPotionSetRecipes(
                "tide_call",
                FunnyPotionPotions.TIDE_CALL,
                Items.HEART_OF_THE_SEA,
                Items.TROPICAL_FISH);
        // Impact blast is built from gunpowder and TNT, with gunpowder as the unlock trigger.
        addPotionSetRecipes(
                "impact_blast",
                FunnyPotionPotions.IMPACT_BLAST,
                Items.GUNPOWDER,
                Items.TNT);

        // 茅卷滚木系列
        addPotionSetRecipes(
                "op2trash_hang",
                FunnyPotionPotions.OP2TRASH_HANG,
                FunnyPotionItems.OP2TRASH_HANG_BLOCK.get());
        // These sets pass a single block, so each recipe has two inputs: the potion item and that
        // block. The block is also the unlock trigger.
        addPotionSetRecipes(
                "op2trash_top",
                FunnyPotionPotions.OP2TRASH_TOP,
                FunnyPotionItems.OP2TRASH_TOP_BLOCK.get());
        addPotionSetRecipes(
                "op2trash_elite",
                FunnyPotionPotions.OP2TRASH_ELITE,
                FunnyPotionItems.OP2TRASH_ELITE_BLOCK.get());
        addPotionSetRecipes(
                "op2trash_npc",
                FunnyPotionPotions.OP2TRASH_NPC,
                FunnyPotionItems.OP2TRASH_NPC_BLOCK.get());
        // The last tier follows the same pattern: the tier's block plus a potion gives the
        // matching op2trash potion.
        addPotionSetRecipes(
                "op2trash_trash",
                FunnyPotionPotions.OP2TRASH_TRASH,
                FunnyPotionItems.OP2TRASH_TRASH_BLOCK.get());
    }

    /**
     * Registers the melon recipes: three nine-slice compressions and two shell blocks made from
     * peel.
     */
    private void registerWatermelonRecipes() {
        addNineSliceWatermelonRecipe(FunnyPotionItems.WATERMELON_RIPE, FunnyPotionItems.WATERMELON_RIPE_SLICE);
        addNineSliceWatermelonRecipe(FunnyPotionItems.WATERMELON_RAW, FunnyPotionItems.WATERMELON_RAW_SLICE);
        // The golden melon reuses the nine-slice helper, so it costs nine golden slices.
        addNineSliceWatermelonRecipe(FunnyPotionItems.WATERMELON_GOLDEN, FunnyPotionItems.WATERMELON_GOLDEN_SLICE);

        // The hollow melon takes eight peels in a ring with the centre left empty.
        shaped(RecipeCategory.BUILDING_BLOCKS, FunnyPotionItems.WATERMELON_HOLLOW.get())
                .define('P', FunnyPotionItems.WATERMELON_PEEL.get())
                .pattern("PPP")
                .pattern("P P")
                .pattern("PPP")
                .unlockedBy("has_watermelon_peel", has(FunnyPotionItems.WATERMELON_PEEL.get()))
                .save(output);

        // The half shell is a 2×2 pattern of four peels. It is smaller than the hollow recipe, so
        // it fits any 2×2 area of the grid.
        shaped(RecipeCategory.BUILDING_BLOCKS, FunnyPotionItems.WATERMELON_HOLLOW_HALF.get())
                .define('P', FunnyPotionItems.WATERMELON_PEEL.get())
                .pattern("PP")
                .pattern("PP")
                .unlockedBy("has_watermelon_peel", has(FunnyPotionItems.WATERMELON_PEEL.get()))
                .save(output);
    }

    /**
     * Makes a full 3×3 shaped recipe of one slice item, so the result needs exactly nine slices.
     * It unlocks from the slice.
     */
    private void addNineSliceWatermelonRecipe(DeferredItem<Item> result, DeferredItem<Item> slice) {
        // A fully filled 3×3 grid of one item gives the same match as nine shapeless copies, but
        // this saves it as a shaped recipe.
        shaped(RecipeCategory.BUILDING_BLOCKS, result.get())
                .define('S', slice.get())
                .pattern("SSS")
                .pattern("SSS")
                .pattern("SSS")
                .unlockedBy("has_" + getItemName(slice.get()), has(slice.get()))
                .save(output);
    }

    /**
     * Makes a fishing rod from three pieces of `material` on the diagonal and two string down the
     * right side.
     */
    private void addMaterialRodRecipe(DeferredItem<Item> result, Item material, String unlockName) {
        // Layout trace, rows top to bottom: "  M", " MR", "M R". That puts material in the
        // top-right, centre and bottom-left cells, and string in the middle-right and bottom-right
        // cells.
        shaped(RecipeCategory.TOOLS, result.get())
                .define('R', Items.STRING)
                .define('M', material)
                .pattern("  M")
                .pattern(" MR")
                .pattern("M R")
                .unlockedBy("has_fishing_rod", has(Items.FISHING_ROD))
                .unlockedBy(unlockName, has(material))
                .save(output);
    }

    /**
     * 条件药品组配方
     */
    private void addPotionSetRecipes(
            String recipeName,
            Holder<Potion> potion,
            ItemLike... ingredients) {
        // The potion-set suffixes keep the IDs apart. "sonar" gives sonar_potion,
        // sonar_splash_potion and sonar_lingering_potion.
        addPotionRecipe(recipeName + "_potion", Items.POTION, potion, ingredients);
        // The splash variant takes a splash bottle as input and gives a splash bottle holding the
        // same potion.
        addPotionRecipe(recipeName + "_splash_potion", Items.SPLASH_POTION, potion, ingredients);
        // The lingering variant follows the same rule with lingering bottles.
        addPotionRecipe(recipeName + "_lingering_potion", Items.LINGERING_POTION, potion, ingredients);
    }

    /**
     * 条件药品配方
     */
    private void addPotionRecipe(
            String recipeId,
            Item potionItem,
            Holder<Potion> potion,
            ItemLike... ingredients) {
        // The potion item takes slot 0 of the inputs and the given ingredients follow it. For
        // fast_fishing this gives [POTION, SUGAR, COD].
        ItemLike[] inputs = new ItemLike[ingredients.length + 1];
        inputs[0] = potionItem;
        // Copies the whole varargs array after the potion slot, keeping its order.
        System.arraycopy(ingredients, 0, inputs, 1, ingredients.length);

        // The result is the same kind of bottle with the potion component set. The unlock
        // criterion comes from ingredients[0], so callers must pass at least one ingredient; with
        // none, that index throws ArrayIndexOutOfBoundsException before the range check in
        // addFlexibleShapelessRecipe is reached.
        addFlexibleShapelessRecipe(
                recipeId,
                RecipeCategory.BREWING,
                potionTemplate(potionItem, potion),
                "has_" + getItemName(ingredients[0].asItem()),
                ingredients[0],
                inputs);
    }

    /**
     * 可变配方调用
     */
    private void addFlexibleShapelessRecipe(
            String recipeId,
            RecipeCategory category,
            ItemStackTemplate result,
            String unlockId,
            ItemLike trigger,
            ItemLike... ingredients) {
        // Counts every input, including the potion slot added by addPotionRecipe. A potion recipe
        // can therefore take up to seven extra ingredients.
        if (ingredients.length == 0 || ingredients.length > 8) {
            // The message names the recipe ID, so a failing datagen run points at the call that
            // caused it.
            throw new IllegalArgumentException("Recipe inputs must be between 1 and 8, got " + ingredients.length + " for " + recipeId);
        }

        // Using an ItemStackTemplate result lets the output carry the potion component, not just
        // an item type.
        ShapelessRecipeBuilder builder = shapeless(category, result);
        // Duplicate entries each add one more required ingredient; for example, passing COD twice
        // needs two cod.
        for (ItemLike ingredient : ingredients) {
            builder.requires(ingredient);
        }
        // The explicit ID is needed because many potion recipes share a result item such as
        // Items.POTION. An ID taken from the result would clash between them.
        builder.unlockedBy(unlockId, has(trigger)).save(output, recipeId);
    }

    /**
     * 变身装置
     */
    private void registerBodyPaintRecipes() {
        // The mannequin spawner is a shaped cross: iron on top, leather either side of white wool,
        // and leather below.
        shaped(RecipeCategory.MISC, FunnyPotionItems.BODY_PAINT_MANNEQUIN_SPAWNER.get())
                .define('I', Items.IRON_INGOT)
                .define('L', Items.LEATHER)
                .define('W', Items.WOOL.white())
                .pattern(" I ")
                .pattern("LWL")
                .pattern(" L ")
                .unlockedBy("has_white_wool", has(Items.WOOL.white()))
                .save(output);

        // The colour picker is shapeless, so its five ingredients may sit in any cells.
        shapeless(RecipeCategory.TOOLS, FunnyPotionItems.BODY_PAINT_COLOR_PICKER.get())
                .requires(Items.GLASS_PANE)
                .requires(Items.AMETHYST_SHARD)
                .requires(Items.DYE.red())
                .requires(Items.DYE.green())
                .requires(Items.DYE.blue())
                .unlockedBy("has_amethyst_shard", has(Items.AMETHYST_SHARD))
                .save(output);

        // The brush and eraser share one diagonal layout and differ only in dye colour, black
        // against white.
        shaped(RecipeCategory.TOOLS, FunnyPotionItems.BODY_PAINT_BRUSH.get())
                .define('S', Items.STICK)
                .define('B', Items.DYE.black())
                .define('T', Items.STRING)
                .pattern("  B")
                .pattern(" S ")
                .pattern("T  ")
                .unlockedBy("has_black_dye", has(Items.DYE.black()))
                .save(output);

        shaped(RecipeCategory.TOOLS, FunnyPotionItems.BODY_PAINT_ERASER.get())
                .define('S', Items.STICK)
                .define('W', Items.DYE.white())
                .define('T', Items.STRING)
                .pattern("  W")
                .pattern(" S ")
                .pattern("T  ")
                .unlockedBy("has_white_dye", has(Items.DYE.white()))
                .save(output);

        // The skin scroll uses the same diagonal with paper, leather and string.
        shaped(RecipeCategory.TOOLS, FunnyPotionItems.BODY_PAINT_SKIN_SCROLL.get())
                .define('P', Items.PAPER)
                .define('L', Items.LEATHER)
                .define('S', Items.STRING)
                .pattern("  P")
                .pattern(" L ")
                .pattern("S  ")
                .unlockedBy("has_leather", has(Items.LEATHER))
                .save(output);
    }

    /**
     * Builds a result template for `item` whose component patch sets POTION_CONTENTS from the
     * given potion holder.
     */
    private static ItemStackTemplate potionTemplate(Item item, Holder<Potion> potion) {
        // The patch sets only the potion contents. Other components are left to the item's
        // defaults.
        DataComponentPatch components = DataComponentPatch.builder()
                .set(DataComponents.POTION_CONTENTS, new PotionContents(potion))
                .build();
        return new ItemStackTemplate(item, components);
    }

    /**
     * This is the datagen entry point. The parent Runner calls createRecipeProvider with resolved
     * registries and an output, so ModRecipeProvider never has to be built by hand.
     */
    public static class Runner extends RecipeProvider.Runner {
        public Runner(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            super(output, registries);
        }

        @Override
        protected RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
            // Each call returns a new provider bound to the registries and output it is given.
            return new ModRecipeProvider(registries, output);
        }

        @Override
        public String getName() {
            return "";
        }
    }
}
