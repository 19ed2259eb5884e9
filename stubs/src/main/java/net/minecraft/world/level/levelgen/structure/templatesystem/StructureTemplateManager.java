// Stand-in for Minecraft's StructureTemplateManager: loads structure templates by id from the data pack (gzipped NBT), once each.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class StructureTemplateManager {
    private final ResourceManager resources;
    private final Map<Identifier, Optional<StructureTemplate>> loaded = new HashMap<>();

    public StructureTemplateManager(ResourceManager resources) {
        this.resources = resources;
    }

    /** The template of data/<namespace>/structure/<path>.nbt; empty when the file is missing or unreadable. */
    public Optional<StructureTemplate> get(Identifier id) {
        return loaded.computeIfAbsent(id, key -> {
            // Only the resource manager is searched; the game's manager also looks in the world's
            // generated structures folder first.
            Optional<Resource> file = resources.getResource(Identifier.fromNamespaceAndPath(key.getNamespace(), "structure/" + key.getPath() + ".nbt"));
            if (file.isEmpty()) {
                return Optional.empty();
            }
            try (InputStream in = file.get().open()) {
                StructureTemplate template = new StructureTemplate();
                template.load(NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap()));
                return Optional.of(template);
            } catch (Exception e) {
                return Optional.empty();
            }
        });
    }
}
