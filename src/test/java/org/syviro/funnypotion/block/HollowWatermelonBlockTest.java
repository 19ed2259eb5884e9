/*
 * Stores an item in a hollow watermelon by using the item on it, then breaks the melon and checks
 * what the stored item does. A stored TNT explodes at the block centre with radius 4, blows away
 * the floor beside the melon and drops no TNT item. A stored sword hurts the player who breaks the
 * melon.
 */
package org.syviro.funnypotion.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.block.entity.HollowWatermelonBlockEntity;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

class HollowWatermelonBlockTest {
    @Test
    void aStoredTntExplodesWhenTheMelonIsBroken() {
        Host host = Launcher.start();
        host.run("/setblock 4 64 4 funnypotion:watermelon_hollow");
        host.run("/give Dev minecraft:tnt 2");
        // Using the melon while holding two TNT stores exactly one, so one stays in the main hand.
        host.run("/act use 4 64 4 up");
        HollowWatermelonBlockEntity melon = (HollowWatermelonBlockEntity) host.level.getBlockEntity(new BlockPos(4, 64, 4));
        assertTrue(melon.getStoredItem().is(Items.TNT));
        assertEquals(1, host.player.getMainHandItem().getCount(), "exactly one TNT goes in");

        host.run("/act break 4 64 4");

        // Recorder keeps the explosions that happened; the newest must be centred on the block, at
        // (4.50, 64.50, 4.50), with radius 4.0.
        assertTrue(Recorder.last("explosion", 1).get(0).startsWith("explosion 4.50 64.50 4.50 radius=4.0"), Recorder.last("explosion", 1).toString());
        assertTrue(host.level.getBlockState(new BlockPos(4, 63, 5)).isAir(), "the floor next to the melon is blown away");
        // No TNT item entity may lie within 1.5 blocks of the melon after the blast.
        assertFalse(host.level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, new net.minecraft.world.phys.AABB(new BlockPos(4, 64, 4)).inflate(1.5))
                .stream().anyMatch(e -> e.getItem().is(Items.TNT)), "the TNT does not drop");
    }

    @Test
    void aStoredSwordHurtsThePlayerWhoBreaksTheMelon() {
        Host host = Launcher.start();
        host.run("/setblock 2 64 2 funnypotion:watermelon_hollow");
        host.run("/give Dev minecraft:diamond_sword");
        host.run("/act use 2 64 2 up");
        host.run("/act break 2 64 2");
        // The diamond sword's attack damage: 6 over the base 1.
        assertEquals(13.0F, host.player.getHealth());
    }
}
