/*
 * Tests the ice bee on a fresh host: summon reads the bee back by the id in the console's answer.
 * The tests cover its ranged ice attack, its taking one item from a dropped stack once it has a
 * hive, and a night in its nest, where the bee leaves the world, is held as one occupant and comes
 * back out by day with its name, health, age and hive kept.
 */
package org.syviro.funnypotion.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.block.entity.IceBeehiveBlockEntity;
import org.syviro.funnypotion.effect.FunnyPotionEffects;
import org.syviro.funnypotion.entity.custom.IceBeeEntity;
import standin.Host;
import standin.Launcher;

class IceBeeEntityTest {
    private static IceBeeEntity summon(Host host, String at) {
        String answer = host.run("/summon funnypotion:ice_bee " + at).get(0);
        return (IceBeeEntity) host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));
    }

    @Test
    void anAngeredIceBeeShootsIceThatChillsItsTarget() {
        Host host = Launcher.start();
        IceBeeEntity bee = summon(host, "0.5 64 6");
        // Hitting the bee is what angers it.
        host.run("/act attack " + bee.getId());

        host.run("/tick step 80");

        assertTrue(bee.isAngry());
        // The ICEB effect on the player shows a shard landed.
        assertNotNull(host.player.getEffect(FunnyPotionEffects.ICEB), "hit by an ice shard");
        assertTrue(host.player.getHealth() < host.player.getMaxHealth());
    }

    @Test
    void anIceBeeWithAHiveTakesOneItemFromADroppedStack() {
        Host host = Launcher.start();
        host.run("/setblock 20 64 20 funnypotion:ice_bee_nest");
        IceBeeEntity bee = summon(host, "22 65 22");
        // Linking the bee to the placed nest gives it a hive before the dropped stack appears.
        bee.setHivePos(new BlockPos(20, 64, 20));
        ItemEntity dropped = new ItemEntity(host.level, 24.5, 64, 22.5, new ItemStack(Items.DIRT, 5));
        host.level.addFreshEntity(dropped);

        host.run("/tick step 100");

        assertEquals(4, dropped.getItem().getCount(), "the bee took one item and the rest of the stack stays on the ground");
        assertTrue(dropped.isAlive());
    }

    @Test
    void atNightAnIceBeeGoesIntoItsNestAsOneOccupantAndByDayItComesBackOut() {
        Host host = Launcher.start();
        host.run("/setblock 30 64 30 funnypotion:ice_bee_nest");
        IceBeeEntity bee = summon(host, "30.5 65 31");
        bee.setCustomName(Component.literal("Frosty"));
        bee.setHealth(7.0F);
        // Name, health 7 and age 6000 are set so each can be compared when the bee comes back out.
        bee.setAge(6000);
        // 13001 is night, and the bee sits one block above the nest it should enter.
        host.level.setDayTime(13001);

        host.run("/tick step 5");

        IceBeehiveBlockEntity nest = (IceBeehiveBlockEntity) host.level.getBlockEntity(new BlockPos(30, 64, 30));
        assertTrue(bee.isRemoved());
        assertEquals(1, nest.getOccupantCount(), "one bee, one place");
        // 23000 is day, so the next tick should release the occupant.
        host.level.setDayTime(23000);
        host.run("/tick step 1");

        assertEquals(0, nest.getOccupantCount());
        // A new lookup within two blocks of the nest is needed because the original bee object was
        // removed on entry.
        IceBeeEntity out = host.level.getEntitiesOfClass(IceBeeEntity.class, new AABB(new BlockPos(30, 64, 30)).inflate(2), e -> true).getFirst();
        assertEquals(new BlockPos(30, 64, 30), out.getHivePos());
        assertTrue(out.getCannotEnterHiveTicks() > 0);
        assertEquals("Frosty", out.getCustomName().getString(), "the bee comes out as it went in");
        assertEquals(7.0F, out.getHealth());
        assertTrue(out.getAge() > 5000, "still waiting to breed again");
    }
}
