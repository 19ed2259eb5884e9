/*
 * Runs data generation twice into one temporary folder. It checks that the first run writes the
 * providers' language, enchantment and advancement files, and that the output cache makes the
 * second run write nothing.
 */
package org.syviro.funnypotion.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.data.CachedOutput;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Launcher;

class DataGenerationTest {
    @Test
    void dataRunWritesTheProvidersFilesAndASecondRunChangesNothing(@TempDir Path folder) throws IOException {
        CachedOutput first = Launcher.runData(folder);
        // The message shows the actual count when fewer than 168 files were written.
        assertTrue(first.written >= 168, "written " + first.written);
        assertTrue(Files.readString(folder.resolve("assets/funnypotion/lang/en_us.json")).contains("\"effect.funnypotion.dash\": \"Dash\""));
        assertTrue(Files.readString(folder.resolve("data/funnypotion/enchantment/fire_shoot.json")).contains("\"max_level\": 5"));
        assertTrue(Files.isRegularFile(folder.resolve("data/funnypotion/advancement/genius_youth.json")));

        CachedOutput second = Launcher.runData(folder);
        // The second run finds every file already in the folder with the same content, so it
        // writes 0 and counts all of the first run's files as unchanged.
        assertEquals(0, second.written);
        assertEquals(first.written, second.unchanged);
    }
}
