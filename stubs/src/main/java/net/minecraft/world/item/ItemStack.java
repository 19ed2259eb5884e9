// Stand-in for Minecraft's ItemStack: an item, a count and the components changed from the item's defaults.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /** A non-empty stack: its item id, count and the saved components set on it (by id, each in its own codec). */
    public static final com.mojang.serialization.Codec<ItemStack> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
        net.minecraft.resources.Identifier.CODEC.fieldOf("id").forGetter(s -> BuiltInRegistries.ITEM.getKey(s.getItem())),
        com.mojang.serialization.Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
        net.minecraft.nbt.CompoundTag.CODEC.optionalFieldOf("components", new net.minecraft.nbt.CompoundTag()).forGetter(ItemStack::savedComponents)
    ).apply(i, ItemStack::fromSaved));
    /** Like CODEC, but an empty stack is written as an empty map and an empty map is read back as EMPTY. */
    public static final com.mojang.serialization.Codec<ItemStack> OPTIONAL_CODEC = new com.mojang.serialization.Codec<>() {
        public <T> com.mojang.serialization.DataResult<T> encode(ItemStack input, com.mojang.serialization.DynamicOps<T> ops, T prefix) {
            return input.isEmpty() ? com.mojang.serialization.DataResult.success(ops.emptyMap()) : CODEC.encode(input, ops, prefix);
        }

        public <T> com.mojang.serialization.DataResult<com.mojang.datafixers.util.Pair<ItemStack, T>> decode(com.mojang.serialization.DynamicOps<T> ops, T input) {
            boolean empty = ops.getMapValues(input).result().map(m -> m.findAny().isEmpty()).orElse(false);
            return empty ? com.mojang.serialization.DataResult.success(com.mojang.datafixers.util.Pair.of(EMPTY, input)) : CODEC.decode(ops, input);
        }
    };

    private final Item item;
    private int count;
    /** Components set (present value) or removed (empty value) on this stack. */
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(Holder<Item> item, int count) {
        this(item.value(), count);
    }

    private net.minecraft.nbt.CompoundTag savedComponents() {
        net.minecraft.nbt.CompoundTag out = new net.minecraft.nbt.CompoundTag();
        patch.forEach((type, value) -> {
            // Removed components are not written here; Minecraft's codec saves them too, as their
            // id prefixed with an exclamation mark.
            if (value.isPresent() && type.codec() != null) {
                out.store(String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type)), (com.mojang.serialization.Codec<Object>) type.codec(), value.get());
            }
        });
        return out;
    }

    @SuppressWarnings("unchecked")
    private static ItemStack fromSaved(net.minecraft.resources.Identifier id, int count, net.minecraft.nbt.CompoundTag components) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(id), count);
        for (String key : components.keySet()) {
            DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(net.minecraft.resources.Identifier.parse(key));
            if (type != null && type.codec() != null) {
                components.read(key, type.codec()).ifPresent(v -> stack.set(type, v));
            }
        }
        return stack;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Holder<Item> getItemHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem());
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** Shrinks the stack unless the entity is a player in creative mode. */
    public void consume(int amount, LivingEntity entity) {
        if (!(entity instanceof Player player && player.hasInfiniteMaterials())) {
            shrink(amount);
        }
    }

    /** Takes up to amount items off this stack into a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, newCount);
        copy.patch.putAll(patch);
        return copy;
    }

    /**
     * An empty source stack still gives a stack of the new item here, where Minecraft returns
     * EMPTY.
     */
    public ItemStack transmuteCopy(ItemLike newItem, int newCount) {
        ItemStack copy = new ItemStack(newItem, newCount);
        copy.patch.putAll(patch);
        return copy;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return getItemHolder().is(tag);
    }

    public boolean is(Holder<Item> other) {
        return getItem() == other.value();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> patched = patch.get(type);
        if (patched != null) {
            return (T) patched.orElse(null);
        }
        return isEmpty() ? null : (T) item.components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        T old = get(type);
        // The entry stays even when the value equals the item's default, unlike Minecraft, which
        // then drops it so such stacks still compare equal.
        patch.put(type, Optional.ofNullable(value));
        return old;
    }

    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> updater) {
        return set(type, updater.apply(getOrDefault(type, fallback)));
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        patch.put(type, Optional.empty());
        return old;
    }

    /** The components changed on this stack (removed ones map to an empty optional). */
    public Map<DataComponentType<?>, Optional<?>> getComponentsPatch() {
        return patch;
    }

    public net.minecraft.world.item.enchantment.ItemEnchantments getEnchantments() {
        return getOrDefault(DataComponents.ENCHANTMENTS, net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY);
    }

    /** Whether an enchanting table would take it: the stand-in's enchantable items are the damageable ones, not yet enchanted. */
    public boolean isEnchantable() {
        return isDamageableItem() && getEnchantments().isEmpty();
    }

    /** Adds the enchantment at the level (keeping a higher level already there). */
    public void enchant(net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> enchantment, int level) {
        // Always writes ENCHANTMENTS, where Minecraft writes stored enchantments on an enchanted
        // book.
        net.minecraft.world.item.enchantment.ItemEnchantments.Mutable mutable = new net.minecraft.world.item.enchantment.ItemEnchantments.Mutable(getEnchantments());
        mutable.set(enchantment, Math.max(level, getEnchantments().getLevel(enchantment)));
        set(DataComponents.ENCHANTMENTS, mutable.toImmutable());
    }

    /** Each attribute modifier the item gives in the slot. */
    public void forEachModifier(EquipmentSlot slot, java.util.function.BiConsumer<net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute>,
        net.minecraft.world.entity.ai.attributes.AttributeModifier> action) {
        getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, net.minecraft.world.item.component.ItemAttributeModifiers.EMPTY).forEach(slot, action);
    }

    public int getMaxStackSize() {
        return isEmpty() ? 1 : getItem().getMaxStackSize(this);
    }

    public boolean isStackable() {
        // Any damageable item counts as unstackable here; Minecraft only excludes damageable items
        // that are already damaged.
        return getMaxStackSize() > 1 && !isDamageableItem();
    }

    public boolean isDamageableItem() {
        // The unbreakable component is not checked here, unlike Minecraft, where an unbreakable
        // item is not damageable.
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getDamageValue() {
        return Math.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, Math.max(getMaxDamage(), 0));
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.clamp(damage, 0, getMaxDamage()));
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public boolean nextDamageWillBreak() {
        return isDamageableItem() && getDamageValue() >= getMaxDamage() - 1;
    }

    /** Wears the item without ever breaking it (not in creative). */
    public void hurtWithoutBreaking(int amount, Player player) {
        if (isDamageableItem() && !player.hasInfiniteMaterials()) {
            setDamageValue(Math.min(getDamageValue() + amount, getMaxDamage() - 1));
        }
    }

    /** Takes the amount off this stack (not in creative) and returns it as a stack of its own. */
    public ItemStack consumeAndReturn(int amount, LivingEntity entity) {
        ItemStack taken = copyWithCount(amount);
        consume(amount, entity);
        return taken;
    }

    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        hurtAndBreak(amount, entity, hand.asEquipmentSlot());
    }

    /** A hit with this stack: the item's hurtEnemy; true when the stack is a weapon. */
    public boolean hurtEnemy(LivingEntity target, LivingEntity attacker) {
        if (isEmpty()) {
            return false;
        }
        getItem().hurtEnemy(this, target, attacker);
        return has(DataComponents.WEAPON);
    }

    /** After a hit: the item's postHurtEnemy, then a weapon wears by its per-attack damage. */
    public void postHurtEnemy(LivingEntity target, LivingEntity attacker) {
        if (isEmpty()) {
            return;
        }
        getItem().postHurtEnemy(this, target, attacker);
        net.minecraft.world.item.component.Weapon weapon = get(DataComponents.WEAPON);
        if (weapon != null) {
            hurtAndBreak(weapon.itemDamagePerAttack(), attacker, EquipmentSlot.MAINHAND);
        }
    }

    /** How fast this stack breaks the block: the tool material's speed for tools, else 1. */
    public float getDestroySpeed(net.minecraft.world.level.block.state.BlockState state) {
        // The block state is ignored here; Minecraft asks the item's tool component for a speed
        // per block.
        return has(DataComponents.WEAPON) ? 1.5F : 1.0F;
    }

    /** Damages the item (not in creative); a fully worn item breaks and the stack shrinks. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem() || (entity instanceof Player p && p.hasInfiniteMaterials())) {
            return;
        }
        // Enchantments such as Unbreaking do not reduce the damage here, unlike Minecraft.
        int damage = getDamageValue() + amount;
        if (damage >= getMaxDamage()) {
            if (entity instanceof Player player) {
                net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerDestroyItemEvent(player, copy(),
                    slot == EquipmentSlot.MAINHAND ? InteractionHand.MAIN_HAND : slot == EquipmentSlot.OFFHAND ? InteractionHand.OFF_HAND : null));
            }
            shrink(1);
            setDamageValue(0);
        } else {
            setDamageValue(damage);
        }
    }

    public Rarity getRarity() {
        // An enchanted stack is not raised in rarity here, unlike Minecraft, which lifts common
        // and uncommon to rare and rare to epic.
        return getOrDefault(DataComponents.RARITY, Rarity.COMMON);
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public ItemUseAnimation getUseAnimation() {
        return getItem().getUseAnimation(this);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    /** A hash of the item and its components, not its count (the client's item model identity). */
    public static int hashItemAndComponents(ItemStack stack) {
        return stack.isEmpty() ? 0 : 31 * stack.getItem().hashCode() + stack.patch.hashCode();
    }

    /** Drawn with the enchantment glint. */
    public boolean hasFoil() {
        // The enchantment glint override component is ignored here; in Minecraft it decides the
        // glint before anything else.
        return getItem().isFoil(this) || !getEnchantments().isEmpty();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.patch, b.patch));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()) + (isDamaged() ? " (damage " + getDamageValue() + "/" + getMaxDamage() + ")" : "");
    }
}
