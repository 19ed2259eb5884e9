/*
 * Starts a toilet emergency in two ways: a trigger command that builds a clogged toilet, and
 * eating enough food. The cores helper scans the box stored in the player's TOILET_EMERGENCY_DATA
 * for TOILET_CORE blocks, so it finds only cores inside that box. The data object is fetched once
 * and read again after later ticks, so it must be the same object that the handler updates. Boss
 * bars shown to the player and the map in the main hand are checked alongside the data.
 */
package org.syviro.funnypotion.handler.toilet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.block.FunnyPotionBlocks;
import org.syviro.funnypotion.block.custom.ToiletCoreBlock;
import org.syviro.funnypotion.data.FunnyPotionData;
import org.syviro.funnypotion.data.toilet.ToiletEmergencyData;
import standin.Host;
import standin.Launcher;

class ToiletEmergencyHandlerTest {
    /**
     * Walks every position in the stored bounds, inclusive at both ends, and keeps the core
     * positions. immutable() is needed because betweenClosed reuses one mutable position across
     * the walk.
     */
    private static List<BlockPos> cores(Host host, ToiletEmergencyData data) {
        List<BlockPos> cores = new ArrayList<>();
        BlockPos.betweenClosed(data.structureMinX, data.structureMinY, data.structureMinZ, data.structureMaxX, data.structureMaxY,
            data.structureMaxZ).forEach(p -> {
                if (host.level.getBlockState(p).is(FunnyPotionBlocks.TOILET_CORE.get())) {
                    cores.add(p.immutable());
                }
            });
        return cores;
    }

    @Test
    void aTriggeredCloggedToiletIsPlacedMappedAndCompletedAfterAPlunger() {
        Host host = Launcher.start();
        // The second reply line must echo the rule being set to true.
        assertEquals("[chat] [fprule] toilet.trigger.surface.clogged.coal = true", host.run("/fprule toilet trigger surface clogged coal").get(1));
        ToiletEmergencyData data = host.player.getData(FunnyPotionData.TOILET_EMERGENCY_DATA);
        List<BlockPos> cores = cores(host, data);
        assertEquals(4, cores.size(), "toilet_7 has four cores");
        assertTrue(cores.stream().allMatch(p -> host.level.getBlockState(p).getValue(ToiletCoreBlock.CLOGGED)));
        assertTrue(host.player.getMainHandItem().is(Items.FILLED_MAP));
        assertTrue(host.player.getMainHandItem().get(DataComponents.MAP_DECORATIONS).decorations().containsKey("toilet_target"));
        // Two boss bars must be shown while the emergency runs.
        assertEquals(2, ServerBossEvent.shownTo(host.player).size());

        BlockPos core = cores.get(1);
        // Standing on top of the second core found and sneaking for 40 ticks is the use action,
        // and the check shows that a clogged core does not count it.
        host.run("/tp " + (core.getX() + 0.5) + " " + (core.getY() + 1) + " " + (core.getZ() + 0.5));
        host.run("/act sneak on");
        host.run("/tick step 40");
        assertEquals(0, data.useProgressTicks, "a clogged core gives no progress");

        host.run("/act sneak off");
        host.run("/give Dev funnypotion:plunger");
        host.run("/act select 1");
        // The plunger, selected in slot 1, is used on the top face of that core. Sneaking for 170
        // ticks is then enough for the emergency to finish.
        host.run("/act use " + core.getX() + " " + core.getY() + " " + core.getZ() + " up");
        host.run("/act sneak on");
        host.run("/tick step 170");

        assertFalse(data.isActive());
        // Once the emergency is complete, a scan of the same bounds finds no cores left, and every
        // boss bar is gone.
        assertTrue(cores(host, data).isEmpty(), "the generated cores are cleaned up");
        assertTrue(ServerBossEvent.shownTo(host.player).isEmpty());
    }

    @Test
    void fiveFoodsStartAnEmergencyAndResetEndsIt() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:golden_apple 5");
        // After four golden apples the emergency must still be off, and the fifth apple starts it.
        for (int i = 0; i < 4; i++) {
            host.run("/act finish");
        }
        ToiletEmergencyData data = host.player.getData(FunnyPotionData.TOILET_EMERGENCY_DATA);
        assertFalse(data.isActive());
        host.run("/act finish");
        assertTrue(data.isActive());

        // The reset rule ends the running emergency and clears its boss bars.
        host.run("/fprule toilet reset");

        assertFalse(data.isActive());
        assertTrue(ServerBossEvent.shownTo(host.player).isEmpty());
    }
}
