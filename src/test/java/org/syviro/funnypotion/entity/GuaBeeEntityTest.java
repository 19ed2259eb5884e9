/*
 * Tests the gua bee on a fresh host: summon places one through the console and reads it back by
 * the id parsed from the answer. The tests check its pickup of a dropped item and the advancement
 * triggers fired when it dies carrying an item.
 */
package org.syviro.funnypotion.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.entity.custom.GuaBeeEntity;
import standin.Host;
import standin.Launcher;
import standin.Recorder;

class GuaBeeEntityTest {
    private static GuaBeeEntity summon(Host host, String at) {
        String answer = host.run("/summon funnypotion:gua_bee " + at).get(0);
        // The regex keeps the digits of "id N)" in the answer; parseInt throws if the answer has
        // none.
        return (GuaBeeEntity) host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));
    }

    @Test
    void aGuaBeeFliesToADroppedStackAndTakesOneItem() {
        Host host = Launcher.start();
        GuaBeeEntity bee = summon(host, "3 65 3");
        // The five dirt are put straight into the world, not dropped by the player.
        ItemEntity dropped = new ItemEntity(host.level, 6.5, 64, 6.5, new ItemStack(Items.DIRT, 5));
        host.level.addFreshEntity(dropped);

        host.run("/tick step 120");

        // 120 ticks give the bee time to reach the stack about three blocks away on x and z.
        assertTrue(bee.getCarriedItem().is(Items.DIRT));
        assertEquals(1, bee.getCarriedItem().getCount());
        assertEquals(4, dropped.getItem().getCount(), "the rest of the stack stays on the ground");
    }

    @Test
    void aGuaBeeCarryingTntBlowsUpItsAttackerAndItsKillFiresTheTrigger() {
        Host host = Launcher.start();
        GuaBeeEntity bee = summon(host, "3 64 3");
        bee.setCarriedItem(new ItemStack(Items.TNT));
        // At 4 health the player is expected to die from the bee's TNT.
        host.player.setHealth(4.0F);
        host.run("/act attack " + bee.getId());

        host.run("/tick step 100");

        assertTrue(bee.isRemoved(), "the bee blew itself up");
        assertTrue(host.player.isDeadOrDying());
        // The latest criterion record must name the TNT kill trigger and the player.
        assertEquals("criterion funnypotion:killed_by_gua_bee_tnt for Dev", Recorder.last("criterion", 1).get(0));
    }

    @Test
    void killingAGuaBeeThatCarriesABowFiresItsAdvancementTrigger() {
        Host host = Launcher.start();
        GuaBeeEntity bee = summon(host, "2 64 2");
        bee.setCarriedItem(new ItemStack(Items.BOW));

        // A 100-damage player attack kills the bee at once, so the criterion is checked without
        // any tick.
        bee.hurtServer(host.level, host.level.damageSources().playerAttack(host.player), 100.0F);

        assertEquals("criterion funnypotion:kill_gua_bee_ranged for Dev", Recorder.last("criterion", 1).get(0));
    }
}
