/*
 * Implements a container item that stores other items as an ordered list of one-item layers. Using
 * it takes one item from the other hand and appends it as a new layer, up to 128; sneaking while
 * using removes the last layer and gives it back. Layers live in the container data component.
 * getLayers also reads an older list kept under custom data, and setLayers always rewrites the
 * container component and strips that older list, so a stack is migrated the first time it
 * changes. The static getLayers, setLayers and tooltip preview are shared with the other layered
 * items.
 */
package org.syviro.funnypotion.item.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class LayeredStackItem extends Item {
    /**
     * Key of the older custom data list that getLayers still reads and setLayers removes.
     */
    private static final String LAYERS_KEY = "LayeredItems";
    /**
     * Key inside each older list entry that holds an encoded item stack.
     */
    private static final String STACK_KEY = "stack";
    /**
     * Cap on the number of layers, enforced when adding, reading and writing.
     */
    private static final int MAX_LAYERS = 128;
    private static final int TOOLTIP_PREVIEW_LIMIT = 5;

    public LayeredStackItem(Properties properties) {
        // Stack size is forced to 1, so the layer data always belongs to exactly one item.
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack container = player.getItemInHand(hand);

        if (player.isShiftKeyDown()) {
            return popLastLayer(player, container);
        }

        // New layers come from the hand that does not hold the container.
        InteractionHand otherHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack source = player.getItemInHand(otherHand);
        // An empty hand has nothing to add, and an item of this same kind is refused, so it is
        // never stored as a layer of itself.
        if (source.isEmpty() || source.is(this)) {
            return InteractionResult.PASS;
        }

        List<ItemStack> layers = getLayers(container);
        // At 128 layers adding fails; the message is sent only from the server so it shows once.
        if (layers.size() >= MAX_LAYERS) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.translatable("item.funnypotion.layered_stack_item.full"));
            }
            return InteractionResult.FAIL;
        }

        // One unit is copied in as the new layer; the source loses that unit only outside creative
        // mode.
        layers.add(source.copyWithCount(1));
        setLayers(container, layers);

        if (!player.getAbilities().instabuild) {
            source.shrink(1);
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack itemStack,
                                TooltipContext context,
                                TooltipDisplay display,
                                Consumer<Component> builder,
                                TooltipFlag tooltipFlag) {
        appendLayerPreviewTooltip(itemStack, builder);
    }

    public static void appendLayerPreviewTooltip(ItemStack itemStack, Consumer<Component> builder) {
        List<ItemStack> layers = getLayers(itemStack);
        // At most five layers are listed; with eight layers, five lines are shown and a closing
        // line reports the other 3.
        int preview = Math.min(TOOLTIP_PREVIEW_LIMIT, layers.size());
        for (int i = 0; i < preview; i++) {
            builder.accept(Component.literal("• ")
                    .withStyle(ChatFormatting.BLUE)
                    .append(layers.get(i).getHoverName()));
        }

        if (layers.size() > preview) {
            int hiddenCount = layers.size() - preview;
            builder.accept(Component.literal("... 还有 " + hiddenCount + " 项")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    public static List<ItemStack> getLayers(ItemStack container) {
        // Read structured storage first, then fallback to legacy custom_data.
        ItemContainerContents contents = container.get(DataComponents.CONTAINER);
        if (contents != null) {
            // Copies come from the component with empty slots filtered out and at most 128 kept;
            // an empty result falls through to the older data.
            List<ItemStack> fromContainer = contents.allItemsCopyStream()
                    .filter(stack -> !stack.isEmpty())
                    .limit(MAX_LAYERS)
                    .toList();
            if (!fromContainer.isEmpty()) {
                // Wrapped in a mutable list because toList is unmodifiable and callers add and
                // remove layers.
                return new ArrayList<>(fromContainer);
            }
        }

        // copyTag gives a working copy; a stack without custom data reads as an empty tag and
        // yields no layers.
        CompoundTag tag = container.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        Optional<ListTag> listOptional = tag.getList(LAYERS_KEY);
        if (listOptional.isEmpty()) {
            return new ArrayList<>();
        }

        ListTag list = listOptional.get();
        List<ItemStack> layers = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            Tag rawTag = list.get(i);
            // Compound entries are decoded from their stack key; an entry that fails to decode, or
            // decodes to an empty stack, falls through to the string check.
            if (rawTag instanceof CompoundTag entryTag) {
                var parsed = entryTag.read(STACK_KEY, ItemStack.CODEC)
                        .filter(stack -> !stack.isEmpty());
                // Mapping through add is present only when a stack was decoded, so presence means
                // the layer was taken.
                if (parsed.map(layers::add).isPresent()) {
                    continue;
                }
            }

            // Fallback: entries stored as plain item id strings.
            String rawId = list.getStringOr(i, "");
            if (rawId.isEmpty()) {
                continue;
            }

            // Strings that are not valid identifiers, or that name no registered item, are skipped
            // without error.
            Identifier itemId = Identifier.tryParse(rawId);
            if (itemId == null) {
                continue;
            }

            BuiltInRegistries.ITEM.getOptional(itemId)
                    .ifPresent(item -> layers.add(new ItemStack(item)));
        }

        return layers;
    }

    public static void setLayers(ItemStack container, List<ItemStack> layers) {
        List<ItemStack> normalized = new ArrayList<>();
        // Only the first 128 entries are read; empty stacks are dropped and the rest are copied.
        int limit = Math.min(MAX_LAYERS, layers.size());
        for (int i = 0; i < limit; i++) {
            ItemStack layer = layers.get(i);
            if (!layer.isEmpty()) {
                normalized.add(layer.copy());
            }
        }

        // With no layers left, the component is removed rather than stored empty, so a later
        // getLayers falls to the older data, which this method clears next.
        if (normalized.isEmpty()) {
            container.remove(DataComponents.CONTAINER);
        } else {
            container.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(normalized));
        }

        // The older list is stripped on every write, and custom data is removed entirely only when
        // nothing else is left in it, so other keys are kept.
        CompoundTag legacy = container.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        legacy.remove(LAYERS_KEY);
        if (legacy.isEmpty()) {
            container.remove(DataComponents.CUSTOM_DATA);
        } else {
            container.set(DataComponents.CUSTOM_DATA, CustomData.of(legacy));
        }
    }

    private InteractionResult popLastLayer(Player player, ItemStack container) {
        List<ItemStack> layers = getLayers(container);
        if (layers.isEmpty()) {
            return InteractionResult.PASS;
        }

        // The most recently added layer comes off first, and the shorter list is written back
        // before the item is handed out.
        ItemStack last = layers.remove(layers.size() - 1);
        setLayers(container, layers);

        // The removed layer goes into the inventory or, if that is full, is dropped at the player.
        if (!player.getInventory().add(last)) {
            player.drop(last, false);
        }

        return InteractionResult.SUCCESS;
    }
}
