/*
 * Builds the English (en_us) language table for the funnypotion namespace during data generation.
 * The NeoForge LanguageProvider base calls addTranslations, and every entry is recorded through
 * add. Some entries use a literal key. Others take their key from a registered item, block, entity
 * type or effect, so the key follows that object's description id. Two private helpers write into
 * the same table: one for the pound, envelope and advancement text, and one for the toilet event.
 * Potion names go through DataGenUtil.builderPotionTranslation, which is handed this provider so
 * it can add its own entries here. Every registered object used below has to be resolvable by the
 * time addTranslations runs, because .get() and .value() are called on it directly.
 */
package org.syviro.funnypotion.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.data.LanguageProvider;

import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.entity.FunnyPotionEntities;
import org.syviro.funnypotion.item.FunnyPotionItems;
import org.syviro.funnypotion.theme.toilet.ToiletStructurePlacer;

/**
 * Each key may be added only once across this class and the helpers it calls, including anything
 * DataGenUtil adds through this provider. The base provider throws IllegalStateException on a
 * repeated key, and that aborts the whole data run.
 */
public class ModENLanguageProvider extends LanguageProvider {
    /**
     * The mod id picks the assets folder and the locale picks the file name, so the output lands
     * at assets/funnypotion/lang/en_us.json.
     */
    public ModENLanguageProvider(PackOutput output) {
        super(output, "funnypotion", "en_us");
    }

    /**
     * The base provider calls this once per data run and writes the collected table only after it
     * returns. Entries added anywhere else are never written.
     */
    @Override
    protected void addTranslations() {
        // A literal key like this has no link to the code that asks for it. If the key is renamed
        // where it is used, this entry is orphaned and the game shows the raw key instead.
        add("itemGroup.funnypotion.fp", "Funny Potion");
        // value() resolves the effect holder so the effect's own description id becomes the key.
        // Renaming the effect's registry id then moves this entry along with it, unlike a literal
        // key.
        add(FunnyPotionEffects.SENS_LIGHT.value().getDescriptionId(), "Sens Light");
        // The potion id here is typed by hand and not read from the effect, so it has to be the
        // same id the helper and the registered potion expect. The display name is passed
        // separately from the effect's name on the line above.
        DataGenUtil.builderPotionTranslation(this, "sens_light", "Sens Light");
        // A tipped-arrow name for a strong_ variant, written directly rather than through the
        // helper. It must not match any key the helper adds, or the duplicate check stops
        // generation.
        add("item.minecraft.tipped_arrow.effect.strong_sens_light", "Arrow of Sens Light");
        add(FunnyPotionEffects.AFRAID_WATER.value().getDescriptionId(), "Afraid Water");
        DataGenUtil.builderPotionTranslation(this, "afraid_water", "Afraid Water");
        // asItem() turns the entry into an Item so the item overload is used, keyed by the item's
        // description id.
        add(FunnyPotionItems.CARAMEL.asItem(), "Caramel");
        // The pound entries share this same table. Moving this call earlier or later changes
        // nothing, but a key repeated there still counts as a duplicate.
        addPoundTranslations();

        // Each of these names is keyed by the object's own description id. The five "OP2Trash - "
        // blocks sit beside effects of the same suffix (Hang, Top, Elite, NPC, Trash) added
        // further down.
        add(FunnyPotionItems.OP2TRASH_HANG_BLOCK.get(),"OP2Trash - HANG");
        add(FunnyPotionItems.OP2TRASH_TOP_BLOCK.get(),"OP2Trash - TOP");
        add(FunnyPotionItems.OP2TRASH_ELITE_BLOCK.get(),"OP2Trash - ELITE");
        add(FunnyPotionItems.OP2TRASH_NPC_BLOCK.get(),"OP2Trash - NPC");
        add(FunnyPotionItems.OP2TRASH_TRASH_BLOCK.get(),"OP2Trash - TRASH");
        add(FunnyPotionItems.OP2TRASH_BOARD_BACK.get(), "OP2Trash Board Back");
        add(FunnyPotionItems.OP2TRASH_SPAWN_EGG.get(), "OP2Trash Spawn Egg");
        // The entity-type overload keys on the type's description id, which is the name shown for
        // the entity itself, separate from its spawn egg item above.
        add(FunnyPotionEntities.OP2TRASH.get(), "OP2Trash");

        add(FunnyPotionEntities.BLOCK_CREATURE.get(), "Block Creature");
        add(FunnyPotionItems.BLOCK_CREATURE_SPAWN_EGG.get(), "Block Creature Spawn Egg");
        add(FunnyPotionItems.BLOCK_CREATURE_STATE_SWITCHER.get(), "State Switcher");
        add(FunnyPotionItems.BLOCK_CREATURE_CONTROLLER.get(), "Push Box Controller");
        add(FunnyPotionItems.BLOCK_CREATURE_BLOCK_REPLACER.get(), "Block Replacer");

        // One literal key per block-creature mode. Any code that builds such a key from a mode
        // name needs a matching entry for every mode, or that mode shows as its raw key.
        add("mode.funnypotion.block_creature.default", "Default");
        add("mode.funnypotion.block_creature.control", "Control");
        add("mode.funnypotion.block_creature.platform", "Platform");
        add("mode.funnypotion.block_creature.snake", "Snake");
        add("mode.funnypotion.block_creature.attack", "Attack");
        add("mode.funnypotion.block_creature.lumberjack", "Lumberjack");
        add("mode.funnypotion.block_creature.mining", "Mining");

        add("message.funnypotion.block_creature.not_owner", "This Block Creature is not yours!");
        // %s is a positional argument filled in when the translatable text is shown. Given the
        // mode text "Snake", this reads "Mode: Snake".
        add("message.funnypotion.block_creature.mode_switched", "Mode: %s");
        add("message.funnypotion.block_creature.wrong_mode_for_controller", "Creature is not in CONTROL mode!");
        add("message.funnypotion.block_creature.hold_block_in_offhand", "Hold a block in your offhand to replace!");
        add("message.funnypotion.block_creature.must_be_full_block", "Must be a full block!");

        add("message.funnypotion.block_creature.block_replaced", "Block replaced!");
        // With argument 3 this renders "Selected Block Creature #3". The deselect line below takes
        // the same single number.
        add("message.funnypotion.block_creature.selected", "Selected Block Creature #%s");
        add("message.funnypotion.block_creature.deselected", "Deselected Block Creature #%s");
        // Given 4 as the argument this shows "Selected: 4 Block Creature(s)". The "(s)" avoids
        // needing separate singular and plural keys.
        add("message.funnypotion.block_creature.selection_count", "Selected: %s Block Creature(s)");
        add("message.funnypotion.block_creature.no_selection", "No Block Creatures selected!");

        add(FunnyPotionItems.BLOCK_CREATURE_SELECTOR.get(), "Block Creature Selector");
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_NORTH.get(), "Push North");
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_SOUTH.get(), "Push South");
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_EAST.get(), "Push East");
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_WEST.get(), "Push West");
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_UP.get(), "Push Up");
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_DOWN.get(), "Push Down");
        // The layered-stack table and its four item kinds each get a plain name. The "full"
        // message for these items is a separate literal key further down.
        add(FunnyPotionItems.LAYERED_STACK_TABLE.get(), "Layered Stack Table");
        add(FunnyPotionItems.LAYERED_STACK_ITEM.get(), "Layered Stack Item");
        add(FunnyPotionItems.FOOD_LAYERED_STACK_ITEM.get(), "Food Layered Stack Item");
        add(FunnyPotionItems.ARROW_LAYERED_STACK_ITEM.get(), "Arrow Layered Stack Item");
        add(FunnyPotionItems.SPEAR_LAYERED_STACK_ITEM.get(), "Spear Layered Stack Item");

        // Whole, half and slice items are separate registrations, so each needs its own entry. Not
        // every variant has a slice entry here.
        add(FunnyPotionItems.WATERMELON_RIPE.get(), "Ripe Watermelon");
        add(FunnyPotionItems.WATERMELON_RIPE_HALF.get(), "Ripe Watermelon Half");
        add(FunnyPotionItems.WATERMELON_RAW.get(), "Raw Watermelon");
        add(FunnyPotionItems.WATERMELON_RAW_HALF.get(), "Raw Watermelon Half");
        add(FunnyPotionItems.WATERMELON_GOLDEN.get(), "Golden Watermelon");
        add(FunnyPotionItems.WATERMELON_GOLDEN_HALF.get(), "Golden Watermelon Half");
        add(FunnyPotionItems.WATERMELON_HOLLOW.get(), "Hollow Watermelon");
        add(FunnyPotionItems.WATERMELON_HOLLOW_HALF.get(), "Hollow Watermelon Half");
        add(FunnyPotionItems.WATERMELON_RIPE_SLICE.get(), "Ripe Watermelon Slice");
        add(FunnyPotionItems.WATERMELON_RAW_SLICE.get(), "Raw Watermelon Slice");
        add(FunnyPotionItems.WATERMELON_GOLDEN_SLICE.get(), "Golden Watermelon Slice");
        add(FunnyPotionItems.WATERMELON_PEEL.get(), "Watermelon Peel");
        // The knife item and the thrown knife entity type are distinct objects with different
        // description ids, so both need a name.
        add(FunnyPotionItems.KNIFE.get(), "Watermelon Knife");

        add(FunnyPotionItems.PLUNGER.get(), "Plunger");
        add(FunnyPotionItems.TOILET_CORE.get(), "Toilet Core");
        add(FunnyPotionEntities.THROWN_KNIFE.get(), "Thrown Knife");

        // This key sits in the item namespace but does not belong to any item's description id, so
        // it can only be added as a literal.
        add("item.funnypotion.layered_stack_item.full", "Reach Max Layered Stack Item!");

        // The toilet-event text lives in its own helper, writing into the same table as everything
        // here.
        addToiletTranslations();

        // From here on, effects and potions come in pairs. The effect's description id gets a
        // display name, and the helper gets a hand-written potion id with usually the same display
        // name.
        add(FunnyPotionEffects.OP2TRASH_HANG.value().getDescriptionId(), "Hang");
        DataGenUtil.builderPotionTranslation(this, "op2trash_hang", "Hang");

        add(FunnyPotionEffects.OP2TRASH_TOP.value().getDescriptionId(), "Top");
        DataGenUtil.builderPotionTranslation(this, "op2trash_top", "Top");

        add(FunnyPotionEffects.OP2TRASH_ELITE.value().getDescriptionId(), "Elite");
        DataGenUtil.builderPotionTranslation(this, "op2trash_elite", "Elite");

        add(FunnyPotionEffects.OP2TRASH_NPC.value().getDescriptionId(), "NPC");
        DataGenUtil.builderPotionTranslation(this, "op2trash_npc", "NPC");

        add(FunnyPotionEffects.OP2TRASH_TRASH.value().getDescriptionId(), "Trash");
        DataGenUtil.builderPotionTranslation(this, "op2trash_trash", "Trash");

        add(FunnyPotionEffects.ANVIL_HEAD.value().getDescriptionId(), "Falling Anvil");
        DataGenUtil.builderPotionTranslation(this, "anvil_head", "Falling Anvil");

        add(FunnyPotionEffects.ATTRACT.value().getDescriptionId(), "Attract");
        DataGenUtil.builderPotionTranslation(this, "attract", "Attract");

        add(FunnyPotionEffects.A_WITHER.value().getDescriptionId(), "A Wither");
        DataGenUtil.builderPotionTranslation(this, "a_wither", "A Wither");

        add(FunnyPotionEffects.BLEEDING.value().getDescriptionId(), "Bleeding");
        DataGenUtil.builderPotionTranslation(this, "bleeding", "Bleeding");

        add(FunnyPotionEffects.CHARGE.value().getDescriptionId(), "Charging");
        DataGenUtil.builderPotionTranslation(this, "charge", "Charging");

        add(FunnyPotionEffects.COAL.value().getDescriptionId(), "Coalbody");
        DataGenUtil.builderPotionTranslation(this, "coal", "Coalbody");

        add(FunnyPotionEffects.FURNACE.value().getDescriptionId(), "Furnacebody");
        DataGenUtil.builderPotionTranslation(this, "furnace", "Furnacebody");

        add(FunnyPotionEffects.GHOST_HEAL.value().getDescriptionId(), "Ghost Healing");
        // The potion id passed here is "undead_heal", not a name taken from GHOST_HEAL. The helper
        // uses the string exactly as given.
        DataGenUtil.builderPotionTranslation(this, "undead_heal", "Ghost Healing");

        add(FunnyPotionEffects.IRON_SWORD_ARMS.value().getDescriptionId(), "Armed");
        DataGenUtil.builderPotionTranslation(this, "iron_sword_arms", "Armed");

        add(FunnyPotionEffects.NUCLEAR.value().getDescriptionId(), "Nuclear Bomb");
        DataGenUtil.builderPotionTranslation(this, "nuclear", "Nuclear Bomb");

        add(FunnyPotionEffects.ONLY_IN_WATER.value().getDescriptionId(), "Only In Water");
        DataGenUtil.builderPotionTranslation(this, "only_in_water", "Only In Water");

        add(FunnyPotionEffects.OXIDATION.value().getDescriptionId(), "Oxidation");
        DataGenUtil.builderPotionTranslation(this, "oxidation", "Oxidation");

        add(FunnyPotionEffects.REVENGE.value().getDescriptionId(), "Revenge");
        DataGenUtil.builderPotionTranslation(this, "revenge", "Revenge");

        add(FunnyPotionEffects.SPONGE.value().getDescriptionId(), "Sponge");
        DataGenUtil.builderPotionTranslation(this, "sponge", "Sponge");

        add(FunnyPotionEffects.UNITY.value().getDescriptionId(), "Unity");
        DataGenUtil.builderPotionTranslation(this, "unity", "Unity");

        add(FunnyPotionEffects.ALWAYS_BACK.value().getDescriptionId(), "Always Back");
        DataGenUtil.builderPotionTranslation(this, "always_back", "Always Back");

        add(FunnyPotionEffects.NO_BACK.value().getDescriptionId(), "No Back");
        DataGenUtil.builderPotionTranslation(this, "no_back", "No Back");

        // The display name "Niko" is used for both the effect and the shoot_back_three potion.
        add(FunnyPotionEffects.SHOOT_BACK_THREE.value().getDescriptionId(), "Niko");
        DataGenUtil.builderPotionTranslation(this, "shoot_back_three", "Niko");

        add(FunnyPotionEffects.THIEF_MASTER.value().getDescriptionId(), "Thief Master");
        DataGenUtil.builderPotionTranslation(this, "thief_master", "Thief Master");

        add(FunnyPotionEffects.THIEF.value().getDescriptionId(), "Thief");
        DataGenUtil.builderPotionTranslation(this, "thief", "Thief");

        add(FunnyPotionEffects.POLTERGEIST.value().getDescriptionId(), "Poltergeist");
        DataGenUtil.builderPotionTranslation(this, "poltergeist", "Poltergeist");

        add(FunnyPotionEffects.CRAFT.value().getDescriptionId(), "Craft");
        DataGenUtil.builderPotionTranslation(this, "craft", "Craft");

        add(FunnyPotionEffects.DECRAFT.value().getDescriptionId(), "Decraft");
        DataGenUtil.builderPotionTranslation(this, "decraft", "Decraft");

        add(FunnyPotionEffects.BREW.value().getDescriptionId(), "Brew");
        DataGenUtil.builderPotionTranslation(this, "brew", "Brew");

        add(FunnyPotionEffects.SMELT.value().getDescriptionId(), "Smelt");
        DataGenUtil.builderPotionTranslation(this, "smelt", "Smelt");

        add(FunnyPotionEffects.QUICKSAND.value().getDescriptionId(), "Quicksand");
        DataGenUtil.builderPotionTranslation(this, "quicksand", "Quicksand");

        add(FunnyPotionEffects.STICK_CLIMBING.value().getDescriptionId(), "Stick Climbing");
        DataGenUtil.builderPotionTranslation(this, "stick_climbing", "Stick Climbing");

        add(FunnyPotionEffects.CLIMBING.value().getDescriptionId(), "Climbing");
        DataGenUtil.builderPotionTranslation(this, "climbing", "Climbing");

        // The effect and the potion have different display names here, "MLG Water" and "MLG". Each
        // entry carries its own text.
        add(FunnyPotionEffects.MLG.value().getDescriptionId(), "MLG Water");
        DataGenUtil.builderPotionTranslation(this, "mlg", "MLG");

        // For emotion and joy the helper runs before the effect add, the reverse of the other
        // pairs. Swapping the two calls does not change which keys end up in the table.
        DataGenUtil.builderPotionTranslation(this, "emotion", "Emotion");
        add(FunnyPotionEffects.EMOTION.value().getDescriptionId(), "Emotion");
        DataGenUtil.builderPotionTranslation(this, "joy", "Joy");
        add(FunnyPotionEffects.JOY.value().getDescriptionId(), "Joy");
        add(FunnyPotionEffects.SADNESS.value().getDescriptionId(), "Sadness");
        DataGenUtil.builderPotionTranslation(this, "sadness", "Sadness");
        add(FunnyPotionEffects.ANGER.value().getDescriptionId(), "Anger");
        DataGenUtil.builderPotionTranslation(this, "anger", "Anger");
        add(FunnyPotionEffects.FEAR.value().getDescriptionId(), "Fear");
        DataGenUtil.builderPotionTranslation(this, "fear", "Fear");
        add(FunnyPotionEffects.DISGUST.value().getDescriptionId(), "Disgust");
        DataGenUtil.builderPotionTranslation(this, "disgust", "Disgust");

        add(FunnyPotionEffects.LIGHTNING.value().getDescriptionId(), "Lightning");
        DataGenUtil.builderPotionTranslation(this, "lightning", "Lightning");

        add(FunnyPotionEffects.SHIELD_BREAKER.value().getDescriptionId(), "Shield Breaker");
        DataGenUtil.builderPotionTranslation(this, "shield_breaker", "Shield Breaker");

        add(FunnyPotionEffects.TRACKING_MINING.value().getDescriptionId(), "Tracking Mining");
        DataGenUtil.builderPotionTranslation(this, "tracking_mining", "Tracking Mining");

        add(FunnyPotionEffects.IMPACT_BLAST.value().getDescriptionId(), "Impact Blast");
        DataGenUtil.builderPotionTranslation(this, "impact_blast", "Impact Blast");

        // Display names may contain punctuation. The potion name "(Proj): Center Rotation" differs
        // from the effect name "Proj: Center Rotation", and each is stored exactly as written.
        add(FunnyPotionEffects.ROTATE_PROJ.value().getDescriptionId(), "Proj: Center Rotation");
        DataGenUtil.builderPotionTranslation(this, "rotate_proj", "(Proj): Center Rotation");

        add(FunnyPotionEffects.XRAY_MINING.value().getDescriptionId(), "Xray Mining");
        DataGenUtil.builderPotionTranslation(this, "xray_mining", "Xray Mining");
        add(FunnyPotionEffects.FAST_FISHING.value().getDescriptionId(), "Fast Fishing");
        DataGenUtil.builderPotionTranslation(this, "fast_fishing", "Fast Fishing");
        add(FunnyPotionEffects.SONAR.value().getDescriptionId(), "Sonar");
        DataGenUtil.builderPotionTranslation(this, "sonar", "Sonar");

        add(FunnyPotionEffects.HARPOON.value().getDescriptionId(), "Harpoon");
        DataGenUtil.builderPotionTranslation(this, "harpoon", "Harpoon");

        add(FunnyPotionEffects.TIDE_CALL.value().getDescriptionId(), "Tide Call");
        DataGenUtil.builderPotionTranslation(this, "tide_call", "Tide Call");

        // The creative tab title key, ending in "ft". The "fp", "fa" and "yl" tab keys elsewhere
        // follow the same itemGroup.funnypotion. pattern.
        add("itemGroup.funnypotion.ft", "Funny Tool");
        add(FunnyPotionItems.COAL_FISHING_ROD.get(), "Coal Fishing Rod");
        add(FunnyPotionItems.COPPER_FISHING_ROD.get(), "Copper Fishing Rod");
        add(FunnyPotionItems.IRON_FISHING_ROD.get(), "Iron Fishing Rod");
        add(FunnyPotionItems.GOLD_FISHING_ROD.get(), "Gold Fishing Rod");
        add(FunnyPotionItems.REDSTONE_FISHING_ROD.get(), "Redstone Fishing Rod");
        add(FunnyPotionItems.LAPIS_FISHING_ROD.get(), "Lapis Fishing Rod");
        add(FunnyPotionItems.DIAMOND_FISHING_ROD.get(), "Diamond Fishing Rod");
        add(FunnyPotionItems.EMERALD_FISHING_ROD.get(), "Emerald Fishing Rod");
        add(FunnyPotionItems.NETHERITE_FISHING_ROD.get(), "Netherite Fishing Rod");

        add("itemGroup.funnypotion.fa", "Funny Anime");

        // These anime-themed effects each get a matching potion entry. The items of the same names
        // are added a few lines below under item keys.
        add(FunnyPotionEffects.CHAKURA.value().getDescriptionId(), "Chakura");
        DataGenUtil.builderPotionTranslation(this, "chakura", "Chakura");
        add(FunnyPotionEffects.FIRE_ELEMENT.value().getDescriptionId(), "Fire Element");
        DataGenUtil.builderPotionTranslation(this, "fire_element", "Fire Element");
        add(FunnyPotionEffects.EARTH_ELEMENT.value().getDescriptionId(), "Earth Element");
        DataGenUtil.builderPotionTranslation(this, "earth_element", "Earth Element");
        add(FunnyPotionEffects.DASH.value().getDescriptionId(), "Dash");
        DataGenUtil.builderPotionTranslation(this, "dash", "Dash");
        add("itemGroup.funnypotion.yl", "Urban Legend");
        // The item "Chakura" and the effect "Chakura" share display text but not keys. Item ids
        // and effect ids live in different namespaces, so there is no duplicate.
        add(FunnyPotionItems.CHAKURA.asItem(), "Chakura");
        add(FunnyPotionItems.EARTH_ELEMENT.asItem(), "Chakura-Earth");
        add(FunnyPotionItems.FIRE_ELEMENT.asItem(), "Chakura-Fire");

        add(FunnyPotionEffects.OVERLOAD.value().getDescriptionId(), "Overload");
        DataGenUtil.builderPotionTranslation(this, "overload", "Overload");

        add(FunnyPotionEffects.ICEB.value().getDescriptionId(), "Iceb");
        DataGenUtil.builderPotionTranslation(this, "iceb", "Iceb");
        add(FunnyPotionEntities.ICE_BEE.get(), "Ice Bee");
        add(FunnyPotionItems.ICE_BEE_NEST.get(), "Ice Bee Nest");
        add(FunnyPotionItems.ICE_HONEY_BOTTLE.get(), "Ice Honey Bottle");
        add(FunnyPotionItems.ICE_BEE_SPAWN_EGG.get(), "Ice Bee Spawn Egg");
        add("message.funnypotion.ice_bee_nest.not_full", "The ice bee nest is not full yet");
        // A message key placed under the effect prefix. It is a literal key of its own, separate
        // from the ICEB effect's description id added two lines above.
        add("effect.funnypotion.iceb.sleep_slide", "You slid away in your sleep...");

        // Gua Bee
        add(FunnyPotionEntities.GUA_BEE.get(), "Gua Bee");
        add(FunnyPotionItems.GUA_BEE_SPAWN_EGG.get(), "Gua Bee Spawn Egg");
        // Enchantment names are added as literal keys with no object to derive them from. They
        // must equal the description key the enchantment definitions refer to.
        add("enchantment.funnypotion.blast_shoot", "Blast Shoot");
        add("enchantment.funnypotion.fire_shoot", "Fire Shoot");
        add(FunnyPotionEffects.IRON_DRILLING_RIGHT_FOOT.value().getDescriptionId(), "Iron Drilling Right Foot");
        DataGenUtil.builderPotionTranslation(this, "iron_drilling_right_foot", "Iron Drilling Right Foot");
        add(FunnyPotionEffects.DRIVE_SLIDE.value().getDescriptionId(), "Drive Slide");
        DataGenUtil.builderPotionTranslation(this, "drive_slide", "Drive Slide");

        // Key-binding labels, with a category key that groups them in the controls screen under
        // "Funny Potion".
        add("key.funnypotion.kick", "Kick");
        add("key.funnypotion.slide", "Slide Tackle");
        add("key.categories.funnypotion", "Funny Potion");

        // Subtitle keys are shown when a sound plays with subtitles on. Each sound event that
        // points to one of these keys needs its entry.
        add("subtitles.funnypotion.kick_charge", "Kick charging");
        add("subtitles.funnypotion.kick_hit", "Kick hits");
        add("subtitles.funnypotion.slide_start", "Slide Tackle");

        // Body Paint
        add(FunnyPotionItems.BODY_PAINT_MANNEQUIN_SPAWNER.get(), "Mannequin Spawner");
        add(FunnyPotionItems.BODY_PAINT_COLOR_PICKER.get(), "Color Picker");
        add(FunnyPotionItems.BODY_PAINT_BRUSH.get(), "Paint Brush");
        add(FunnyPotionItems.BODY_PAINT_ERASER.get(), "Eraser");
        add(FunnyPotionItems.BODY_PAINT_SKIN_SCROLL.get(), "Skin Scroll");
        add(FunnyPotionEntities.BODY_PAINT_MANNEQUIN.get(), "Body Paint Mannequin");
        add("message.funnypotion.body_paint.skin_saved", "Skin saved to scroll");
        add("message.funnypotion.body_paint.skin_applied", "Skin applied to yourself");
        add("message.funnypotion.body_paint.skin_applied_mannequin", "Skin applied to mannequin");
        add("message.funnypotion.body_paint.skin_removed", "Skin removed, original appearance restored");
        add("message.funnypotion.body_paint.not_owner", "This is not your mannequin!");
        add("item.funnypotion.body_paint_color_picker.tooltip", "Stored Color: %s");
        // §7 is a formatting code that turns the rest of the line gray. With radius 2 this shows
        // "Brush radius: 2" followed by the gray hint.
        add("item.funnypotion.body_paint_brush.tooltip", "Brush radius: %s §7[Sneak+Use to cycle]");
        add("item.funnypotion.body_paint_eraser.tooltip", "Eraser radius: %s §7[Sneak+Use to cycle]");
        add("item.funnypotion.body_paint_skin_scroll.tooltip.stored", "Skin stored §7[Use on entity to apply | Sneak+Use to self]");
        add("item.funnypotion.body_paint_skin_scroll.tooltip.empty", "Empty scroll §7[Use on entity to copy | Sneak+Use to copy self]");
        add("message.funnypotion.body_paint.brush_radius", "Brush radius: %s");
        add("message.funnypotion.body_paint.eraser_radius", "Eraser radius: %s");
        // The two %s arguments are filled in order. Given "red" and "#FF0000" it reads "Painted:
        // red (#FF0000)".
        add("message.funnypotion.body_paint.brush_painted", "Painted: %s (%s)");
        add("message.funnypotion.body_paint.eraser_used", "Erased (%s)");
        add("message.funnypotion.body_paint.color_picked", "Picked: %s");
        add("message.funnypotion.body_paint.scroll_copied", "Copied current skin to scroll");
        add("message.funnypotion.body_paint.scroll_copy_none", "You don't have a body-paint skin equipped!");
        add("message.funnypotion.body_paint.scroll_empty", "Scroll is empty! Use on mannequin to save a skin first.");
        // The super eraser item and its tooltip are added next to the other body-paint tools but
        // keyed separately.
        add(FunnyPotionItems.BODY_PAINT_SUPER_ERASER.get(), "Super Eraser");
        add("item.funnypotion.body_paint_super_eraser.tooltip", "Right-click to clear your body-paint skin");
        add(FunnyPotionItems.FOOTBALL_BLOCK.get(), "Football Block");

    }

    /**
     * Groups the pound economy, envelope and advancement entries. It is called only from
     * addTranslations and adds to the same table.
     */
    private void addPoundTranslations() {
        add("sound.funnypotion.open_envelope", "Envelope opens");
        add(FunnyPotionItems.ENVELOPE.get(), "Envelope");
        add(FunnyPotionItems.GENTLEMAN_EMERALD.get(), "Gentleman Emerald");

        add(FunnyPotionItems.POUND.get(), "Pound");
        add(FunnyPotionItems.COMPRESSED_POUND_1.get(), "Compressed Pound I");
        add(FunnyPotionItems.COMPRESSED_POUND_2.get(), "Compressed Pound II");
        add(FunnyPotionItems.COMPRESSED_POUND_3.get(), "Compressed Pound III");
        add(FunnyPotionItems.COMPRESSED_POUND_4.get(), "Compressed Pound IV");
        add(FunnyPotionItems.COMPRESSED_POUND_5.get(), "Compressed Pound V");
        add(FunnyPotionItems.COMPRESSED_POUND_6.get(), "Compressed Pound VI");
        add(FunnyPotionItems.MILLION_POUND.get(), "Million Pound");

        // Each tooltip line is its own key, so showing four lines means requesting four keys.
        add("item.funnypotion.million_pound.tooltip.hold", "Hold in main hand or off hand to make the world yield.");
        add("item.funnypotion.million_pound.tooltip.repair", "Right-click: repair your equipment and inventory tools.");
        add("item.funnypotion.million_pound.tooltip.tame", "Right-click tameable mobs: tame them without consuming it.");
        add("item.funnypotion.million_pound.tooltip.hatred", "Right-click two mobs in a row: make them fight each other.");

        add("message.funnypotion.million_pound.repaired", "The million pound repaired your equipment.");
        // The single %s receives the mob's name, e.g. "Wolf was persuaded by the million pound."
        add("message.funnypotion.million_pound.tamed", "%s was persuaded by the million pound.");
        add("message.funnypotion.million_pound.hatred_first", "Selected %s. Choose another target.");
        // The first %s is the first mob chosen and the second %s the other one, e.g. "Zombie and
        // Skeleton now hate each other."
        add("message.funnypotion.million_pound.hatred_done", "%s and %s now hate each other.");
        add("message.funnypotion.million_pound.hatred_failed", "Provocation failed; the target is no longer valid.");

        // Advancements use a title and description key pair under one id. Each id used by an
        // advancement needs both keys.
        add("advancements.funnypotion.root.title", "Funny Potion");
        add("advancements.funnypotion.root.description", "The funny journey begins");
        add("advancements.funnypotion.respectable_person.title", "Respectable Person");
        add("advancements.funnypotion.respectable_person.description", "Obtain a million pound for the first time");
        add("advancements.funnypotion.sir_its_expensive.title", "Sir, This Must Cost a Fortune");
        add("advancements.funnypotion.sir_its_expensive.description", "Obtain an envelope");
        add("advancements.funnypotion.tame_block_creature.title", "Block Buddy?");
        add("advancements.funnypotion.tame_block_creature.description", "Tame a Block Creature");
        add("advancements.funnypotion.genius_youth.title", "Genius Youth");
        add("advancements.funnypotion.genius_youth.description", "Kill a Gua Bee while it's wielding a ranged weapon");
        add("advancements.funnypotion.man.title", "MAN!");
        add("advancements.funnypotion.man.description", "Get blown up by a Gua Bee carrying TNT");
        // Icon items are keyed by their description ids like any other item. The names mark which
        // advancement each icon belongs to.
        add(FunnyPotionItems.ICON_KILL_GUA_BEE_RANGED.get(), "Genius Youth Icon");
        add(FunnyPotionItems.ICON_KILLED_BY_GUA_BEE_TNT.get(), "MAN! Icon");
    }

    /**
     * Holds every toilet-event string. It is called once from addTranslations.
     */
    private void addToiletTranslations() {
        add("item.funnypotion.toilet_map", "Toilet Navigation");

        // One display name per toilet variant.
        add("message.funnypotion.toilet.variant.coal", "Coal Toilet");
        add("message.funnypotion.toilet.variant.iron", "Iron Toilet");
        add("message.funnypotion.toilet.variant.golden", "Golden Toilet");
        add("message.funnypotion.toilet.variant.diamond", "Diamond Toilet");
        add("message.funnypotion.toilet.variant.netherite", "Netherite Toilet");

        // One name per task type. Code that builds these keys from a task name needs each of these
        // five to exist.
        add("message.funnypotion.toilet.task.normal", "Normal Toilet");
        add("message.funnypotion.toilet.task.missing_core", "Missing Toilet");
        add("message.funnypotion.toilet.task.monster_guarded", "Monster-Guarded Toilet");
        add("message.funnypotion.toilet.task.mixed_cores", "Real/Fake Toilet");
        add("message.funnypotion.toilet.task.clogged", "Clogged Toilet");

        add("message.funnypotion.toilet.core.available", "This toilet is available");
        add("message.funnypotion.toilet.core.unavailable", "This toilet is currently unavailable");
        add("message.funnypotion.toilet.core.clogged", "This toilet is clogged");

        // The arguments are filled in order. Given "Golden Toilet" and "Clogged Toilet", this
        // reads "…find Golden Toilet. Situation: Clogged Toilet."
        add("message.funnypotion.toilet.triggered", "Toilet crisis! Follow the map to find %s. Situation: %s.");
        add("message.funnypotion.toilet.triggered_hidden", "Find a suitable toilet within the time limit!");
        add("message.funnypotion.toilet.generate_failed", "Toilet generation failed. Try again in another place.");
        // Given 30 as the argument, the boss bar shows "30 seconds remaining".
        add("message.funnypotion.toilet.bossbar", "%s seconds remaining");
        add("message.funnypotion.toilet.progress_bossbar", "Toilet Progress");
        add("message.funnypotion.toilet.already_active", "Already in progress");
        add("message.funnypotion.toilet.reset", "Reset");
        add("message.funnypotion.toilet.missing", "There is no toilet here");
        add("message.funnypotion.toilet.missing_hidden", "Nothing happens here");
        add("message.funnypotion.toilet.unavailable", "No available toilet nearby");
        add("message.funnypotion.toilet.clogged", "The toilet is clogged. Right-click with a plunger to unclog it.");
        add("message.funnypotion.toilet.not_clogged", "This toilet is not clogged");
        add("message.funnypotion.toilet.unclogged", "The toilet has been unclogged");
        add("message.funnypotion.toilet.too_far", "Get closer to the toilet");
        add("message.funnypotion.toilet.guarded", "Clear the nearby monsters first");
        // Several messages come in pairs, a plain key and a _hidden key, each holding its own
        // text.
        add("message.funnypotion.toilet.guarded_hidden", "Something interrupted you");
        add("message.funnypotion.toilet.locked", "The toilet cannot be used from this side");
        add("message.funnypotion.toilet.locked_hidden", "This angle doesn't seem right, try a different position");
        add("message.funnypotion.toilet.hold_shift", "Sneak near the toilet to use");
        add("message.funnypotion.toilet.occupied", "Someone is using this toilet");
        // %% prints a single literal percent sign after formatting, so an argument of 40 shows
        // "Relief progress: 40%".
        add("message.funnypotion.toilet.progress", "Relief progress: %s%%");
        add("message.funnypotion.toilet.success", "Crisis averted: %s worked");
        add("message.funnypotion.toilet.success_hidden", "Toilet use successful");
        // Timeout and death failures share the text "You failed" but are separate keys, and both
        // must exist.
        add("message.funnypotion.toilet.failed_timeout", "You failed");
        add("message.funnypotion.toilet.failed_death", "You failed");
        add("message.funnypotion.toilet.hurt", "Attacked, progress lost.");
        add("message.funnypotion.toilet.monsters_spawned", "Something weird is guarding the toilet");
        add("message.funnypotion.toilet.mixed_core_trap", "This toilet was a trap!");

        // The key is the first element of each ToiletStructurePlacer array. Renaming it there
        // moves this entry with it, and each array must have at least one element or generation
        // fails with an index error.
        add(ToiletStructurePlacer.PAPER_NORMAL[0], "There is no toilet here");
        add(ToiletStructurePlacer.PAPER_MONSTER[0], "Monsters spawned while using the toilet");
        add(ToiletStructurePlacer.PAPER_FAKE[0], "There is no such place");
        add(ToiletStructurePlacer.PAPER_SKY[0], "Just climbed up and found there is no toilet");
    }
}
