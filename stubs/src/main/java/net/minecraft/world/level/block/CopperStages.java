// Stand-in for Minecraft's weathering copper collections: one thing per oxidation stage.
package net.minecraft.world.level.block;

import java.util.List;

public record CopperStages<T>(T unaffected, T exposed, T weathered, T oxidized) {
    public List<T> asList() {
        return List.of(unaffected, exposed, weathered, oxidized);
    }
}
