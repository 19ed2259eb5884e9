package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

/**
 * For each of four mobs, gives the player its spawn egg and uses it on top of block (x, 63, 3). It
 * then checks that exactly one entity appears in the block above, with the right registry type and
 * maximum health, and that the egg is used up.
 */
class SpawnEggItemsTest {
    @Test
    void eachSpawnEggSpawnsItsMobWithItsAttributes() {
        Host host = Launcher.start();
        String[] mobs = {"gua_bee", "ice_bee", "block_creature", "op2trash"};
        // Expected maximum health for each entry in mobs, at the same index.
        float[] health = {16.0F, 16.0F, 40.0F, 20.0F};
        for (int i = 0; i < mobs.length; i++) {
            host.run("/give Dev funnypotion:" + mobs[i] + "_spawn_egg");
            // Each egg is used two blocks further along x (3, 5, 7, 9), so each search box holds
            // only the mob just spawned.
            host.run("/act use " + (3 + 2 * i) + " 63 3 up");
            List<Entity> spawned = host.entitiesIn(new AABB(3 + 2 * i, 64, 3, 4 + 2 * i, 65, 4));
            assertEquals(1, spawned.size(), mobs[i]);
            assertEquals("funnypotion:" + mobs[i], String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(spawned.get(0).getType())));
            assertEquals(health[i], ((LivingEntity) spawned.get(0)).getMaxHealth(), mobs[i]);
            assertEquals(0, host.player.getMainHandItem().getCount(), "the egg is used up");
        }
    }
}
