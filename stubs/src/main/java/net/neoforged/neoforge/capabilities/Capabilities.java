// Stand-in for NeoForge's Capabilities: the item capabilities: containers' block entities and players' inventories.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.VanillaContainerWrapper;

public final class Capabilities {
    private Capabilities() {
    }

    public static final class Item {
        /**
         * Any Container block entity is wrapped whatever the side, while NeoForge answers only
         * through registered providers and gives sided containers a per-side view.
         */
        public static final BlockCapability<ResourceHandler<ItemResource>, Direction> BLOCK = new BlockCapability<>(
            (level, pos, side) -> level.getBlockEntity(pos) instanceof Container c ? new VanillaContainerWrapper(c) : null);
        public static final EntityCapability<ResourceHandler<ItemResource>, Direction> ENTITY = new EntityCapability<>(
            (entity, side) -> entity instanceof Player p ? new VanillaContainerWrapper(p.getInventory()) : null);

        private Item() {
        }
    }

    /** The older item-handler capability. */
    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Direction> BLOCK = new BlockCapability<>(
            (level, pos, side) -> level.getBlockEntity(pos) instanceof Container c ? new InvWrapper(c) : null);

        private ItemHandler() {
        }
    }
}
