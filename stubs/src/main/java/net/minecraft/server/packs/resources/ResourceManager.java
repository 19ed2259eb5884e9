// Stand-in for Minecraft's ResourceManager: finds pack files by id; the host's one reads <root>/<namespace>/<path> from the class path.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    Optional<Resource> getResource(Identifier id);

    /** The game's files on the class path under the root: "assets" for the client's resources, "data" for the server's data. */
    static ResourceManager classPath(String root) {
        return id -> {
            String name = root + "/" + id.getNamespace() + "/" + id.getPath();
            ClassLoader loader = ResourceManager.class.getClassLoader();
            return loader.getResource(name) == null ? Optional.empty() : Optional.of(new Resource(() -> loader.getResourceAsStream(name)));
        };
    }
}
