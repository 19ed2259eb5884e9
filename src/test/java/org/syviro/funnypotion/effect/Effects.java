package org.syviro.funnypotion.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import standin.Host;

/** What the effect tests share: summoning through the console and reading back what it made. */
final class Effects {
    private Effects() {
    }

    /** Summons the entity type at (x, y, z) through the console and returns it. */
    static Entity summon(Host host, String type, double x, double y, double z) {
        String answer = host.run("/summon " + type + " " + x + " " + y + " " + z).get(0);
        return host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));
    }

    static LivingEntity mob(Host host, String type, double x, double z) {
        return (LivingEntity) summon(host, type, x, 64, z);
    }

    /** Whether the console's /blocks lists the block at the position. */
    static boolean blockAt(Host host, int x, int y, int z, String block) {
        return host.run("/blocks " + x + " " + y + " " + z + " " + x + " " + y + " " + z).stream().anyMatch(l -> l.contains(block));
    }
}
