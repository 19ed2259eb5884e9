package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.entity.custom.ArrowLayeredStackEntity;
import org.syviro.funnypotion.item.custom.LayeredStackItem;
import standin.Host;
import standin.Launcher;

class LayeredStackItemTest {
    @Test
    void theStackTakesTheOffHandItemAsALayerAndGivesTheTopOneBackWhenSneaking() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:layered_stack_item");
        host.run("/act offhand minecraft:apple");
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
        host.run("/act use");
        host.run("/tick step 20");
        host.run("/act release");

        assertEquals(1, host.level.getEntitiesOfClass(ArrowLayeredStackEntity.class, host.player.getBoundingBox().inflate(3), e -> true).size());
        assertTrue(host.player.getInventory().getNonEquipmentItems().stream().noneMatch(s -> s.is(FunnyPotionItems.ARROW_LAYERED_STACK_ITEM.get())));
    }
}
