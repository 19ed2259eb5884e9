// Stand-in for Minecraft's CachedOutput: writes a generated file only when its bytes differ from the file on disk, and counts both.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public class CachedOutput {
    public int written;
    public int unchanged;

    public void writeIfNeeded(Path path, byte[] data) throws IOException {
        if (Files.isRegularFile(path) && Arrays.equals(Files.readAllBytes(path), data)) {
            unchanged++;
            return;
        }
        Files.createDirectories(path.getParent());
        Files.write(path, data);
        written++;
    }
}
