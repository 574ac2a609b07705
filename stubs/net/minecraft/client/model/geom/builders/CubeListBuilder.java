// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.builders.CubeListBuilder (plain, for running the mod without the game).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    record Box(float x, float y, float z, float width, float height, float depth, float grow) {
    }

    final List<Box> boxes = new ArrayList<>();

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    // texOffs: the stand-in draws no textures.
    public CubeListBuilder m_171514_(int texU, int texV) {
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth,
            CubeDeformation deformation) {
        this.boxes.add(new Box(x, y, z, width, height, depth, deformation.grow));
        return this;
    }
}
