/*
 * Summons a block creature at (3, 64, 3) and makes Dev its owner. It then gives four tools, which
 * fill slots 0 to 3, and uses each in turn. Each step checks the creature's mode, its body
 * position or a world block, and later steps rely on the state left by earlier ones, so the order
 * of the steps matters.
 */
package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;
import org.syviro.funnypotion.theme.blockcreature.BlockCreatureMode;
import standin.Host;
import standin.Launcher;

class BlockCreatureItemsTest {
    @Test
    void theToolsSelectSwitchMoveAndReplaceAnOwnedCreature() {
        Host host = Launcher.start();
        String answer = host.run("/summon funnypotion:block_creature 3 64 3").get(0);
        BlockCreatureEntity creature = (BlockCreatureEntity) host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));
        // Ownership is set directly, and one tick passes before any tool is used.
        creature.setMyOwner(host.player);
        host.run("/tick step 1");
        host.run("/give Dev funnypotion:block_creature_selector");
        host.run("/give Dev funnypotion:block_creature_state_switcher");
        host.run("/give Dev funnypotion:block_creature_move_north");
        host.run("/give Dev funnypotion:block_creature_block_replacer");

        // The tool in slot 0 is used on the creature's block first. The tool in slot 1, used on
        // the same block, moves the mode one step past DEFAULT.
        host.run("/act use 3 64 3 up");
        host.run("/act select 1");
        host.run("/act use 3 64 3 up");
        assertEquals(BlockCreatureMode.DEFAULT.next(), creature.getCreatureMode());

        host.run("/act select 2");
        // Used in the air, the north mover puts the creature in CONTROL mode. It also shifts the
        // creature's body one block north, from z=3 to z=2.
        host.run("/act use");
        assertEquals(BlockCreatureMode.CONTROL, creature.getCreatureMode());
        assertEquals(new BlockPos(3, 64, 2), creature.getBodyBlockPos());

        host.run("/act select 3");
        // A lever in the off hand is refused with the must_be_full_block message. A gold block is
        // then accepted and written to the world at the creature's new position.
        host.run("/act offhand minecraft:lever");
        List<String> refused = host.run("/act use");
        String mustBeFull = Component.translatable("message.funnypotion.block_creature.must_be_full_block").getString();
        assertTrue(refused.contains("[chat] " + mustBeFull), "a lever is refused as not full: " + refused);
        host.run("/act offhand minecraft:gold_block");
        host.run("/act use");

        assertTrue(host.level.getBlockState(new BlockPos(3, 64, 2)).is(Blocks.GOLD_BLOCK), "the world block is replaced");
    }
}
