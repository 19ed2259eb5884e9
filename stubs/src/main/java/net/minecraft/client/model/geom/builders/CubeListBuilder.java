// Stand-in for Minecraft's CubeListBuilder: the boxes of one model part with their texture offsets.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    /** Each box: texture u, v, then x, y, z, width, height, depth in model pixels. */
    private final List<float[]> boxes = new ArrayList<>();
    private int u;
    private int v;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        boxes.add(new float[]{u, v, x, y, z, width, height, depth});
        return this;
    }

    public List<float[]> boxes() {
        return boxes;
    }
}
