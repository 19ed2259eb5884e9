/*
 * Checks the watermelon knife and the half items. The knife turns a ripe melon into a half, drops
 * one ripe half and costs one durability. Breaking that half drops another ripe half, and cutting
 * a hollow half removes it and drops four peels. A second test places a golden half item as a half
 * block, while the full block still maps to the full item.
 */
package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.block.FunnyPotionBlocks;
import org.syviro.funnypotion.block.custom.WatermelonBlock;
import standin.Host;
import standin.Launcher;

class WatermelonKnifeItemTest {
    /**
     * Adds up the stack sizes of the given item over item entities in the block's box grown by one
     * on each side, so two drops of one each give 2.
     */
    private static int dropped(Host host, BlockPos pos, Item item) {
        List<ItemEntity> items = host.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1.0));
        return items.stream().filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }

    @Test
    void theKnifeCutsAMelonInHalfWhichBreaksIntoAHalfAndAHollowHalfIntoPeel() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:watermelon_knife");
        // The player stands south of the melon (z 8.5 against 6), and this position sets the
        // FACING that is checked below.
        host.run("/tp 6.5 64 8.5");
        host.run("/setblock 6 64 6 funnypotion:watermelon_ripe");
        host.run("/act use 6 64 6 up");

        BlockState half = host.level.getBlockState(new BlockPos(6, 64, 6));
        assertTrue(half.getValue(WatermelonBlock.HALF));
        assertEquals(Direction.NORTH, half.getValue(WatermelonBlock.FACING), "the cut side faces the player, to the south");
        assertEquals(1, dropped(host, new BlockPos(6, 64, 6), FunnyPotionItems.WATERMELON_RIPE_HALF.get()));
        assertEquals(1, host.player.getMainHandItem().getDamageValue());
        host.run("/act break 6 64 6");
        // The count includes the half dropped by the cut, so 1 from the cut plus 1 from the break
        // makes 2.
        assertEquals(2, dropped(host, new BlockPos(6, 64, 6), FunnyPotionItems.WATERMELON_RIPE_HALF.get()), "a broken half drops its half");
        assertEquals(0, dropped(host, new BlockPos(6, 64, 6), FunnyPotionItems.WATERMELON_RIPE.get()));

        host.run("/setblock 6 64 9 funnypotion:watermelon_hollow[half=true]");
        host.run("/act use 6 64 9 up");

        // The hollow half is removed outright instead of being left as a smaller piece.
        assertTrue(host.level.getBlockState(new BlockPos(6, 64, 9)).isAir());
        assertEquals(4, dropped(host, new BlockPos(6, 64, 9), FunnyPotionItems.WATERMELON_PEEL.get()));
    }

    @Test
    void aHalfItemPlacesAHalfButTheBlockStaysTheFullItems() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:watermelon_golden_half");
        host.run("/act use 3 63 3 up");

        assertTrue(host.level.getBlockState(new BlockPos(3, 64, 3)).getValue(WatermelonBlock.HALF));
        assertEquals(FunnyPotionItems.WATERMELON_GOLDEN.get(), FunnyPotionBlocks.WATERMELON_GOLDEN.get().asItem());
    }
}
