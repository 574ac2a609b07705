// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.builders.CubeListBuilder (plain, for running the mod without the game).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    record Box(int texU, int texV, float x, float y, float z, float width, float height, float depth, float grow) {
    }

    final List<Box> boxes = new ArrayList<>();
    private int texU;
    private int texV;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int texU, int texV) {
        this.texU = texU;
        this.texV = texV;
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth,
            CubeDeformation deformation) {
        this.boxes.add(new Box(this.texU, this.texV, x, y, z, width, height, depth, deformation.grow));
        return this;
    }
}
