/*
 * Produces the Simplified Chinese (zh_cn) language file for the funnypotion namespace when
 * NeoForge data generation runs. The framework calls addTranslations once. That method and the two
 * private helpers it calls pass each key and its text to the inherited add overloads, which
 * collect them and write a single JSON file. Some keys come from registered effects, items and
 * entities, so they follow registry names. Others are literal strings that must match the code
 * building the matching translatable component. Potion names go through
 * DataGenUtil.builderPotionTranslation, which is handed this provider, a potion name and the text.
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
 * Every entry is made inside addTranslations; the class keeps no state of its own beyond what
 * LanguageProvider collects.
 */
public class ModCNLanguageProvider extends LanguageProvider {
    public ModCNLanguageProvider(PackOutput output) {
        // Fixes the namespace and locale, so the output lands at
        // assets/funnypotion/lang/zh_cn.json under the generated resources root.
        super(output, "funnypotion", "zh_cn");
    }

    /**
     * LanguageProvider calls this when the provider runs and stores entries in a map sorted by
     * key, so the call order here does not change the written file. Adding the same key twice
     * throws and stops the data run. That is the one rule to watch when moving lines between this
     * method and its helpers.
     */
    @Override
    protected void addTranslations() {
        // A literal creative-tab key. Unlike the object-based overloads, a typo here is not caught
        // at generation time; the game would just show the raw key.
        add("itemGroup.funnypotion.fp", "有趣药水");
        // The effect holder is unwrapped with value() and its description id is used as the key,
        // so a renamed registry entry keeps this line in step. The potion helper on the next line
        // takes its name as a separate string, which has to be kept in step by hand.
        add(FunnyPotionEffects.SENS_LIGHT.value().getDescriptionId(), "光敏");
        DataGenUtil.builderPotionTranslation(this, "sens_light", "光敏");
        // Written straight into the minecraft namespace, following the vanilla key pattern for
        // arrows named after a potion. It is the only strong-variant arrow name set directly in
        // this file.
        add("item.minecraft.tipped_arrow.effect.strong_sens_light", "光敏之箭");
        add(FunnyPotionEffects.AFRAID_WATER.value().getDescriptionId(), "怕水");
        DataGenUtil.builderPotionTranslation(this, "afraid_water", "怕水");
        // asItem resolves the item through ItemLike, and that item's description id becomes the
        // key.
        add(FunnyPotionItems.CARAMEL.asItem(), "焦糖");
        // The helper is called mid-list only for grouping. Entries are sorted by key when written,
        // so moving the call changes nothing in the output.
        addPoundTranslations();
        add(FunnyPotionItems.OP2TRASH_HANG_BLOCK.get(), "从夯到拉-夯");
        add(FunnyPotionItems.OP2TRASH_TOP_BLOCK.get(), "从夯到拉-顶级");
        add(FunnyPotionItems.OP2TRASH_ELITE_BLOCK.get(), "从夯到拉-人上人");
        add(FunnyPotionItems.OP2TRASH_NPC_BLOCK.get(), "从夯到拉-NPC");
        add(FunnyPotionItems.OP2TRASH_TRASH_BLOCK.get(), "从夯到拉-拉完了");
        add(FunnyPotionItems.OP2TRASH_BOARD_BACK.get(), "从夯到拉背景板");
        add(FunnyPotionItems.OP2TRASH_SPAWN_EGG.get(), "从夯到拉刷怪蛋");
        // Entity types key on their own description id, separate from the spawn-egg item that is
        // named on its own line.
        add(FunnyPotionEntities.OP2TRASH.get(), "从夯到拉");
        add(FunnyPotionEntities.BLOCK_CREATURE.get(), "方块生物");
        add(FunnyPotionItems.BLOCK_CREATURE_SPAWN_EGG.get(), "方块生物刷怪蛋");
        add(FunnyPotionItems.BLOCK_CREATURE_STATE_SWITCHER.get(), "状态调节器");
        add(FunnyPotionItems.BLOCK_CREATURE_CONTROLLER.get(), "推动控制器");
        add(FunnyPotionItems.BLOCK_CREATURE_BLOCK_REPLACER.get(), "方块替换器");
        // Literal mode keys have no registry object behind them, so each string must equal the key
        // the block creature mode code builds.
        add("mode.funnypotion.block_creature.default", "默认模式");
        add("mode.funnypotion.block_creature.control", "操控模式");
        add("mode.funnypotion.block_creature.platform", "垫脚模式");
        add("mode.funnypotion.block_creature.snake", "贪吃蛇模式");
        add("mode.funnypotion.block_creature.attack", "攻击模式");
        add("mode.funnypotion.block_creature.lumberjack", "砍树模式");
        add("mode.funnypotion.block_creature.mining", "挖矿模式");
        add("message.funnypotion.block_creature.not_owner", "这不是你的方块生物！");
        // %s is replaced by the component's argument; an argument 攻击模式 would render as 模式：攻击模式.
        add("message.funnypotion.block_creature.mode_switched", "模式：%s");
        add("message.funnypotion.block_creature.wrong_mode_for_controller", "方块生物不在操控模式下！");
        add("message.funnypotion.block_creature.hold_block_in_offhand", "副手拿着方块才能替换！");
        add("message.funnypotion.block_creature.must_be_full_block", "必须是完整方块！");
        add("message.funnypotion.block_creature.block_replaced", "方块已替换！");
        // The single %s takes the argument, so 3 renders as 已选中方块生物 #3.
        add("message.funnypotion.block_creature.selected", "已选中方块生物 #%s");
        add("message.funnypotion.block_creature.deselected", "已取消选中方块生物 #%s");
        add("message.funnypotion.block_creature.selection_count", "已选中：%s 个方块生物");
        add("message.funnypotion.block_creature.no_selection", "没有选中任何方块生物！");
        add(FunnyPotionItems.BLOCK_CREATURE_SELECTOR.get(), "方块生物选择器");
        // Each direction item has its own registry entry, so each needs its own line even though
        // the texts share the 方向： prefix.
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_NORTH.get(), "方向：北");
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_SOUTH.get(), "方向：南");
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_EAST.get(), "方向：东");
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_WEST.get(), "方向：西");
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_UP.get(), "方向：上");
        add(FunnyPotionItems.BLOCK_CREATURE_MOVE_DOWN.get(), "方向：下");
        add(FunnyPotionItems.LAYERED_STACK_TABLE.get(), "叠叠乐锻造台");
        add(FunnyPotionItems.LAYERED_STACK_ITEM.get(), "叠叠乐");
        add(FunnyPotionItems.FOOD_LAYERED_STACK_ITEM.get(), "食物叠叠乐");
        add(FunnyPotionItems.ARROW_LAYERED_STACK_ITEM.get(), "投掷叠叠乐");
        add(FunnyPotionItems.SPEAR_LAYERED_STACK_ITEM.get(), "长矛叠叠乐");
        add(FunnyPotionItems.WATERMELON_RIPE.get(), "熟瓜");
        add(FunnyPotionItems.WATERMELON_RIPE_HALF.get(), "半熟瓜");
        add(FunnyPotionItems.WATERMELON_RAW.get(), "生瓜");
        add(FunnyPotionItems.WATERMELON_RAW_HALF.get(), "半生瓜");
        add(FunnyPotionItems.WATERMELON_GOLDEN.get(), "金瓜");
        add(FunnyPotionItems.WATERMELON_GOLDEN_HALF.get(), "半金瓜");
        add(FunnyPotionItems.WATERMELON_HOLLOW.get(), "空瓜");
        add(FunnyPotionItems.WATERMELON_HOLLOW_HALF.get(), "半空瓜");
        add(FunnyPotionItems.WATERMELON_RIPE_SLICE.get(), "熟西瓜片");
        add(FunnyPotionItems.WATERMELON_RAW_SLICE.get(), "生西瓜片");
        add(FunnyPotionItems.WATERMELON_GOLDEN_SLICE.get(), "金西瓜片");
        add(FunnyPotionItems.WATERMELON_PEEL.get(), "西瓜皮");
        add(FunnyPotionItems.KNIFE.get(), "西瓜刀");
        add(FunnyPotionItems.PLUNGER.get(), "马桶塞");
        add(FunnyPotionItems.TOILET_CORE.get(), "马桶");
        add(FunnyPotionEntities.THROWN_KNIFE.get(), "投掷刀");
        // A literal sub-key below the layered stack item's name key; it is separate from the name
        // set for LAYERED_STACK_ITEM above and must be added on its own.
        add("item.funnypotion.layered_stack_item.full", "不能在叠了！");
        addToiletTranslations();

        // Each effect here gets two entries: its name keyed by description id, then the potion
        // names through the helper, given the same text.
        add(FunnyPotionEffects.OP2TRASH_HANG.value().getDescriptionId(), "夯");
        DataGenUtil.builderPotionTranslation(this, "op2trash_hang", "夯");
        add(FunnyPotionEffects.OP2TRASH_TOP.value().getDescriptionId(), "顶级");
        DataGenUtil.builderPotionTranslation(this, "op2trash_top", "顶级");
        add(FunnyPotionEffects.OP2TRASH_ELITE.value().getDescriptionId(), "人上人");
        DataGenUtil.builderPotionTranslation(this, "op2trash_elite", "人上人");
        // Latin text is stored as written; a zh_cn entry does not have to contain Chinese.
        add(FunnyPotionEffects.OP2TRASH_NPC.value().getDescriptionId(), "NPC");
        DataGenUtil.builderPotionTranslation(this, "op2trash_npc", "NPC");
        add(FunnyPotionEffects.OP2TRASH_TRASH.value().getDescriptionId(), "拉完了");
        DataGenUtil.builderPotionTranslation(this, "op2trash_trash", "拉完了");

        add(FunnyPotionEffects.ANVIL_HEAD.value().getDescriptionId(), "铁砧头");
        DataGenUtil.builderPotionTranslation(this, "anvil_head", "铁砧头");
        add(FunnyPotionEffects.ATTRACT.value().getDescriptionId(), "吸引");
        DataGenUtil.builderPotionTranslation(this, "attract", "吸引");
        add(FunnyPotionEffects.A_WITHER.value().getDescriptionId(), "一个凋零");
        DataGenUtil.builderPotionTranslation(this, "a_wither", "一个凋零");
        add(FunnyPotionEffects.BLEEDING.value().getDescriptionId(), "流血");
        DataGenUtil.builderPotionTranslation(this, "bleeding", "流血");
        add(FunnyPotionEffects.CHARGE.value().getDescriptionId(), "充能");
        DataGenUtil.builderPotionTranslation(this, "charge", "充能");
        add(FunnyPotionEffects.COAL.value().getDescriptionId(), "煤炭体");
        DataGenUtil.builderPotionTranslation(this, "coal", "煤炭体");
        add(FunnyPotionEffects.FURNACE.value().getDescriptionId(), "熔炉体");
        DataGenUtil.builderPotionTranslation(this, "furnace", "熔炉体");
        add(FunnyPotionEffects.GHOST_HEAL.value().getDescriptionId(), "亡灵恩惠");
        // The potion name passed here is undead_heal while the effect field is GHOST_HEAL. The
        // helper only sees the string, so its entries follow the potion name, not the effect's id.
        DataGenUtil.builderPotionTranslation(this, "undead_heal", "亡灵恩惠");
        add(FunnyPotionEffects.IRON_SWORD_ARMS.value().getDescriptionId(), "武装");
        DataGenUtil.builderPotionTranslation(this, "iron_sword_arms", "武装");
        add(FunnyPotionEffects.NUCLEAR.value().getDescriptionId(), "核弹");
        DataGenUtil.builderPotionTranslation(this, "nuclear", "核弹");
        add(FunnyPotionEffects.ONLY_IN_WATER.value().getDescriptionId(), "鱼鳃");
        DataGenUtil.builderPotionTranslation(this, "only_in_water", "鱼鳃");
        add(FunnyPotionEffects.OXIDATION.value().getDescriptionId(), "氧化");
        DataGenUtil.builderPotionTranslation(this, "oxidation", "氧化");
        add(FunnyPotionEffects.REVENGE.value().getDescriptionId(), "复仇");
        DataGenUtil.builderPotionTranslation(this, "revenge", "复仇");
        add(FunnyPotionEffects.SPONGE.value().getDescriptionId(), "海绵");
        DataGenUtil.builderPotionTranslation(this, "sponge", "海绵");
        add(FunnyPotionEffects.UNITY.value().getDescriptionId(), "团结");
        DataGenUtil.builderPotionTranslation(this, "unity", "团结");

        // Entries are grouped by blank lines for reading only; each pair follows the same
        // effect-then-potion pattern as above.
        add(FunnyPotionEffects.ALWAYS_BACK.value().getDescriptionId(), "有背者");
        DataGenUtil.builderPotionTranslation(this, "always_back", "有背者");
        add(FunnyPotionEffects.NO_BACK.value().getDescriptionId(), "无背者");
        DataGenUtil.builderPotionTranslation(this, "no_back", "无背者");
        add(FunnyPotionEffects.SHOOT_BACK_THREE.value().getDescriptionId(), "背身三枪");
        DataGenUtil.builderPotionTranslation(this, "shoot_back_three", "背身三枪");
        add(FunnyPotionEffects.THIEF_MASTER.value().getDescriptionId(), "神偷");
        DataGenUtil.builderPotionTranslation(this, "thief_master", "神偷");
        add(FunnyPotionEffects.THIEF.value().getDescriptionId(), "小偷");
        DataGenUtil.builderPotionTranslation(this, "thief", "小偷");
        add(FunnyPotionEffects.POLTERGEIST.value().getDescriptionId(), "捣蛋鬼");
        DataGenUtil.builderPotionTranslation(this, "poltergeist", "捣蛋鬼");

        // Each of the four instant-action effects is paired with a potion of the same name, using
        // the same text.
        add(FunnyPotionEffects.CRAFT.value().getDescriptionId(), "即时合成");
        DataGenUtil.builderPotionTranslation(this, "craft", "即时合成");
        add(FunnyPotionEffects.DECRAFT.value().getDescriptionId(), "即时拆解");
        DataGenUtil.builderPotionTranslation(this, "decraft", "即时拆解");
        add(FunnyPotionEffects.BREW.value().getDescriptionId(), "即时酿造");
        DataGenUtil.builderPotionTranslation(this, "brew", "即时酿造");
        add(FunnyPotionEffects.SMELT.value().getDescriptionId(), "即时熔炼");
        DataGenUtil.builderPotionTranslation(this, "smelt", "即时熔炼");

        add(FunnyPotionEffects.QUICKSAND.value().getDescriptionId(), "流沙");
        DataGenUtil.builderPotionTranslation(this, "quicksand", "流沙");
        add(FunnyPotionEffects.STICK_CLIMBING.value().getDescriptionId(), "粘性攀爬");
        DataGenUtil.builderPotionTranslation(this, "stick_climbing", "粘性攀爬");
        add(FunnyPotionEffects.CLIMBING.value().getDescriptionId(), "攀爬");
        DataGenUtil.builderPotionTranslation(this, "climbing", "攀爬");
        add(FunnyPotionEffects.MLG.value().getDescriptionId(), "高玩");
        DataGenUtil.builderPotionTranslation(this, "mlg", "高玩");

        add(FunnyPotionEffects.EMOTION.value().getDescriptionId(), "情绪");
        DataGenUtil.builderPotionTranslation(this, "emotion", "情绪");
        add(FunnyPotionEffects.JOY.value().getDescriptionId(), "喜悦");
        DataGenUtil.builderPotionTranslation(this, "joy", "喜悦");
        add(FunnyPotionEffects.SADNESS.value().getDescriptionId(), "悲伤");
        DataGenUtil.builderPotionTranslation(this, "sadness", "悲伤");
        add(FunnyPotionEffects.ANGER.value().getDescriptionId(), "愤怒");
        DataGenUtil.builderPotionTranslation(this, "anger", "愤怒");
        add(FunnyPotionEffects.FEAR.value().getDescriptionId(), "恐惧");
        DataGenUtil.builderPotionTranslation(this, "fear", "恐惧");
        add(FunnyPotionEffects.DISGUST.value().getDescriptionId(), "厌恶");
        DataGenUtil.builderPotionTranslation(this, "disgust", "厌恶");

        add(FunnyPotionEffects.LIGHTNING.value().getDescriptionId(), "闪电");
        DataGenUtil.builderPotionTranslation(this, "lightning", "闪电");
        add(FunnyPotionEffects.SHIELD_BREAKER.value().getDescriptionId(), "盾构");
        DataGenUtil.builderPotionTranslation(this, "shield_breaker", "盾构");
        add(FunnyPotionEffects.TRACKING_MINING.value().getDescriptionId(), "追踪挖矿");
        DataGenUtil.builderPotionTranslation(this, "tracking_mining", "追踪挖矿");
        add(FunnyPotionEffects.IMPACT_BLAST.value().getDescriptionId(), "碰撞爆裂");
        DataGenUtil.builderPotionTranslation(this, "impact_blast", "碰撞爆裂");
        add(FunnyPotionEffects.ROTATE_PROJ.value().getDescriptionId(), "投掷物-中心旋转");
        // The effect text and the potion text differ here, since the potion version adds
        // parentheses. The helper's text is chosen per call and is not copied from the effect
        // entry.
        DataGenUtil.builderPotionTranslation(this, "rotate_proj", "(投掷物)-中心旋转");
        add(FunnyPotionEffects.XRAY_MINING.value().getDescriptionId(), "矿透");
        DataGenUtil.builderPotionTranslation(this, "xray_mining", "矿透");

        add(FunnyPotionEffects.FAST_FISHING.value().getDescriptionId(), "速钓");
        DataGenUtil.builderPotionTranslation(this, "fast_fishing", "速钓");
        add(FunnyPotionEffects.SONAR.value().getDescriptionId(), "声呐");
        DataGenUtil.builderPotionTranslation(this, "sonar", "声呐");
        add(FunnyPotionEffects.HARPOON.value().getDescriptionId(), "鱼叉");
        DataGenUtil.builderPotionTranslation(this, "harpoon", "鱼叉");
        add(FunnyPotionEffects.TIDE_CALL.value().getDescriptionId(), "引鱼");
        DataGenUtil.builderPotionTranslation(this, "tide_call", "引鱼");

        // FT
        add("itemGroup.funnypotion.ft", "有趣工具");
        // The fishing rods only need item names, so the potion helper plays no part in this group.
        add(FunnyPotionItems.COAL_FISHING_ROD.get(), "煤钓鱼竿");
        add(FunnyPotionItems.COPPER_FISHING_ROD.get(), "铜钓鱼竿");
        add(FunnyPotionItems.IRON_FISHING_ROD.get(), "铁钓鱼竿");
        add(FunnyPotionItems.GOLD_FISHING_ROD.get(), "金钓鱼竿");
        add(FunnyPotionItems.REDSTONE_FISHING_ROD.get(), "红石钓鱼竿");
        add(FunnyPotionItems.LAPIS_FISHING_ROD.get(), "青金石钓鱼竿");
        add(FunnyPotionItems.DIAMOND_FISHING_ROD.get(), "钻石钓鱼竿");
        add(FunnyPotionItems.EMERALD_FISHING_ROD.get(), "绿宝石钓鱼竿");
        add(FunnyPotionItems.NETHERITE_FISHING_ROD.get(), "下界合金钓鱼竿");
        // FA
        add("itemGroup.funnypotion.fa", "有趣动漫");
        // The CHAKURA effect and the CHAKURA item further down both read 查克拉. Their keys have
        // different prefixes, so they do not collide.
        add(FunnyPotionEffects.CHAKURA.value().getDescriptionId(), "查克拉");
        DataGenUtil.builderPotionTranslation(this, "chakura", "查克拉");
        add(FunnyPotionEffects.FIRE_ELEMENT.value().getDescriptionId(), "火遁");
        DataGenUtil.builderPotionTranslation(this, "fire_element", "火遁");
        add(FunnyPotionEffects.EARTH_ELEMENT.value().getDescriptionId(), "土遁");
        DataGenUtil.builderPotionTranslation(this, "earth_element", "土遁");
        add(FunnyPotionEffects.DASH.value().getDescriptionId(), "冲刺");
        DataGenUtil.builderPotionTranslation(this, "dash", "冲刺");
        // The yl tab key sits inside this block, but its position has no effect on the sorted
        // output.
        add("itemGroup.funnypotion.yl", "都市传说");
        add(FunnyPotionItems.CHAKURA.asItem(), "查克拉");
        add(FunnyPotionItems.EARTH_ELEMENT.asItem(), "查克拉-土");
        add(FunnyPotionItems.FIRE_ELEMENT.asItem(), "查克拉-火");
        add(FunnyPotionEffects.OVERLOAD.value().getDescriptionId(), "超载模式");
        DataGenUtil.builderPotionTranslation(this, "overload", "超载模式");

        // ICEB is stored as untranslated text for both the effect name and the potion names.
        add(FunnyPotionEffects.ICEB.value().getDescriptionId(), "ICEB");
        DataGenUtil.builderPotionTranslation(this, "iceb", "ICEB");

        add(FunnyPotionEntities.ICE_BEE.get(), "冰蜜蜂");
        add(FunnyPotionItems.ICE_BEE_NEST.get(), "冰蜂巢");
        add(FunnyPotionItems.ICE_HONEY_BOTTLE.get(), "冰蜂蜜瓶");
        add(FunnyPotionItems.ICE_BEE_SPAWN_EGG.get(), "冰蜜蜂刷怪蛋");
        // A literal message key; it has to equal the key built where the nest reports it is not
        // full.
        add("message.funnypotion.ice_bee_nest.not_full", "冰蜂巢尚未装满");

        // A literal key placed under the effect prefix. It is not produced by getDescriptionId and
        // is separate from the ICEB effect's name entry.
        add("effect.funnypotion.iceb.sleep_slide", "你在睡梦中滑走了……");

        add(FunnyPotionEntities.GUA_BEE.get(), "挂式蜜蜂");
        add(FunnyPotionItems.GUA_BEE_SPAWN_EGG.get(), "挂式蜜蜂刷怪蛋");

        // Enchantment names are given as literal keys, so each must equal the enchantment's
        // description key exactly or the raw key is shown.
        add("enchantment.funnypotion.blast_shoot", "爆裂冲击");
        add("enchantment.funnypotion.fire_shoot", "火焰射球");

        add(FunnyPotionEffects.IRON_DRILLING_RIGHT_FOOT.value().getDescriptionId(), "铁砧右脚");
        DataGenUtil.builderPotionTranslation(this, "iron_drilling_right_foot", "铁砧右脚");

        add(FunnyPotionEffects.DRIVE_SLIDE.value().getDescriptionId(), "战车铲球");
        DataGenUtil.builderPotionTranslation(this, "drive_slide", "战车铲球");
        // Key-mapping names and their category are literal strings. They must equal the strings
        // used where the key mappings are created.
        add("key.funnypotion.kick", "踢击");
        add("key.funnypotion.slide", "铲球");
        add("key.categories.funnypotion", "有趣药水");
        // Subtitle keys; a sound definition whose subtitle names one of these keys shows this
        // text.
        add("subtitles.funnypotion.kick_charge", "踢击蓄力");
        add("subtitles.funnypotion.kick_hit", "踢击命中");
        add("subtitles.funnypotion.slide_start", "铲球");

        // 人体彩绘系统 Body Paint System
        add(FunnyPotionItems.BODY_PAINT_MANNEQUIN_SPAWNER.get(), "假人召唤物");
        // The body paint tools are keyed by their item objects, while their tooltips and chat
        // messages below use literal keys.
        add(FunnyPotionItems.BODY_PAINT_COLOR_PICKER.get(), "取色器");
        add(FunnyPotionItems.BODY_PAINT_BRUSH.get(), "画笔");
        add(FunnyPotionItems.BODY_PAINT_ERASER.get(), "橡皮擦");
        add(FunnyPotionItems.BODY_PAINT_SKIN_SCROLL.get(), "皮肤卷轴");
        add(FunnyPotionEntities.BODY_PAINT_MANNEQUIN.get(), "彩绘假人");
        // Each outcome of applying, saving or removing a skin has its own message key, so the
        // mannequin and self cases read differently.
        add("message.funnypotion.body_paint.skin_saved", "皮肤已保存到卷轴");
        add("message.funnypotion.body_paint.skin_applied", "皮肤已应用到自身");
        add("message.funnypotion.body_paint.skin_applied_mannequin", "皮肤已应用到假人");
        add("message.funnypotion.body_paint.skin_removed", "皮肤已移除，恢复原貌");
        add("message.funnypotion.body_paint.not_owner", "这不是你的假人！");
        add("item.funnypotion.body_paint_color_picker.tooltip", "已存颜色: %s");
        // §7 is the formatting code for gray, so the bracketed control hint after it renders gray.
        // %s takes the radius argument; 3 gives 画笔半径: 3 followed by the gray hint.
        add("item.funnypotion.body_paint_brush.tooltip", "画笔半径: %s §7[潜行+右键切换]");
        add("item.funnypotion.body_paint_eraser.tooltip", "橡皮擦半径: %s §7[潜行+右键切换]");
        // The stored and empty tooltips are two separate keys, and both end with a gray control
        // hint.
        add("item.funnypotion.body_paint_skin_scroll.tooltip.stored", "已存储皮肤 §7[右键实体应用 | 潜行+右键自身]");
        add("item.funnypotion.body_paint_skin_scroll.tooltip.empty", "空卷轴 §7[右键实体复制 | 潜行+右键自身复制]");
        add("message.funnypotion.body_paint.brush_radius", "画笔半径: %s");
        add("message.funnypotion.body_paint.eraser_radius", "橡皮擦半径: %s");
        // The two placeholders are filled in argument order: arguments red and 2 render as 绘制: red
        // (2).
        add("message.funnypotion.body_paint.brush_painted", "绘制: %s (%s)");
        add("message.funnypotion.body_paint.eraser_used", "擦除 (%s)");
        add("message.funnypotion.body_paint.color_picked", "取色: %s");
        add("message.funnypotion.body_paint.scroll_copied", "已复制当前皮肤到卷轴");
        add("message.funnypotion.body_paint.scroll_copy_none", "你没有装备彩绘皮肤！");
        add("message.funnypotion.body_paint.scroll_empty", "卷轴为空，请先右键假人保存皮肤！");
        // The super eraser's name is keyed by its item, while its tooltip on the next line is a
        // literal sub-key.
        add(FunnyPotionItems.BODY_PAINT_SUPER_ERASER.get(), "超级橡皮擦");
        add("item.funnypotion.body_paint_super_eraser.tooltip", "右键清除自身彩绘皮肤");

        // The last entry added directly in addTranslations; its place in the list does not affect
        // where it appears in the output.
        add(FunnyPotionItems.FOOTBALL_BLOCK.get(), "足球块");
    }

    /**
     * Covers the pound and envelope items, the million pound tooltips and messages, and the
     * advancement texts. It is called once from addTranslations; a second call would fail the
     * duplicate-key check.
     */
    private void addPoundTranslations() {
        add("sound.funnypotion.open_envelope", "拆开信封");
        add(FunnyPotionItems.ENVELOPE.get(), "信封");
        add(FunnyPotionItems.GENTLEMAN_EMERALD.get(), "绅士绿宝石");
        add(FunnyPotionItems.POUND.get(), "英镑");
        // Each compression level is its own item and gets its own line, keyed by that item's
        // description id.
        add(FunnyPotionItems.COMPRESSED_POUND_1.get(), "1重压缩英镑");
        add(FunnyPotionItems.COMPRESSED_POUND_2.get(), "2重压缩英镑");
        add(FunnyPotionItems.COMPRESSED_POUND_3.get(), "3重压缩英镑");
        add(FunnyPotionItems.COMPRESSED_POUND_4.get(), "4重压缩英镑");
        add(FunnyPotionItems.COMPRESSED_POUND_5.get(), "5重压缩英镑");
        add(FunnyPotionItems.COMPRESSED_POUND_6.get(), "6重压缩英镑");
        add(FunnyPotionItems.MILLION_POUND.get(), "百万英镑");
        // Each tooltip line of the million pound is a separate literal sub-key, so adding a
        // tooltip line means adding a key here.
        add("item.funnypotion.million_pound.tooltip.hold", "主手或副手持有时，世界会主动让路");
        add("item.funnypotion.million_pound.tooltip.repair", "右键：修复身上与背包中的装备");
        add("item.funnypotion.million_pound.tooltip.tame", "右键可驯服生物");
        add("item.funnypotion.million_pound.tooltip.hatred", "连续右键两个生物：挑拨它们互相攻击");
        add("message.funnypotion.million_pound.repaired", "百万英镑替你修好了装备");
        add("message.funnypotion.million_pound.tamed", "%s 被百万英镑说服了");
        // Part of a two-step flow: hatred_first takes one name argument after the first pick, and
        // hatred_done takes two names in argument order.
        add("message.funnypotion.million_pound.hatred_first", "已选中 %s，再选一个目标");
        add("message.funnypotion.million_pound.hatred_done", "%s 与 %s 开始互相仇恨");
        add("message.funnypotion.million_pound.hatred_failed", "挑拨失败，目标已经失效");
        // Advancement titles and descriptions are literal keys; the advancement definitions must
        // reference exactly these strings.
        add("advancements.funnypotion.root.title", "有趣药水");
        add("advancements.funnypotion.root.description", "有趣之旅开始了");
        add("advancements.funnypotion.respectable_person.title", "体面人");
        add("advancements.funnypotion.respectable_person.description", "第一次获得百万英镑");
        add("advancements.funnypotion.sir_its_expensive.title", "先生，这得花不少钱");
        add("advancements.funnypotion.sir_its_expensive.description", "获得一个信封");
        add("advancements.funnypotion.tame_block_creature.title", "方块伙伴？");
        add("advancements.funnypotion.tame_block_creature.description", "驯服一只方块生物");
        add("advancements.funnypotion.genius_youth.title", "天才少年");
        add("advancements.funnypotion.genius_youth.description", "击杀一只拿着远程武器的挂Bee");
        add("advancements.funnypotion.man.title", "MAN!");
        add("advancements.funnypotion.man.description", "被挂着TNT的蜜蜂炸死");
        // The icon items are ordinary items and are named through their item objects, unlike the
        // literal advancement keys above.
        add(FunnyPotionItems.ICON_KILL_GUA_BEE_RANGED.get(), "天才少年图标");
        add(FunnyPotionItems.ICON_KILLED_BY_GUA_BEE_TNT.get(), "MAN!图标");
    }

    /**
     * Collects the toilet event texts; called once from addTranslations.
     */
    private void addToiletTranslations() {
        add("item.funnypotion.toilet_map", "厕所导航");
        // The variant keys differ only in their last segment, so the code building them must
        // produce exactly these suffixes.
        add("message.funnypotion.toilet.variant.coal", "煤炭级厕所");
        add("message.funnypotion.toilet.variant.iron", "铁级厕所");
        add("message.funnypotion.toilet.variant.golden", "黄金级厕所");
        add("message.funnypotion.toilet.variant.diamond", "钻石级厕所");
        add("message.funnypotion.toilet.variant.netherite", "下界合金级厕所");
        // The task keys follow the same literal-suffix pattern as the variants above.
        add("message.funnypotion.toilet.task.normal", "正常厕所");
        add("message.funnypotion.toilet.task.missing_core", "缺失马桶");
        add("message.funnypotion.toilet.task.monster_guarded", "怪物厕所");
        add("message.funnypotion.toilet.task.mixed_cores", "真假马桶");
        add("message.funnypotion.toilet.task.clogged", "堵塞厕所");
        add("message.funnypotion.toilet.core.available", "这个马桶可以使用");
        add("message.funnypotion.toilet.core.unavailable", "这个马桶暂时不可用");
        add("message.funnypotion.toilet.core.clogged", "这个马桶堵住了");
        // Two placeholders, filled in argument order: arguments 铁级厕所 and 堵塞厕所 would render 请跟随地图寻找
        // 铁级厕所。情况：堵塞厕所。
        add("message.funnypotion.toilet.triggered", "闹肚子了！请跟随地图寻找 %s。情况：%s。");
        add("message.funnypotion.toilet.triggered_hidden", "闹肚子了！请在限时时间内找到合适的厕所！");
        add("message.funnypotion.toilet.generate_failed", "厕所生成失败，请换个位置重试");
        // %s takes the seconds argument, so 30 renders as 剩余30秒.
        add("message.funnypotion.toilet.bossbar", "剩余%s秒");
        add("message.funnypotion.toilet.progress_bossbar", "如厕进度");
        add("message.funnypotion.toilet.already_active", "已经在进行中");
        add("message.funnypotion.toilet.reset", "已重置");
        add("message.funnypotion.toilet.missing", "这里没有厕所");
        add("message.funnypotion.toilet.missing_hidden", "这里没有任何反应");
        add("message.funnypotion.toilet.unavailable", "附近没有可用的马桶");
        add("message.funnypotion.toilet.clogged", "马桶堵住了，需要用马桶塞右键疏通马桶");
        add("message.funnypotion.toilet.not_clogged", "这个马桶没有堵住");
        add("message.funnypotion.toilet.unclogged", "马桶已经疏通");
        add("message.funnypotion.toilet.too_far", "再靠近马桶一点");
        // Several messages come in plain and _hidden pairs with different texts, such as guarded
        // and guarded_hidden, so each half of a pair needs its own entry.
        add("message.funnypotion.toilet.guarded", "先清掉附近的怪物");
        add("message.funnypotion.toilet.guarded_hidden", "有什么东西打断了你");
        add("message.funnypotion.toilet.locked", "厕所不能从这一侧使用");
        add("message.funnypotion.toilet.locked_hidden", "这个角度不太对，换个位置试试");
        add("message.funnypotion.toilet.hold_shift", "在马桶旁潜行以使用");
        add("message.funnypotion.toilet.occupied", "有人正在使用这个马桶");
        // %% is the escape for a literal percent sign in translation formatting, so an argument 40
        // renders as 缓解进度：40%.
        add("message.funnypotion.toilet.progress", "缓解进度：%s%%");
        add("message.funnypotion.toilet.success", "危机解除：挑战%s成功");
        add("message.funnypotion.toilet.success_hidden", "上厕所成功");
        // Two keys share one text; only keys must be unique, and values may repeat.
        add("message.funnypotion.toilet.failed_timeout", "你失败了");
        add("message.funnypotion.toilet.failed_death", "你失败了");
        add("message.funnypotion.toilet.hurt", "受到攻击，进度损失。");
        add("message.funnypotion.toilet.monsters_spawned", "有怪东西正在看守厕所");
        add("message.funnypotion.toilet.mixed_core_trap", "这个马桶是陷阱！");
        // Keys are read from element 0 of each ToiletStructurePlacer array, so the key strings are
        // defined in that class alone. Only that first element gets a translation here, and an
        // empty array would throw during the data run.
        add(ToiletStructurePlacer.PAPER_NORMAL[0], "这里没有厕所");
        add(ToiletStructurePlacer.PAPER_MONSTER[0], "上一半，发现有个室友，然后室友炸了");
        add(ToiletStructurePlacer.PAPER_FAKE[0], "没有这个地方");
        add(ToiletStructurePlacer.PAPER_SKY[0], "刚叠上去，发现没厕所");
    }
}
