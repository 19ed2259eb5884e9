/*
 * Exercises the body paint brush, colour picker and mannequin through Dev's actions, reading the
 * BRUSH_RADIUS and STORED_COLOR data components on the held stacks. One test covers the sneak uses
 * of the brush and the picker. The other covers a brush stroke on a mannequin that the picker then
 * reads back.
 */
package org.syviro.funnypotion.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.syviro.funnypotion.data.component.ModDataComponents;
import org.syviro.funnypotion.entity.custom.BodyPaintMannequinEntity;
import standin.Host;
import standin.Launcher;

class BodyPaintItemsTest {
    @Test
    void sneakUsesCycleTheBrushSizeAndShadeThePickedColour() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:body_paint_brush");
        host.run("/act sneak on");
        // Starting from 0, each sneak use adds one to the radius: 0, 1, 2, then back to 0. A
        // radius of r covers a square 2r+1 wide, so 2 is the 5x5 size.
        host.run("/act use");
        host.run("/act use");
        assertEquals(2, host.player.getMainHandItem().get(ModDataComponents.BRUSH_RADIUS.get()));
        host.run("/act use");
        assertEquals(0, host.player.getMainHandItem().get(ModDataComponents.BRUSH_RADIUS.get()), "the size wraps from 5x5 to 1x1");

        host.run("/give Dev funnypotion:body_paint_color_picker");
        host.run("/act select 1");
        ItemStack picker = host.player.getMainHandItem();
        // Colours are ARGB ints. 0xFF10FF80 has red 0x10, green 0xFF and blue 0x80, so one
        // brighten step gives 0x11, 0xFF (already 255) and 0x81.
        picker.set(ModDataComponents.STORED_COLOR.get(), 0xFF10FF80);
        host.run("/act use");

        assertEquals(0xFF11FF81, picker.get(ModDataComponents.STORED_COLOR.get()), "the main hand brightens each channel by one, to at most 255");
    }

    @Test
    void thePickerReadsThePaintedPixelFromTheMannequinsClientCopyAndTheServerStoresIt() {
        Host host = Launcher.start();
        host.run("/give Dev funnypotion:body_paint_mannequin_spawner");
        // The mannequin is spawned on top of block (0, 63, 3) and found in the one-block box above
        // it.
        host.run("/act use 0 63 3 up");
        int mannequin = host.level.getEntitiesOfClass(BodyPaintMannequinEntity.class, new AABB(0, 64, 3, 1, 66, 4)).getFirst().getId();
        host.run("/give Dev funnypotion:body_paint_brush");
        host.run("/give Dev funnypotion:body_paint_color_picker");
        // With the brush in the main hand and this colour in the off hand, interacting with the
        // mannequin paints it.
        host.run("/act offhand funnypotion:body_paint_color_picker");
        host.player.getOffhandItem().set(ModDataComponents.STORED_COLOR.get(), 0xFF3366CC);
        host.run("/act interact " + mannequin);
        // Slot 1 holds the second picker, whose use reads the painted pixel.
        host.run("/act select 1");

        host.run("/act use");

        assertEquals(0xFF3366CC, host.player.getMainHandItem().get(ModDataComponents.STORED_COLOR.get()), "the client read the pixel the brush painted, the server stored it");
    }
}
