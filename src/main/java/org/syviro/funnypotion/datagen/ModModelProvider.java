/*
 * Generates the mod's block-state definitions, block and item model files, and client item
 * definitions during data generation, all under the "funnypotion" namespace. The provider calls
 * registerModels once, and it hands each block or item to a helper. Each helper writes model JSON
 * through the model output collector and then registers block states or item definitions through
 * the matching output collector. Many item paths work in two steps: first a flat model file is
 * written at the item's default location, then an item definition that points at that same
 * location is registered. Some block states and item definitions refer to "_half" or suffixed
 * models that this class never writes, so those model files must already exist as resources.
 */
package org.syviro.funnypotion.datagen;

import com.mojang.math.Transformation;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.PropertyDispatch;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.client.data.models.model.TexturedModel;
import net.minecraft.client.renderer.item.CuboidItemModelWrapper;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.DeferredItem;

import org.syviro.funnypotion.block.FunnyPotionBlocks;
import org.syviro.funnypotion.block.custom.IceBeehiveBlock;
import org.syviro.funnypotion.block.custom.ToiletCoreBlock;
import org.syviro.funnypotion.block.custom.WatermelonBlock;
import org.syviro.funnypotion.block.custom.WatermelonPeelBlock;
import org.syviro.funnypotion.item.FunnyPotionItems;
import org.syviro.funnypotion.item.render.model.LayeredStackItemModel;

/**
 * The base ModelProvider supplies the model, block-state and item collectors and calls
 * registerModels with them.
 */
public class ModModelProvider extends ModelProvider {
   public ModModelProvider(PackOutput output) {
      // The mod id sets the namespace used for every generated file and for the block and item
      // identifiers resolved here.
      super(output, "funnypotion");
   }

   /**
    * Each block or item should get exactly one block-state or item definition. The output
    * collectors reject a second definition for the same entry, so an entry must not be added both
    * here and inside a helper.
    */
   protected void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
      // These six blocks share the cube-top shape with yaw taken from their horizontal facing. See
      // createCubeTopBlockModel for the rotation table.
      createCubeTopBlockModel(blockModels, FunnyPotionBlocks.OP2TRASH_HANG_BLOCK.get());
      createCubeTopBlockModel(blockModels, FunnyPotionBlocks.OP2TRASH_TOP_BLOCK.get());
      createCubeTopBlockModel(blockModels, FunnyPotionBlocks.OP2TRASH_ELITE_BLOCK.get());
      createCubeTopBlockModel(blockModels, FunnyPotionBlocks.OP2TRASH_NPC_BLOCK.get());
      createCubeTopBlockModel(blockModels, FunnyPotionBlocks.OP2TRASH_TRASH_BLOCK.get());
      createCubeTopBlockModel(blockModels, FunnyPotionBlocks.OP2TRASH_BOARD_BACK.get());
      // Only a block-state file is written here. It points at block/layered_stack_table, which
      // must be supplied as a hand-made model.
      createSingleVariantBlockState(blockModels, FunnyPotionBlocks.LAYERED_STACK_TABLE.get());
      createWatermelonBlockModel(blockModels, FunnyPotionBlocks.WATERMELON_RIPE.get());
      createWatermelonBlockModel(blockModels, FunnyPotionBlocks.WATERMELON_RAW.get());
      // The golden melon differs from the other watermelons only in its texture mapping. Its block
      // state is built by the same shared half/facing dispatch.
      createGoldenWatermelonBlockModel(blockModels, FunnyPotionBlocks.WATERMELON_GOLDEN.get());
      createWatermelonBlockModel(blockModels, FunnyPotionBlocks.WATERMELON_HOLLOW.get());
      // The peel has no item definition here. WATERMELON_PEEL's flat item is registered separately
      // in createWatermelonExtensionItemModels.
      createWatermelonPeelBlockModel(blockModels, FunnyPotionBlocks.WATERMELON_PEEL.get());
      // This writes both the block state and the toilet core item definition, so TOILET_CORE must
      // not also be given an item definition elsewhere.
      createToiletCoreBlockModel(blockModels, itemModels);
      // createFlatItemModel only writes the model file item/<name> with a layer0 texture of the
      // same name. Without the defaultItemAccept call on the next line, the item would have no
      // client item definition.
      itemModels.createFlatItemModel(FunnyPotionItems.OP2TRASH_SPAWN_EGG.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.OP2TRASH_SPAWN_EGG);
      itemModels.createFlatItemModel(FunnyPotionItems.BLOCK_CREATURE_SPAWN_EGG.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.BLOCK_CREATURE_SPAWN_EGG);
      itemModels.createFlatItemModel(FunnyPotionItems.BLOCK_CREATURE_STATE_SWITCHER.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.BLOCK_CREATURE_STATE_SWITCHER);
      itemModels.createFlatItemModel(FunnyPotionItems.BLOCK_CREATURE_CONTROLLER.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.BLOCK_CREATURE_CONTROLLER);
      itemModels.createFlatItemModel(FunnyPotionItems.BLOCK_CREATURE_BLOCK_REPLACER.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.BLOCK_CREATURE_BLOCK_REPLACER);
      itemModels.createFlatItemModel(FunnyPotionItems.BLOCK_CREATURE_SELECTOR.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.BLOCK_CREATURE_SELECTOR);
      // The six block-creature move items go through a loop that follows the same two-step pattern
      // as above.
      createMoveItemModels(itemModels);
      itemModels.createFlatItemModel(FunnyPotionItems.CARAMEL.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.CARAMEL);
      itemModels.createFlatItemModel(FunnyPotionItems.ENVELOPE.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.ENVELOPE);
      itemModels.createFlatItemModel(FunnyPotionItems.GENTLEMAN_EMERALD.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.GENTLEMAN_EMERALD);
      // The pound and compressed-pound tiers also use the flat model plus defaultItemAccept pair,
      // but they are grouped in their own helper.
      createPoundItemModels(itemModels);
      itemModels.createFlatItemModel(FunnyPotionItems.CHAKURA.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.CHAKURA);
      itemModels.createFlatItemModel(FunnyPotionItems.EARTH_ELEMENT.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.EARTH_ELEMENT);
      itemModels.createFlatItemModel(FunnyPotionItems.FIRE_ELEMENT.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.FIRE_ELEMENT);
      // The plunger uses the handheld template, whose parent is item/handheld. The returned
      // identifier is passed straight into a plain item model instead of the cuboid wrapper used
      // by defaultItemAccept.
      Identifier plungerModel = itemModels.createFlatItemModel(FunnyPotionItems.PLUNGER.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
      itemModels.itemModelOutput.accept(FunnyPotionItems.PLUNGER.get(), ItemModelUtils.plainModel(plungerModel));
      // These four stack items write no model file of their own. Their item definition is the
      // custom LayeredStackItemModel built around minecraft:item/generated.
      createLayeredStackItemModel(itemModels, FunnyPotionItems.LAYERED_STACK_ITEM);
      createLayeredStackItemModel(itemModels, FunnyPotionItems.FOOD_LAYERED_STACK_ITEM);
      createLayeredStackItemModel(itemModels, FunnyPotionItems.ARROW_LAYERED_STACK_ITEM);
      createLayeredStackItemModel(itemModels, FunnyPotionItems.SPEAR_LAYERED_STACK_ITEM);
      // Watermelon items reuse the block models, and the half items reuse the hand-made "_half"
      // block models, so these calls must stay consistent with the block-model helpers above.
      createWatermelonItemModels(itemModels);
      createWatermelonExtensionItemModels(itemModels);
      // generateFishingRod writes both the idle model and a "_cast" model, and registers an item
      // definition that switches between them on the vanilla fishing-rod cast condition. Each rod
      // therefore needs both textures.
      itemModels.generateFishingRod(FunnyPotionItems.COAL_FISHING_ROD.get());
      itemModels.generateFishingRod(FunnyPotionItems.COPPER_FISHING_ROD.get());
      itemModels.generateFishingRod(FunnyPotionItems.IRON_FISHING_ROD.get());
      itemModels.generateFishingRod(FunnyPotionItems.GOLD_FISHING_ROD.get());
      itemModels.generateFishingRod(FunnyPotionItems.REDSTONE_FISHING_ROD.get());
      itemModels.generateFishingRod(FunnyPotionItems.LAPIS_FISHING_ROD.get());
      itemModels.generateFishingRod(FunnyPotionItems.DIAMOND_FISHING_ROD.get());
      itemModels.generateFishingRod(FunnyPotionItems.EMERALD_FISHING_ROD.get());
      itemModels.generateFishingRod(FunnyPotionItems.NETHERITE_FISHING_ROD.get());
      // The football only gets a trivial cube block state and model. Its itemModels argument is
      // not used by the helper.
      createFootballBlockModel(blockModels, itemModels);
      // The ice bee nest writes its own item definition through blockModels.itemModelOutput,
      // chosen by honey level.
      createIceBeeNestModel(blockModels, FunnyPotionBlocks.ICE_BEE_NEST.get());
      itemModels.createFlatItemModel(FunnyPotionItems.ICE_HONEY_BOTTLE.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.ICE_HONEY_BOTTLE);
      itemModels.createFlatItemModel(FunnyPotionItems.ICE_BEE_SPAWN_EGG.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.ICE_BEE_SPAWN_EGG);
      itemModels.createFlatItemModel(FunnyPotionItems.GUA_BEE_SPAWN_EGG.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.GUA_BEE_SPAWN_EGG);
      itemModels.createFlatItemModel(FunnyPotionItems.ICON_KILL_GUA_BEE_RANGED.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.ICON_KILL_GUA_BEE_RANGED);
      itemModels.createFlatItemModel(FunnyPotionItems.ICON_KILLED_BY_GUA_BEE_TNT.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.ICON_KILLED_BY_GUA_BEE_TNT);
      itemModels.createFlatItemModel(FunnyPotionItems.BODY_PAINT_MANNEQUIN_SPAWNER.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.BODY_PAINT_MANNEQUIN_SPAWNER);
      itemModels.createFlatItemModel(FunnyPotionItems.BODY_PAINT_COLOR_PICKER.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.BODY_PAINT_COLOR_PICKER);
      itemModels.createFlatItemModel(FunnyPotionItems.BODY_PAINT_BRUSH.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.BODY_PAINT_BRUSH);
      itemModels.createFlatItemModel(FunnyPotionItems.BODY_PAINT_ERASER.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.BODY_PAINT_ERASER);
      itemModels.createFlatItemModel(FunnyPotionItems.BODY_PAINT_SKIN_SCROLL.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.BODY_PAINT_SKIN_SCROLL);
      itemModels.createFlatItemModel(FunnyPotionItems.BODY_PAINT_SUPER_ERASER.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.BODY_PAINT_SUPER_ERASER);
   }

   /**
    * Registers a cuboid item definition at the item's default model location, item/<name>, with an
    * identity transformation and no tint sources. Callers write that model first with
    * createFlatItemModel, which uses the same location. If the two locations ever differed, the
    * definition would point at a missing model.
    */
   public static void defaultItemAccept(ItemModelGenerators itemModels, DeferredItem<? extends Item> item) {
      itemModels.itemModelOutput.accept(item.get(), new CuboidItemModelWrapper.Unbaked(ModelLocationUtils.getModelLocation(item.get()), Optional.of(Transformation.IDENTITY), Collections.emptyList()));
   }

   /**
    * Creates block/<name> from the cube_top template, with textures block/<name>_top and
    * block/<name>. It then dispatches one variant rotated by horizontal facing. The block must
    * therefore have the horizontal facing property.
    */
   public static void createCubeTopBlockModel(BlockModelGenerators blockModels, Block block) {
      MultiVariant model = BlockModelGenerators.plainVariant(TexturedModel.CUBE_TOP.create(block, blockModels.modelOutput));
      // ROTATION_HORIZONTAL_FACING_ALT treats south as the unrotated direction. For example, a
      // block facing north gets a 180 degree Y rotation. This differs from
      // ROTATION_HORIZONTAL_FACING, where north is unrotated.
      blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block, model).with(BlockModelGenerators.ROTATION_HORIZONTAL_FACING_ALT));
   }

   /**
    * Writes no model file. The single unrotated variant points at block/<name>, so that model must
    * exist as a hand-written resource.
    */
   public static void createSingleVariantBlockState(BlockModelGenerators blockModels, Block block) {
      MultiVariant model = BlockModelGenerators.plainVariant(ModelLocationUtils.getModelLocation(block));
      blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block, model));
   }

   /**
    * The full model is a cube_top written at block/<name> using vanilla melon textures. Only the
    * half model varies by facing in the state dispatch.
    */
   public static void createWatermelonBlockModel(BlockModelGenerators blockModels, Block block) {
      Identifier fullModel = ModelTemplates.CUBE_TOP.create(block, melonTextureMapping(), blockModels.modelOutput);
      createWatermelonBlockState(blockModels, block, fullModel);
   }

   /**
    * Same as createWatermelonBlockModel, except that the textures come from
    * goldenMelonTextureMapping.
    */
   public static void createGoldenWatermelonBlockModel(BlockModelGenerators blockModels, Block block) {
      Identifier fullModel = ModelTemplates.CUBE_TOP.create(block, goldenMelonTextureMapping(), blockModels.modelOutput);
      createWatermelonBlockState(blockModels, block, fullModel);
   }

   /**
    * Builds the eight-entry dispatch over WatermelonBlock.HALF and FACING, so every block passed
    * in must carry both of these properties.
    */
   private static void createWatermelonBlockState(BlockModelGenerators blockModels, Block block, Identifier fullModel) {
      // The "_half" model is only referenced and never generated here. A block such as
      // watermelon_ripe needs block/watermelon_ripe_half on disk.
      Identifier halfModel = ModelLocationUtils.getModelLocation(block, "_half");
      MultiVariant fullVariant = BlockModelGenerators.plainVariant(fullModel);
      MultiVariant halfNorth = BlockModelGenerators.plainVariant(halfModel);
      // The half model is authored facing north, and the other facings add Y rotations. For
      // example, east is 90 degrees and west is 270 degrees.
      MultiVariant halfEast = halfNorth.with(BlockModelGenerators.Y_ROT_90);
      MultiVariant halfSouth = halfNorth.with(BlockModelGenerators.Y_ROT_180);
      MultiVariant halfWest = halfNorth.with(BlockModelGenerators.Y_ROT_270);
      // When HALF is false, all four facings map to the same unrotated full variant because the
      // full melon looks identical from every side. All 8 combinations are listed so that the
      // dispatch is complete.
      blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block).with(PropertyDispatch.initial(WatermelonBlock.HALF, WatermelonBlock.FACING).select(false, Direction.NORTH, fullVariant).select(false, Direction.EAST, fullVariant).select(false, Direction.SOUTH, fullVariant).select(false, Direction.WEST, fullVariant).select(true, Direction.NORTH, halfNorth).select(true, Direction.EAST, halfEast).select(true, Direction.SOUTH, halfSouth).select(true, Direction.WEST, halfWest)));
   }

   /**
    * Each whole and half watermelon item shows the matching block model directly as a plain item
    * model. For example, WATERMELON_RAW_HALF uses block/watermelon_raw_half.
    */
   public static void createWatermelonItemModels(ItemModelGenerators itemModels) {
      watermelonItemModel(itemModels, FunnyPotionItems.WATERMELON_RIPE, ModelLocationUtils.getModelLocation(FunnyPotionBlocks.WATERMELON_RIPE.get()));
      watermelonItemModel(itemModels, FunnyPotionItems.WATERMELON_RIPE_HALF, ModelLocationUtils.getModelLocation(FunnyPotionBlocks.WATERMELON_RIPE.get(), "_half"));
      watermelonItemModel(itemModels, FunnyPotionItems.WATERMELON_RAW, ModelLocationUtils.getModelLocation(FunnyPotionBlocks.WATERMELON_RAW.get()));
      watermelonItemModel(itemModels, FunnyPotionItems.WATERMELON_RAW_HALF, ModelLocationUtils.getModelLocation(FunnyPotionBlocks.WATERMELON_RAW.get(), "_half"));
      watermelonItemModel(itemModels, FunnyPotionItems.WATERMELON_GOLDEN, ModelLocationUtils.getModelLocation(FunnyPotionBlocks.WATERMELON_GOLDEN.get()));
      watermelonItemModel(itemModels, FunnyPotionItems.WATERMELON_GOLDEN_HALF, ModelLocationUtils.getModelLocation(FunnyPotionBlocks.WATERMELON_GOLDEN.get(), "_half"));
      watermelonItemModel(itemModels, FunnyPotionItems.WATERMELON_HOLLOW, ModelLocationUtils.getModelLocation(FunnyPotionBlocks.WATERMELON_HOLLOW.get()));
      watermelonItemModel(itemModels, FunnyPotionItems.WATERMELON_HOLLOW_HALF, ModelLocationUtils.getModelLocation(FunnyPotionBlocks.WATERMELON_HOLLOW.get(), "_half"));
   }

   /**
    * The peel is a carpet-shaped slab. Its texture is block/melon_peel, placed in the slot that
    * the wool mapping fills.
    */
   public static void createWatermelonPeelBlockModel(BlockModelGenerators blockModels, Block block) {
      Identifier model = ModelTemplates.CARPET.create(block, TextureMapping.wool(new Material(Identifier.fromNamespaceAndPath("funnypotion", "block/melon_peel"))), blockModels.modelOutput);
      MultiVariant variant = BlockModelGenerators.plainVariant(model);
      // The carpet model lies flat on the floor, so UP needs no rotation and DOWN flips it 180
      // degrees about X. Each horizontal facing first tips it up 90 degrees about X, then turns it
      // by Y. For example, east uses X 90 followed by Y 90. modify layers these rotations onto the
      // single base variant.
      blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block, variant).with(PropertyDispatch.modify(WatermelonPeelBlock.FACING).select(Direction.UP, BlockModelGenerators.NOP).select(Direction.DOWN, BlockModelGenerators.X_ROT_180).select(Direction.NORTH, BlockModelGenerators.X_ROT_90).select(Direction.EAST, BlockModelGenerators.X_ROT_90.then(BlockModelGenerators.Y_ROT_90)).select(Direction.SOUTH, BlockModelGenerators.X_ROT_90.then(BlockModelGenerators.Y_ROT_180)).select(Direction.WEST, BlockModelGenerators.X_ROT_90.then(BlockModelGenerators.Y_ROT_270))));
   }

   /**
    * generateFlatItem writes the flat model and registers a plain item definition in one call.
    * Unlike the defaultItemAccept path, no cuboid wrapper is used.
    */
   public static void createWatermelonExtensionItemModels(ItemModelGenerators itemModels) {
      itemModels.generateFlatItem(FunnyPotionItems.WATERMELON_RIPE_SLICE.get(), ModelTemplates.FLAT_ITEM);
      itemModels.generateFlatItem(FunnyPotionItems.WATERMELON_RAW_SLICE.get(), ModelTemplates.FLAT_ITEM);
      itemModels.generateFlatItem(FunnyPotionItems.WATERMELON_GOLDEN_SLICE.get(), ModelTemplates.FLAT_ITEM);
      itemModels.generateFlatItem(FunnyPotionItems.WATERMELON_PEEL.get(), ModelTemplates.FLAT_ITEM);
      // The knife uses the handheld template, while the slices and the peel use the plain flat
      // template.
      itemModels.generateFlatItem(FunnyPotionItems.KNIFE.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
   }

   /**
    * Covers the base pound, six compressed tiers and the million pound. Each needs an item texture
    * of the same name.
    */
   private static void createPoundItemModels(ItemModelGenerators itemModels) {
      itemModels.createFlatItemModel(FunnyPotionItems.POUND.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.POUND);
      itemModels.createFlatItemModel(FunnyPotionItems.COMPRESSED_POUND_1.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.COMPRESSED_POUND_1);
      itemModels.createFlatItemModel(FunnyPotionItems.COMPRESSED_POUND_2.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.COMPRESSED_POUND_2);
      itemModels.createFlatItemModel(FunnyPotionItems.COMPRESSED_POUND_3.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.COMPRESSED_POUND_3);
      itemModels.createFlatItemModel(FunnyPotionItems.COMPRESSED_POUND_4.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.COMPRESSED_POUND_4);
      itemModels.createFlatItemModel(FunnyPotionItems.COMPRESSED_POUND_5.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.COMPRESSED_POUND_5);
      itemModels.createFlatItemModel(FunnyPotionItems.COMPRESSED_POUND_6.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.COMPRESSED_POUND_6);
      itemModels.createFlatItemModel(FunnyPotionItems.MILLION_POUND.get(), ModelTemplates.FLAT_ITEM);
      defaultItemAccept(itemModels, FunnyPotionItems.MILLION_POUND);
   }

   /**
    * Builds the toilet core's block state from two referenced models and reuses the clear model
    * for its item. Neither model file is written here.
    */
   public static void createToiletCoreBlockModel(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
      Block block = FunnyPotionBlocks.TOILET_CORE.get();
      Identifier clearModel = ModelLocationUtils.getModelLocation(block);
      // The model with the "_false" suffix is the one used when CLOGGED is true, as the dispatch
      // below shows.
      Identifier cloggedModel = ModelLocationUtils.getModelLocation(block, "_false");
      MultiVariant clearNorth = BlockModelGenerators.plainVariant(clearModel);
      MultiVariant clearEast = clearNorth.with(BlockModelGenerators.Y_ROT_90);
      MultiVariant clearSouth = clearNorth.with(BlockModelGenerators.Y_ROT_180);
      MultiVariant clearWest = clearNorth.with(BlockModelGenerators.Y_ROT_270);
      MultiVariant cloggedNorth = BlockModelGenerators.plainVariant(cloggedModel);
      MultiVariant cloggedEast = cloggedNorth.with(BlockModelGenerators.Y_ROT_90);
      MultiVariant cloggedSouth = cloggedNorth.with(BlockModelGenerators.Y_ROT_180);
      MultiVariant cloggedWest = cloggedNorth.with(BlockModelGenerators.Y_ROT_270);
      // Both model sets are authored facing north and rotated by 90, 180 or 270 degrees for east,
      // south and west. All eight CLOGGED and facing combinations are covered.
      blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block).with(PropertyDispatch.initial(ToiletCoreBlock.CLOGGED, ToiletCoreBlock.HORIZONTAL_FACING).select(false, Direction.NORTH, clearNorth).select(false, Direction.EAST, clearEast).select(false, Direction.SOUTH, clearSouth).select(false, Direction.WEST, clearWest).select(true, Direction.NORTH, cloggedNorth).select(true, Direction.EAST, cloggedEast).select(true, Direction.SOUTH, cloggedSouth).select(true, Direction.WEST, cloggedWest)));
      // The item always shows the unclogged model at block/toilet_core.
      itemModels.itemModelOutput.accept(FunnyPotionItems.TOILET_CORE.get(), ItemModelUtils.plainModel(clearModel));
   }

   /**
    * Starts from vanilla melon's cube-top textures, melon_top and melon_side. It also sets the
    * particle to melon_side, so break particles match the sides.
    */
   private static TextureMapping melonTextureMapping() {
      return TextureMapping.cubeTop(Blocks.MELON).put(TextureSlot.PARTICLE, new Material(Identifier.fromNamespaceAndPath("minecraft", "block/melon_side")));
   }

   /**
    * Builds the mapping by hand from mod textures, with golden_side filling both the side and
    * particle slots.
    */
   private static TextureMapping goldenMelonTextureMapping() {
      return (new TextureMapping()).put(TextureSlot.TOP, new Material(Identifier.fromNamespaceAndPath("funnypotion", "block/golden_top"))).put(TextureSlot.SIDE, new Material(Identifier.fromNamespaceAndPath("funnypotion", "block/golden_side"))).put(TextureSlot.PARTICLE, new Material(Identifier.fromNamespaceAndPath("funnypotion", "block/golden_side")));
   }

   /**
    * Registers a plain item definition that points at an existing model location and writes no
    * model file.
    */
   private static void watermelonItemModel(ItemModelGenerators itemModels, DeferredItem<Item> item, Identifier model) {
      itemModels.itemModelOutput.accept(item.get(), ItemModelUtils.plainModel(model));
   }

   /**
    * Registers only the custom LayeredStackItemModel definition, parameterised with
    * minecraft:item/generated. No model file for the item is written.
    */
   public static void createLayeredStackItemModel(ItemModelGenerators itemModels, DeferredItem<Item> item) {
      itemModels.itemModelOutput.accept(item.get(), new LayeredStackItemModel.Unbaked(Identifier.fromNamespaceAndPath("minecraft", "item/generated")));
   }

   private static void createMoveItemModels(ItemModelGenerators itemModels) {
      // The raw array creation is needed because Java cannot create an array of the generic
      // DeferredItem<Item> type directly.
      DeferredItem<Item>[] moves = new DeferredItem[]{FunnyPotionItems.BLOCK_CREATURE_MOVE_NORTH, FunnyPotionItems.BLOCK_CREATURE_MOVE_SOUTH, FunnyPotionItems.BLOCK_CREATURE_MOVE_EAST, FunnyPotionItems.BLOCK_CREATURE_MOVE_WEST, FunnyPotionItems.BLOCK_CREATURE_MOVE_UP, FunnyPotionItems.BLOCK_CREATURE_MOVE_DOWN};
      for (DeferredItem<Item> move : moves) {
         itemModels.createFlatItemModel(move.get(), ModelTemplates.FLAT_ITEM);
         defaultItemAccept(itemModels, move);
      }

   }

   /**
    * Produces the same cuboid item definition as defaultItemAccept, but is typed for block items.
    * It still points at the item-side location item/<name>, not at the block model.
    */
   public static void defaultBlockItemAccept(ItemModelGenerators itemModels, DeferredItem<BlockItem> item) {
      itemModels.itemModelOutput.accept(item.get(), new CuboidItemModelWrapper.Unbaked(ModelLocationUtils.getModelLocation(item.get()), Optional.of(Transformation.IDENTITY), Collections.emptyList()));
   }

   /**
    * Writes two orientable models, "_empty" and "_honey", that differ only in the front texture.
    * It then wires them into both the item definition and the block state by honey level.
    */
   private static void createIceBeeNestModel(BlockModelGenerators blockModels, Block block) {
      // orientableCube fills the top, bottom, side and front slots from the block's textures.
      // copyForced then copies the side texture into the particle slot.
      TextureMapping emptyMapping = TextureMapping.orientableCube(block).copyForced(TextureSlot.SIDE, TextureSlot.PARTICLE);
      // copyAndUpdate leaves the empty mapping unchanged and returns a copy whose front texture is
      // block/<name>_front_honey.
      TextureMapping fullMapping = emptyMapping.copyAndUpdate(TextureSlot.FRONT, TextureMapping.getBlockTexture(block, "_front_honey"));
      Identifier emptyModel = ModelTemplates.CUBE_ORIENTABLE_TOP_BOTTOM.createWithSuffix(block, "_empty", emptyMapping, blockModels.modelOutput);
      Identifier fullModel = ModelTemplates.CUBE_ORIENTABLE_TOP_BOTTOM.createWithSuffix(block, "_honey", fullMapping, blockModels.modelOutput);
      // The item definition reads HONEY_LEVEL from the stack's block state. Value 5 maps to the
      // honey model, and any other value, including a missing property, falls back to the empty
      // model.
      blockModels.itemModelOutput.accept(block.asItem(), ItemModelUtils.selectBlockItemProperty(IceBeehiveBlock.HONEY_LEVEL, ItemModelUtils.plainModel(emptyModel), Map.of(5, ItemModelUtils.plainModel(fullModel))));
      // createEmptyOrFullDispatch chooses the full variant once HONEY_LEVEL reaches 5 and the
      // empty variant below that. For example, level 4 shows the empty front. The facing rotation
      // is then applied on top, with north as the unrotated direction.
      blockModels.blockStateOutput.accept(MultiVariantGenerator.dispatch(block).with(BlockModelGenerators.createEmptyOrFullDispatch(IceBeehiveBlock.HONEY_LEVEL, 5, BlockModelGenerators.plainVariant(fullModel), BlockModelGenerators.plainVariant(emptyModel))).with(BlockModelGenerators.ROTATION_HORIZONTAL_FACING));
   }

   private static void createFootballBlockModel(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
      // createTrivialCube writes a cube_all model whose single texture is block/football_block,
      // plus one unrotated block-state variant.
      blockModels.createTrivialCube(FunnyPotionBlocks.FOOTBALL_BLOCK.get());
   }
}
