// Stand-in for Minecraft's DataComponents: the vanilla item components the stand-in items use.
package net.minecraft.core.component;

import java.util.function.UnaryOperator;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Rarity;

public final class DataComponents {
    /**
     * No type here is given a stream codec, so streamCodec() gives null, whereas Minecraft
     * network-synchronizes these three integer components.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", b -> b.persistent(Codec.intRange(1, 99)));
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", b -> b.persistent(Codec.intRange(1, Integer.MAX_VALUE)));
    public static final DataComponentType<Integer> DAMAGE = register("damage", b -> b.persistent(Codec.intRange(0, Integer.MAX_VALUE)));
    /**
     * A builder left as b -> b sets no codec, so here the type counts as transient and a patch
     * holding it throws when turned to JSON; Minecraft gives these components save codecs.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", b -> b);
    public static final DataComponentType<Component> ITEM_NAME = register("item_name", b -> b);
    public static final DataComponentType<net.minecraft.world.level.saveddata.maps.MapId> MAP_ID = register("map_id", b -> b);
    public static final DataComponentType<net.minecraft.world.level.saveddata.maps.MapDecorations> MAP_DECORATIONS = register("map_decorations", b -> b);
    public static final DataComponentType<Rarity> RARITY = register("rarity", b -> b);
    public static final DataComponentType<FoodProperties> FOOD = register("food", b -> b);
    public static final DataComponentType<net.minecraft.world.item.component.Consumable> CONSUMABLE = register("consumable", b -> b);
    public static final DataComponentType<net.minecraft.world.item.alchemy.PotionContents> POTION_CONTENTS = register("potion_contents", b -> b.persistent(net.minecraft.world.item.alchemy.PotionContents.CODEC));
    public static final DataComponentType<net.minecraft.world.item.component.CustomData> CUSTOM_DATA = register("custom_data",
        b -> b.persistent(net.minecraft.nbt.CompoundTag.CODEC.xmap(net.minecraft.world.item.component.CustomData::of,
            net.minecraft.world.item.component.CustomData::copyTag)));
    public static final DataComponentType<net.minecraft.world.item.component.ItemContainerContents> CONTAINER = register("container", b -> b);
    public static final DataComponentType<net.minecraft.world.item.component.AttackRange> ATTACK_RANGE = register("attack_range", b -> b);
    public static final DataComponentType<net.minecraft.world.item.component.Weapon> WEAPON = register("weapon", b -> b);
    public static final DataComponentType<net.minecraft.world.item.component.KineticWeapon> KINETIC_WEAPON = register("kinetic_weapon", b -> b);
    public static final DataComponentType<net.minecraft.world.item.enchantment.ItemEnchantments> ENCHANTMENTS = register("enchantments", b -> b);
    public static final DataComponentType<net.minecraft.world.item.enchantment.ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments", b -> b);
    public static final DataComponentType<net.minecraft.world.item.component.ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", b -> b);

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name), builder.apply(DataComponentType.builder()).build());
    }
}
