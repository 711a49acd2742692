// Stand-in for Minecraft's CubeListBuilder: the boxes of one part, before baking.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/**
 * Each box takes the texture offset and mirror flag set before it; the game's deformation and
 * other addBox forms are absent.
 */
public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int texU;
    private int texV;
    private boolean mirror;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        texU = u;
        texV = v;
        return this;
    }

    public CubeListBuilder mirror() {
        mirror = true;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new CubeDefinition(texU, texV, x, y, z, width, height, depth, mirror));
        return this;
    }

    List<CubeDefinition> cubes() {
        return cubes;
    }

    record CubeDefinition(int texU, int texV, float x, float y, float z, float width, float height, float depth,
            boolean mirror) {
    }
}
