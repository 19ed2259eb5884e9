// Stand-in for Minecraft's StructurePlaceSettings: how a template is placed: mirror, rotation, random, processors.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    private RandomSource random;
    private boolean knownShape;
    private boolean ignoreEntities;
    private final List<StructureProcessor> processors = new ArrayList<>();

    public StructurePlaceSettings setMirror(Mirror mirror) { this.mirror = mirror; return this; }
    public StructurePlaceSettings setRotation(Rotation rotation) { this.rotation = rotation; return this; }
    public StructurePlaceSettings setRandom(RandomSource random) { this.random = random; return this; }
    public StructurePlaceSettings setKnownShape(boolean knownShape) { this.knownShape = knownShape; return this; }
    public StructurePlaceSettings setIgnoreEntities(boolean ignoreEntities) { this.ignoreEntities = ignoreEntities; return this; }
    public StructurePlaceSettings addProcessor(StructureProcessor processor) { processors.add(processor); return this; }

    public Mirror getMirror() { return mirror; }
    public Rotation getRotation() { return rotation; }
    /**
     * Null unless set; the game's getRandom takes a position and, with no random set, makes one
     * seeded from that position (or from the clock when the position is null).
     */
    public RandomSource getRandom() { return random; }
    public boolean isIgnoreEntities() { return ignoreEntities; }
    public List<StructureProcessor> getProcessors() { return processors; }
}
