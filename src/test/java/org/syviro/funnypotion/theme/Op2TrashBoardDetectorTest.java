/*
 * Sets up, along x, a trash block, two backboards and then clay, with snow placed away from the
 * row. After 25 ticks it checks that clay takes the TRASH tier through the chain of boards while
 * snow gets no tier. It then checks that placing clay anywhere removes it.
 */
package org.syviro.funnypotion.theme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.theme.op2trash.Op2TrashRules;
import org.syviro.funnypotion.theme.op2trash.Op2TrashTier;
import standin.Host;
import standin.Launcher;

class Op2TrashBoardDetectorTest {
    @Test
    void aBlockNextToABackboardTakesTheTierBlocksTierAndThenVanishesWhenPlaced() {
        Host host = Launcher.start();
        host.run("/setblock 5 64 5 funnypotion:op2trash_trash_block");
        host.run("/fill 6 64 5 7 64 5 funnypotion:op2trash_board_back");
        host.run("/setblock 8 64 5 minecraft:clay");
        host.run("/setblock 5 64 7 minecraft:snow_block");

        host.run("/tick step 25");

        // The clay touches only the second board, so its tier comes from the trash block through
        // both boards.
        assertEquals(Op2TrashTier.TRASH, Op2TrashRules.classifiedTier(host.level, Blocks.CLAY), "two boards away, through the chain");
        assertNull(Op2TrashRules.classifiedTier(host.level, Blocks.SNOW_BLOCK), "not beside a board");
        host.run("/give Dev minecraft:clay");
        // Clay is placed at (0, 64, 2), away from the row, so its removal follows from its tier
        // and not from where it sits.
        host.run("/act use 0 63 2 up");
        assertTrue(host.level.getBlockState(new net.minecraft.core.BlockPos(0, 64, 2)).isAir(), "a low tier block is removed on placement");
    }
}
