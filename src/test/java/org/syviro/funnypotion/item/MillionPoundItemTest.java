/*
 * Checks three effects of the million pound item. Using it repairs damaged shears in the inventory
 * and starts the item's cooldown. Interacting with a summoned gua_bee tames it for the player.
 * Interacting with a zombie and then a skeleton makes each of them target the other.
 */
package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

class MillionPoundItemTest {
    private static int summon(Host host, String what) {
        // Takes the digits after "id " and before a closing parenthesis in the first line of the
        // summon reply. If a line has no such match, replaceAll leaves it as it is and parseInt
        // throws.
        return Integer.parseInt(host.run("/summon " + what).get(0).replaceAll(".*id (\\d+)\\).*", "$1"));
    }

    @Test
    void theMillionPoundRepairsGearTamesAndSetsTwoMobsOnEachOther() {
        Host host = Launcher.start();
        ItemStack shears = new ItemStack(Items.SHEARS);
        // A damage of 30 gives a clear change to look for: the assertion below expects 0 after one
        // use.
        shears.setDamageValue(30);
        host.player.getInventory().add(shears);
        host.run("/give Dev funnypotion:million_pound");
        host.run("/act select 1");
        host.run("/act use");
        assertEquals(0, shears.getDamageValue());
        assertTrue(host.player.getCooldowns().isOnCooldown(host.player.getMainHandItem()));

        int bee = summon(host, "funnypotion:gua_bee 2 64 2");
        host.run("/act interact " + bee);
        assertTrue(((TamableAnimal) host.level.getEntity(bee)).isOwnedBy(host.player));

        int zombie = summon(host, "minecraft:zombie 6 64 2");
        int skeleton = summon(host, "minecraft:skeleton 8 64 2");
        host.run("/act interact " + zombie);
        host.run("/act interact " + skeleton);
        assertSame(host.level.getEntity(skeleton), ((Mob) host.level.getEntity(zombie)).getTarget());
        assertSame(host.level.getEntity(zombie), ((Mob) host.level.getEntity(skeleton)).getTarget());
    }
}
