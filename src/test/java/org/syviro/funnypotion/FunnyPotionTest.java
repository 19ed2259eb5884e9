/*
 * Starts the host with the mod loaded and checks that two data component types and one attachment
 * type are registered under the funnypotion namespace. It then runs a summon command to confirm
 * that the host executes commands and reports the result as one chat line.
 */
package org.syviro.funnypotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

class FunnyPotionTest {
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("funnypotion", path);
    }

    @Test
    void hostStartsTheModAndFillsItsRegisters() {
        Host host = Launcher.start();

        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(id("skin_data")));
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(id("brush_radius")));
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(id("body_paint_skin")));
        // run returns the lines the command printed; a single line prefixed "[chat] Summoned new
        // minecraft:zombie" shows the zombie was created.
        List<String> answer = host.run("/summon minecraft:zombie 3 64 3");
        assertEquals(1, answer.size());
        assertTrue(answer.get(0).startsWith("[chat] Summoned new minecraft:zombie"), answer.toString());
    }
}
