// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.builders.CubeDeformation (plain, for running the mod without the game).
package net.minecraft.client.model.geom.builders;

// How far a box is grown on every side, in pixels.
public class CubeDeformation {
    public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F);

    final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }

    // extend: a deformation grown by the given amount more.
    public CubeDeformation m_171469_(float amount) {
        return new CubeDeformation(this.grow + amount);
    }
}
