/*
 * Keeps two separate lists for a hive block: up to five item stacks, which are added whole and
 * removed at random, and up to three saved bee tags. Each mutator marks the entity dirty and
 * pushes a block update. When the static serverTick runs at a time that is neither rainy nor
 * night, it empties the occupant list and respawns each bee from its tag. Both lists are saved
 * under their own keys. The client update tag adds only the occupant list to the base tag.
 */
package org.syviro.funnypotion.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.syviro.funnypotion.block.FunnyPotionBlockEntities;
import org.syviro.funnypotion.entity.custom.IceBeeEntity;

/**
 * 冰蜂巢方块实体，存储最多5个特殊物品与蜜蜂。
 */
public class IceBeehiveBlockEntity extends BlockEntity {
    private static final String STORED_ITEMS_KEY = "StoredItems";
    private static final String OCCUPANTS_KEY = "Occupants";

    /**
     * 最多可存放的物品数量。
     */
    public static final int MAX_STORED_ITEMS = 5;

    /**
     * The capacity argument is only an initial size. The limit of five is enforced by isFull,
     * addItem and loadAdditional.
     */
    private final List<ItemStack> storedItems = new ArrayList<>(MAX_STORED_ITEMS);
    /**
     * serverTick reads each entry back, expecting an "id" entity-type string and optionally "x",
     * "y" and "z" coordinates.
     */
    private final List<CompoundTag> occupants = new ArrayList<>();
    private final Random random = new Random();

    public IceBeehiveBlockEntity(BlockPos pos, BlockState blockState) {
        super(FunnyPotionBlockEntities.ICE_BEE_NEST_BLOCK_ENTITY.get(), pos, blockState);
    }

    public List<ItemStack> getStoredItems() {
        return Collections.unmodifiableList(this.storedItems);
    }

    public int getStoredItemCount() {
        return this.storedItems.size();
    }

    public boolean isFull() {
        // Uses >= so that any size at or above 5 counts as full.
        return this.storedItems.size() >= MAX_STORED_ITEMS;
    }

    public boolean addItem(ItemStack stack) {
        if (this.isFull() || stack.isEmpty()) {
            return false;
        }
        // The whole stack is copied with its count, so a stack of 10 still takes only one of the
        // five slots.
        this.storedItems.add(stack.copy());
        this.markUpdated();
        return true;
    }

    public ItemStack popRandomItem() {
        if (this.storedItems.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // With 3 items, nextInt(3) picks index 0, 1 or 2 with equal chance, and the items after
        // the removed one shift down.
        int index = this.random.nextInt(this.storedItems.size());
        ItemStack removed = this.storedItems.remove(index);
        this.markUpdated();
        return removed;
    }

    public void clearStoredItems() {
        this.storedItems.clear();
        this.markUpdated();
    }

    public List<CompoundTag> getOccupants() {
        return Collections.unmodifiableList(this.occupants);
    }

    public int getOccupantCount() {
        return this.occupants.size();
    }

    public boolean hasSpace() {
        // The limit is 3, taken from getMaxOccupants.
        return this.occupants.size() < getMaxOccupants();
    }

    public void addOccupant(CompoundTag beeData) {
        if (!this.hasSpace()) {
            // A bee offered to a full hive is ignored without any result, so callers that need to
            // know must check hasSpace first.
            return;
        }
        // The tag is kept as passed, not copied.
        this.occupants.add(beeData);
        this.markUpdated();
    }

    public List<CompoundTag> releaseAllOccupants() {
        // Copies the list before clearing it, so the returned list keeps the entries.
        List<CompoundTag> released = new ArrayList<>(this.occupants);
        this.occupants.clear();
        this.markUpdated();
        return released;
    }

    /**
     * Once it neither rains nor is night (the enter goal's reasons), each bee comes back out as it
     * went in (name, health, age, carried item), at its saved position, with this hive as its home
     * and a short time in which it cannot enter again.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, IceBeehiveBlockEntity hive) {
        // Takes the time within one 24000-tick day. Times strictly between 13000 and 23000 count
        // as night. For example, 18000 keeps bees inside, while 12000 or 23000 lets them out. An
        // empty hive returns early.
        long dayTime = level.getOverworldClockTime() % 24000;
        if (hive.occupants.isEmpty() || level.isRaining() || (dayTime > 13000 && dayTime < 23000)) {
            return;
        }
        for (CompoundTag beeData : hive.releaseAllOccupants()) {
            // If the id names no entity type, or create returns null, the Optional is empty and
            // nothing spawns. That tag is lost, because releaseAllOccupants has already cleared
            // the list.
            EntityType.byString(beeData.getStringOr("id", "")).map(type -> type.create(level, EntitySpawnReason.LOAD)).ifPresent(entity -> {
                // load restores the saved state first, and snapTo then overrides the position and
                // sets the rotation to zero.
                entity.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), beeData));
                // Missing coordinates fall back to the block centre one block up. For example, a
                // hive at (10, 64, -3) gives (10.5, 65.0, -2.5).
                entity.snapTo(beeData.getDoubleOr("x", pos.getX() + 0.5D), beeData.getDoubleOr("y", pos.getY() + 1.0D),
                        beeData.getDoubleOr("z", pos.getZ() + 0.5D), 0.0F, 0.0F);
                if (entity instanceof IceBeeEntity bee) {
                    bee.setHivePos(pos);
                    // 400 ticks is 20 seconds at 20 ticks per second, so a bee released in
                    // daylight does not re-enter at once.
                    bee.setCannotEnterHiveTicks(400);
                }
                level.addFreshEntity(entity);
            });
        }
    }

    /**
     * 最多可居住的蜜蜂数量。
     */
    public static int getMaxOccupants() {
        // This is a fixed limit, read by hasSpace.
        return 3;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // An empty list is not written. Because loadAdditional only replaces a list when its key
        // is present, an absent key leaves that list as it was.
        if (!this.storedItems.isEmpty()) {
            output.store(STORED_ITEMS_KEY, ItemStack.CODEC.listOf(), this.storedItems);
        }
        if (!this.occupants.isEmpty()) {
            output.store(OCCUPANTS_KEY, CompoundTag.CODEC.listOf(), this.occupants);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        input.read(STORED_ITEMS_KEY, ItemStack.CODEC.listOf()).ifPresent(savedItems -> {
            this.storedItems.clear();
            // Only the first five saved entries are considered, and empty stacks among them are
            // skipped. For example, seven saved entries with one empty among the first five load
            // as four items.
            int limit = Math.min(MAX_STORED_ITEMS, savedItems.size());
            for (int i = 0; i < limit; i++) {
                ItemStack stack = savedItems.get(i);
                if (!stack.isEmpty()) {
                    this.storedItems.add(stack.copy());
                }
            }
        });

        input.read(OCCUPANTS_KEY, CompoundTag.CODEC.listOf()).ifPresent(savedOccupants -> {
            this.occupants.clear();
            for (CompoundTag tag : savedOccupants) {
                // Copies each tag so the entity owns its own entries.
                this.occupants.add(tag.copy());
            }
        });
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Builds on the base update tag and adds only the occupant list, so stored items are not
        // sent in this tag.
        CompoundTag tag = super.getUpdateTag(registries);
        ListTag occupantsList = new ListTag();
        for (CompoundTag occupant : this.occupants) {
            occupantsList.add(occupant.copy());
        }
        // The list is always written, even when empty, so the client's loadAdditional finds the
        // key and clears any occupants it still shows.
        tag.put(OCCUPANTS_KEY, occupantsList);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    private void markUpdated() {
        this.setChanged();
        if (this.level != null) {
            // Flag 2 notifies clients without changing the block state.
            BlockState state = this.getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, state, state, 2);
        }
    }
}
