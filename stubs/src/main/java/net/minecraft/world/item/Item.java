// Stand-in for Minecraft's Item: a kind of item, its default components and its use behaviour.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Map<DataComponentType<?>, Object> components;
    private final ResourceKey<Item> id;
    private final Item craftingRemainingItem;
    private final Item useRemainder;
    private final String descriptionPrefix;

    public Item(Properties properties) {
        this.components = Map.copyOf(properties.components);
        this.id = properties.id;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.useRemainder = properties.useRemainder;
        this.descriptionPrefix = properties.descriptionPrefix;
    }

    public static int getId(Item item) {
        return BuiltInRegistries.ITEM.getId(item);
    }

    /** The item of the number (air for an unknown number). */
    public static Item byId(int id) {
        Item item = BuiltInRegistries.ITEM.byId(id);
        return item == null ? Items.AIR : item;
    }

    /** The item placed by the block (air when the block has none). */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** The default components every new stack of this item starts with. */
    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public int getDefaultMaxStackSize() {
        return (Integer) components.getOrDefault(DataComponents.MAX_STACK_SIZE, 64);
    }

    public Item getCraftingRemainder() {
        return craftingRemainingItem;
    }

    public String getDescriptionId() {
        // Falls back to the registry key and then to a fixed key; Minecraft's Item fails to build
        // when no id was set on its properties.
        Identifier key = id != null ? id.identifier() : BuiltInRegistries.ITEM.getKey(this);
        return key == null ? "item.unregistered" : key.toLanguageKey(descriptionPrefix);
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }

    /** Right-click in the air: food starts being eaten, other items do nothing. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.has(DataComponents.KINETIC_WEAPON)) {
            // A spear is held charged while use is held.
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        // Only a food component starts use here; in Minecraft a consumable component alone, as on
        // a drinkable potion, is enough, and equippable items are swapped on.
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food == null) {
            return InteractionResult.PASS;
        }
        if (!player.canEat(food.canAlwaysEat())) {
            return InteractionResult.FAIL;
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Using the item ran its full time: food is eaten. Returns what the stack became. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        // A consumable without food does nothing here; Minecraft runs the consumable's own consume
        // step for any stack with a consumable component.
        if (food != null) {
            if (entity instanceof Player player) {
                player.getFoodData().eat(food);
            }
            level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 0.5F, 1.0F);
            net.minecraft.world.item.component.Consumable consumable = stack.get(DataComponents.CONSUMABLE);
            if (consumable != null) {
                consumable.applyEffects(level, stack, entity);
            }
            stack.consume(1, entity);
            if (useRemainder != null) {
                // What is left after use: the stack itself when it ran out, else a new item in the inventory.
                if (stack.isEmpty()) {
                    return new ItemStack(useRemainder);
                }
                if (entity instanceof Player player && !player.getInventory().add(new ItemStack(useRemainder))) {
                    player.drop(new ItemStack(useRemainder), false);
                }
            }
        }
        return stack;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        net.minecraft.world.item.component.Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        // Food without a consumable component still takes 32 ticks here; in Minecraft the
        // consumable component sets the use time.
        return stack.has(DataComponents.KINETIC_WEAPON) ? 72000 : consumable != null ? consumable.consumeTicks() : stack.has(DataComponents.FOOD) ? 32 : 0;
    }

    /** NeoForge's per-stack maximum stack size (the item's component by default). */
    public int getMaxStackSize(ItemStack stack) {
        return stack.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, net.minecraft.world.item.component.TooltipDisplay display,
                                java.util.function.Consumer<Component> tooltip, TooltipFlag flag) {
    }

    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    public float getAttackDamageBonus(Entity target, float damage, net.minecraft.world.damagesource.DamageSource source) {
        return 0.0F;
    }

    public void onCraftedPostProcess(ItemStack stack, Level level) {
    }

    /** What tooltips are built in (the stand-in keeps no extra context). */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        // Food always animates as eating here; Minecraft takes the animation from the consumable
        // component, so drinks show drinking.
        return stack.has(DataComponents.FOOD) ? ItemUseAnimation.EAT : ItemUseAnimation.NONE;
    }

    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        return false;
    }

    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    public boolean isFoil(ItemStack stack) {
        // Always false here; Minecraft's Item glints when the stack is enchanted.
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        ResourceKey<Item> id;
        Item craftingRemainingItem;
        Item useRemainder;
        net.minecraft.world.entity.EntityType<?> spawnEggType;
        String descriptionPrefix = "item";

        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, 64);
            components.put(DataComponents.RARITY, Rarity.COMMON);
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            return component(DataComponents.MAX_STACK_SIZE, maxStackSize);
        }

        public Properties durability(int maxDamage) {
            component(DataComponents.MAX_DAMAGE, maxDamage);
            component(DataComponents.DAMAGE, 0);
            return stacksTo(1);
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public Properties food(FoodProperties food) {
            return component(DataComponents.FOOD, food);
        }

        public Properties food(FoodProperties food, net.minecraft.world.item.component.Consumable consumable) {
            return food(food).component(DataComponents.CONSUMABLE, consumable);
        }

        /** The item left after eating or drinking this one. */
        public Properties usingConvertsTo(Item item) {
            this.useRemainder = item;
            return this;
        }

        public Properties spawnEgg(net.minecraft.world.entity.EntityType<?> type) {
            this.spawnEggType = type;
            return this;
        }

        /** A sword: the material's durability, attack damage (material bonus + damage) and speed, a weapon that wears by 1 a hit. */
        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            // Minecraft's sword also gets a tool component (fast on cobwebs, no block breaking in
            // creative), its material's repair items and enchantability; this stub sets none of
            // those.
            return weapon(material, attackDamage, attackSpeed);
        }

        /** A spear: the material's durability and attack damage; the charge figures are not modelled. */
        public Properties spear(ToolMaterial material, float swingSeconds, float damageMultiplier, float delaySeconds, float dismountSeconds,
                                float dismountSpeed, float knockbackSeconds, float knockbackSpeed, float damageSeconds, float damageSpeed) {
            component(DataComponents.KINETIC_WEAPON, new net.minecraft.world.item.component.KineticWeapon((int) (delaySeconds * 20.0F), damageMultiplier));
            return weapon(material, 0.0F, -2.8F);
        }

        private Properties weapon(ToolMaterial material, float attackDamage, float attackSpeed) {
            durability(material.durability());
            component(DataComponents.WEAPON, new net.minecraft.world.item.component.Weapon(1, 0.0F));
            return component(DataComponents.ATTRIBUTE_MODIFIERS, net.minecraft.world.item.component.ItemAttributeModifiers.builder()
                .add(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE, new net.minecraft.world.entity.ai.attributes.AttributeModifier(
                    Identifier.withDefaultNamespace("base_attack_damage"), attackDamage + material.attackDamageBonus(),
                    net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE), EquipmentSlot.MAINHAND)
                .add(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_SPEED, new net.minecraft.world.entity.ai.attributes.AttributeModifier(
                    Identifier.withDefaultNamespace("base_attack_speed"), attackSpeed,
                    net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE), EquipmentSlot.MAINHAND)
                .build());
        }

        public Properties craftRemainder(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }

        public Properties fireResistant() {
            // Does nothing in this stub; Minecraft gives the item a damage-resistant component so
            // its dropped form survives fire and lava.
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.descriptionPrefix = "block";
            return this;
        }

        public Properties useItemDescriptionPrefix() {
            this.descriptionPrefix = "item";
            return this;
        }
    }
}
