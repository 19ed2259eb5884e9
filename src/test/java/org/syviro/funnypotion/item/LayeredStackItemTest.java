/*
 * Tests the layered stack item, its arrow form and a spear built on the layered stack table, each
 * on a fresh Host. The first test adds off-hand items as layers and pops the top layer with a
 * sneak use. The second fires the arrow form from a bow. The last two place the table, add layers
 * by using items on it, attack zombies, and then read dropped items or damage. Layers are read
 * with LayeredStackItem.getLayers, and the bonus with
 * LayeredStackCombat.computeLayeredAttackDamage.
 */
package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.entity.custom.ArrowLayeredStackEntity;
import org.syviro.funnypotion.item.custom.LayeredStackItem;
import org.syviro.funnypotion.item.utils.LayeredStackCombat;
import standin.Host;
import standin.Launcher;

class LayeredStackItemTest {
    @Test
    void theStackTakesTheOffHandItemAsALayerAndGivesTheTopOneBackWhenSneaking() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:layered_stack_item");
        host.run("/act offhand minecraft:apple");
        // The apple goes in first and the bread second, so the bread is on top and is the layer a
        // sneak use gives back.
        host.run("/act use");
        host.run("/act offhand minecraft:bread");
        host.run("/act use");
        assertEquals(2, LayeredStackItem.getLayers(host.player.getMainHandItem()).size());
        assertTrue(host.player.getOffhandItem().isEmpty(), "each layer takes one off-hand item");

        host.run("/act sneak on");
        host.run("/act use");

        assertEquals(1, LayeredStackItem.getLayers(host.player.getMainHandItem()).size());
        assertTrue(host.player.getInventory().getNonEquipmentItems().stream().anyMatch(s -> s.is(Items.BREAD)), "the top layer comes back");
    }

    @Test
    void aBowShootsTheLayeredArrowAsAnArrowOfTheGame() {
        Host host = Launcher.start();
        host.run("/give Dev minecraft:bow");
        host.run("/give Dev funnypotion:arrow_layered_stack_item");
        // No tick is stepped after the release, so the arrow entity must still be within 3 blocks
        // of the player when the box is searched.
        host.run("/act use");
        host.run("/tick step 20");
        host.run("/act release");

        assertEquals(1, host.level.getEntitiesOfClass(ArrowLayeredStackEntity.class, host.player.getBoundingBox().inflate(3), e -> true).size());
        assertTrue(host.player.getInventory().getNonEquipmentItems().stream().noneMatch(s -> s.is(FunnyPotionItems.ARROW_LAYERED_STACK_ITEM.get())));
    }

    @Test
    void theSpearDropsItsTopLayerAtTheTargetEachTwentyPointsOfWearAndIsUsedUpAfterTheLast() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:layered_stack_table");
        // The table is placed on top of (2, 63, 2), and the following uses at (2, 64, 2) target
        // it.
        host.run("/act use 2 63 2 up");
        host.run("/give Dev minecraft:potion[potion_contents={potion:\"minecraft:swiftness\"}]");
        // Layers go in as the potion and then the sword, so the sword is on top. The iron spear
        // from the off hand is used on the table last, and that use leaves the spear in the main
        // hand.
        host.run("/act use 2 64 2 up");
        host.run("/give Dev minecraft:diamond_sword");
        host.run("/act use 2 64 2 up");
        host.run("/act offhand minecraft:iron_spear");
        host.run("/act use 2 64 2 up");

        // Each hit wears the spear by one; a new zombie takes the place of a dead one.
        List<String> drops = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        Entity zombie = null;
        // Forty-one hits are enough for both expected drops, which come twenty hits apart.
        for (int hit = 1; hit <= 41; hit++) {
            if (zombie == null || !zombie.isAlive()) {
                String answer = host.run("/summon minecraft:zombie 3 64 0").get(0);
                zombie = host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));
            }
            host.run("/act attack " + zombie.getId());
            // Every item entity within 64 blocks is recorded once, by id, with the hit at which it
            // first appeared. An entry is marked "at the target" when the item lies within 1.5
            // blocks of the current zombie.
            for (ItemEntity item : host.level.getEntitiesOfClass(ItemEntity.class, host.player.getBoundingBox().inflate(64))) {
                if (seen.add(item.getId())) {
                    drops.add(hit + " " + item.getItem().getItem() + (item.distanceTo(zombie) < 1.5F ? " at the target" : ""));
                }
            }
            // Ten ticks pass between hits, spacing the attacks past the short invulnerability a
            // mob has after being hurt.
            host.run("/tick step 10");
        }

        // Any other item entity showing up in range, or a drop away from the target, would add or
        // change an entry and fail this check.
        assertEquals(List.of("21 minecraft:diamond_sword at the target", "41 minecraft:potion at the target"), drops);
        assertTrue(host.player.getMainHandItem().isEmpty(), "the spear with no layers left is used up");
    }

    @Test
    void theSpearsLayeredBonusLandsOnTopOfItsOwnHit() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:layered_stack_table");
        host.run("/act use 2 63 2 up");
        host.run("/give Dev minecraft:diamond_sword");
        host.run("/act use 2 64 2 up");
        host.run("/act offhand minecraft:iron_spear");
        host.run("/act use 2 64 2 up");
        // The bonus is computed from the finished spear before the attack. The zombie must lose
        // more than that bonus, which shows the spear's own damage is added on top of it.
        float bonus = LayeredStackCombat.computeLayeredAttackDamage(host.player.getMainHandItem());
        String answer = host.run("/summon minecraft:zombie 3 64 0").get(0);
        LivingEntity zombie = (LivingEntity) host.level.getEntity(Integer.parseInt(answer.replaceAll(".*id (\\d+)\\).*", "$1")));

        host.run("/act attack " + zombie.getId());

        assertTrue(zombie.getMaxHealth() - zombie.getHealth() > bonus, "the zombie lost " + (zombie.getMaxHealth() - zombie.getHealth()));
    }
}
