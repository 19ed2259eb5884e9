/*
 * Checks how a block creature dies: after summoning it, reading it back by the id in the console's
 * answer and wearing it down to 1 health, a final hit must remove it, clear its body block and
 * cost the player no more health.
 */
package org.syviro.funnypotion.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.entity.custom.BlockCreatureEntity;
import standin.Host;
import standin.Launcher;

class BlockCreatureEntityTest {
    @Test
    void aKilledCreatureLeavesNoBodyBlockAndStopsRammingWhileItDies() {
        Host host = Launcher.start();
        String answer = host.run("/summon funnypotion:block_creature 1 64 2").get(0);
        BlockCreatureEntity creature = (BlockCreatureEntity) host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));
        host.run("/tick step 2");
        host.run("/act attack " + creature.getId());
        host.run("/tick step 10");
        // Setting health to 1 makes the next attack lethal.
        creature.setHealth(1.0F);
        host.run("/tick step 10");
        // Health and body position are taken just before the killing hit, so the checks after 25
        // ticks cover only the dying time.
        float health = host.player.getHealth();
        BlockPos body = creature.getBodyBlockPos();

        host.run("/act attack " + creature.getId());
        host.run("/tick step 25");

        assertTrue(creature.isRemoved());
        assertTrue(host.level.getBlockState(body).isAir(), "the body block is gone");
        assertEquals(health, host.player.getHealth(), "a dying creature rams no more");
    }
}
