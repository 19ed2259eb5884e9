// Stand-in for Minecraft's PackOutput: the root folder that data providers write their assets and data files under.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.Identifier;

public class PackOutput {
    private final Path root;

    public PackOutput(Path root) {
        this.root = root;
    }

    public Path getOutputFolder() {
        return root;
    }

    /** The JSON file of an entry: root/(assets|data)/namespace/kind/path.json. */
    public Path json(Target target, String kind, Identifier id) {
        return root.resolve(target.directory).resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + ".json");
    }

    public enum Target {
        DATA_PACK("data"), RESOURCE_PACK("assets");

        final String directory;

        Target(String directory) {
            this.directory = directory;
        }
    }
}
