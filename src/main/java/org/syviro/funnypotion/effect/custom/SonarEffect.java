/*
 * Shows a fishing player the predicted loot for the current bite as item icons in the bobber's
 * floating name. Each effect tick on the server checks that the player's hook is alive and has a
 * bite, reading the hook's private nibble counter by reflection. While there is a bite, it calls
 * MaterialFishingHandler to reroll on every 12th tick and asks it for a preview list whose length
 * depends on Luck. That list is drawn as atlas sprite components inside brackets. The name is
 * cleared when there is no bite, no preview or the effect is removed, so stale icons don't stay on
 * the hook.
 */
package org.syviro.funnypotion.effect.custom;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.AtlasIds;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.ObjectContents;
import net.minecraft.network.chat.contents.objects.AtlasSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.syviro.funnypotion.effect.EnvironmentInteractable;
import org.syviro.funnypotion.handler.MaterialFishingHandler;

/**
 * 声吶效果
 * <p>
 * - 仅在服务端运行
 * - 上鱼时在浮漂实体的自定义名称中显示预测的战利品序列（物品图标），每 12 tick 重新随机一次
 * - 当玩家处于 Luck 状态下，会显示更多预测物品
 */
public class SonarEffect extends MobEffect implements EnvironmentInteractable {

    /**
     * Resolved once when the class loads; if the field can't be found it is null, and then no hook
     * is ever treated as biting.
     */
    private static final Field NIBBLE_FIELD = resolveNibbleField();

    public SonarEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void onEffectTick(LivingEntity entity, int amplifier) {
        /// 仅处理玩家
        if (!(entity instanceof Player player)) {
            return;
        }

        /// 仅处理服务器端
        if (!(player.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        /// 检查 FishingHook 是否有效
        FishingHook hook = player.fishing;
        if (hook == null || !hook.isAlive()) {
            return;
        }

        /// 仅当上鱼的时候才亮
        if (!isHookBiting(hook)) {
            clearPreviewName(hook);
            return;
        }

        /// 每 12 tick 重新随机一次预测
        if (player.tickCount % 12 == 0) {
            MaterialFishingHandler.rerollPredictedHead(serverLevel, player, hook);
        }

        /// 取得 hook 实体的预览战利品
        List<ItemStack> previews = MaterialFishingHandler.peekPredictedDrops(serverLevel, player, hook, getPreviewCount(player));

        /// 如果 list 为空，清除自定义名称
        if (previews.isEmpty()) {
            clearPreviewName(hook);
            return;
        }

        // The name is rewritten on every biting tick, so a reroll shows up in the same tick it
        // happens.
        hook.setCustomName(buildSpriteName(previews));
        hook.setCustomNameVisible(true);
    }

    /// 当 effect 被移除时，清除自定义名称
    public void onMobRemoved(ServerLevel level, LivingEntity mob, int amplifier, Entity.RemovalReason reason) {
        // Only the hook the player holds at removal time is cleared.
        if (mob instanceof Player player && player.fishing != null) {
            clearPreviewName(player.fishing);
        }
    }

    /// 检查 FishingHook 是否正在上鱼
    private static boolean isHookBiting(FishingHook hook) {
        if (NIBBLE_FIELD == null) {
            return false;
        }

        try {
            // A nibble value above zero counts as a bite; failure to read the value counts as no
            // bite.
            return (int) NIBBLE_FIELD.get(hook) > 0;
        } catch (IllegalAccessException ignored) {
            return false;
        }
    }

    /// 通过反射获取 FishingHook 类的 nibble 字段
    private static Field resolveNibbleField() {
        try {
            Field field = FishingHook.class.getDeclaredField("nibble");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException ignored) {
            return null;
        }
    }

    /// 清除自定义名称和显示名称
    private static void clearPreviewName(FishingHook hook) {
        hook.setCustomName(null);
        hook.setCustomNameVisible(false);
    }

    /// 使用 AtlasSprite 构建包含多个物品精灵的组件，格式为 [a b c]
    private static Component buildSpriteName(List<ItemStack> previews) {
        // Three previews give "[A B C]": a space goes before every icon except the first.
        MutableComponent line = Component.literal("[");
        for (int i = 0; i < previews.size(); i++) {
            if (i > 0) {
                line.append(Component.literal(" "));
            }
            line.append(buildSingleSprite(previews.get(i)));
        }
        return line.append(Component.literal("]"));
    }

    /// 构建单个物品的精灵组件，使用 AtlasSprite
    private static MutableComponent buildSingleSprite(ItemStack preview) {
        Item item = preview.getItem();
        Identifier itemId = BuiltInRegistries.ITEM.getKey(item);
        Identifier atlas = resolveAtlasId(item);

        /// 选择合适的 sprite 路径
        String folder = atlas.equals(AtlasIds.BLOCKS) ? "block" : "item";
        Identifier spriteId = Identifier.fromNamespaceAndPath(itemId.getNamespace(), folder + "/" + itemId.getPath());

        /// 构建 AtlasSprite，并以物品名称作为回退文本
        AtlasSprite atlasSprite = new AtlasSprite(atlas, spriteId);
        Component textFallback = preview.getHoverName();
        // The stack's hover name is attached as the fallback text of the object component.
        return MutableComponent.create(new ObjectContents(atlasSprite, Optional.of(textFallback)));
    }

    /// 根据玩家的 Luck 效果计算预览物品的数量
    private static int getPreviewCount(Player player) {
        // One preview without Luck. Luck adds two plus its amplifier: Luck I (amplifier 0) gives
        // 3, amplifier 2 gives 5, and amplifier 3 or higher reaches the cap of 6.
        int count = 1;
        MobEffectInstance luck = player.getEffect(MobEffects.LUCK);
        if (luck != null) {
            count += 1 + luck.getAmplifier();
        }
        return Math.min(6, count);
    }

    /// 根据物品类型解析对应的 AtlasId
    private static Identifier resolveAtlasId(Item item) {
        // Only BlockItem is checked, so an item that places blocks by other means still uses the
        // items atlas.
        return item instanceof BlockItem ? AtlasIds.BLOCKS : AtlasIds.ITEMS;
    }
}
