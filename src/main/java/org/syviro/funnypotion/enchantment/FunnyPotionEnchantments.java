/*
 * Registers two custom enchantments, blast shoot and fire shoot, and looks them up again at
 * runtime. BUILDER hands bootstrap to the enchantment registry. When that registry is built,
 * bootstrap reads each supported item tag and registers a definition under the matching key. The
 * two holder getters fetch those entries back from a live RegistryAccess. Both getters throw when
 * the enchantment registry or the entry is absent, so they only work once these entries are
 * loaded.
 */
package org.syviro.funnypotion.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

import org.syviro.funnypotion.item.FunnyPotionItemTags;

public class FunnyPotionEnchantments {
    // 爆炸射击附魔的注册键
    public static final ResourceKey<Enchantment> BLAST_SHOOT = ResourceKey.create(
            Registries.ENCHANTMENT,
            Identifier.fromNamespaceAndPath("funnypotion", "blast_shoot")
    );

    // 火焰射击附魔的注册键
    public static final ResourceKey<Enchantment> FIRE_SHOOT = ResourceKey.create(
            Registries.ENCHANTMENT,
            Identifier.fromNamespaceAndPath("funnypotion", "fire_shoot")
    );

    // 注册预设数据包
    public static final RegistrySetBuilder BUILDER = new RegistrySetBuilder()
            .add(Registries.ENCHANTMENT, FunnyPotionEnchantments::bootstrap);

    /**
     * Both definitions share the same weight, level cap, cost curves, anvil cost and slots. They
     * differ only in the supported item tag and the key.
     */
    private static void bootstrap(BootstrapContext<Enchantment> context) {
        // Item tags are resolved through the bootstrap context's lookup, not a live registry,
        // because no world exists while the set is being built.
        HolderGetter<Item> items = context.lookup(Registries.ITEM);

        // 爆炸射击附魔配置
        HolderSet<Item> blastShootSupported = items.getOrThrow(FunnyPotionItemTags.BLAST_SHOOT_ENCHANTABLE);
        // getOrThrow on the tag just above fails the whole bootstrap if the tag is unknown to the
        // item lookup. HAND and FEET are the slot groups where the enchanted item counts as
        // active. The identifier given to build repeats the key's namespace and path.
        context.register(BLAST_SHOOT, Enchantment.enchantment(Enchantment.definition(
                blastShootSupported, // 可附魔物品
                3, // 附魔概率等权重
                5, // 最大等级
                Enchantment.dynamicCost(5, 7), // 最小费用（等级1: 5, 等级2: 12, 等级3: 19, 等级4: 26, 等级5: 33) (5+7*(等级-1))
                Enchantment.dynamicCost(25, 7), // 最大费用（等级1: 25, 等级2: 32, 等级3: 39, 等级4: 46, 等级5: 53) (25+7*(等级-1))
                2, // 铁砧费用
                EquipmentSlotGroup.HAND, EquipmentSlotGroup.FEET
        )).build(Identifier.fromNamespaceAndPath("funnypotion", "blast_shoot")));

        HolderSet<Item> fireShootSupported = items.getOrThrow(FunnyPotionItemTags.FIRE_SHOOT_ENCHANTABLE);
        // Mirrors the blast shoot definition value for value, but uses the fire shoot item tag.
        // Changing one does not change the other.
        context.register(FIRE_SHOOT, Enchantment.enchantment(Enchantment.definition(
                fireShootSupported, // 可附魔物品
                3, // 附魔概率等权重
                5, // 最大等级
                Enchantment.dynamicCost(5, 7), // 最小费用（等级1: 5, 等级2: 12, 等级3: 19, 等级4: 26, 等级5: 33) (5+7*(等级-1))
                Enchantment.dynamicCost(25, 7), // 最大费用（等级1: 25, 等级2: 32, 等级3: 39, 等级4: 46, 等级5: 53) (25+7*(等级-1))
                2, // 铁砧费用
                EquipmentSlotGroup.HAND, EquipmentSlotGroup.FEET
        )).build(Identifier.fromNamespaceAndPath("funnypotion", "fire_shoot")));
    }

    // 获取爆炸射击附魔的Holder
    public static Holder<Enchantment> blastShoot(RegistryAccess registryAccess) {
        // lookupOrThrow and getOrThrow both throw rather than return null. Callers need a
        // RegistryAccess in which the datapack entries are already present.
        return registryAccess.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(BLAST_SHOOT);
    }

    // 获取火焰射击附魔的Holder
    public static Holder<Enchantment> fireShoot(RegistryAccess registryAccess) {
        return registryAccess.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(FIRE_SHOOT);
    }
}
