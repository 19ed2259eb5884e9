/*
 * Places a toilet core and uses a plunger on it twice. While the core is unclogged, the use only
 * shows an action-bar notice. After the core is clogged through its block entity, the use clears
 * the flag in both the block entity and the block state's CLOGGED property.
 */
package org.syviro.funnypotion.block;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.block.custom.ToiletCoreBlock;
import org.syviro.funnypotion.block.entity.ToiletCoreBlockEntity;
import standin.Host;
import standin.Launcher;

class ToiletCoreBlockTest {
    @Test
    void aPlungerUnclogsAClogCore() {
        Host host = Launcher.start();
        BlockPos pos = new BlockPos(3, 64, 0);
        host.run("/setblock 3 64 0 funnypotion:toilet_core");
        host.run("/give Dev funnypotion:plunger");
        assertTrue(host.run("/act use 3 64 0 up").stream().anyMatch(l -> l.startsWith("[actionbar]")), "an unclogged core only gives a notice");

        ToiletCoreBlockEntity core = (ToiletCoreBlockEntity) host.level.getBlockEntity(pos);
        // setClogged is expected to mirror the flag into the block state, which the next line
        // checks before plunging.
        core.setClogged(true);
        assertTrue(host.level.getBlockState(pos).getValue(ToiletCoreBlock.CLOGGED));
        host.run("/act use 3 64 0 up");

        assertFalse(core.isClogged());
        assertFalse(host.level.getBlockState(pos).getValue(ToiletCoreBlock.CLOGGED));
    }
}
