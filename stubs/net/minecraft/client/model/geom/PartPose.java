// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.PartPose (plain, for running the mod without the game).
package net.minecraft.client.model.geom;

// Where a part sits relative to its parent, in pixels.
public final class PartPose {
    public static final PartPose f_171404_ = new PartPose(0.0F, 0.0F, 0.0F);

    public final float f_171405_;
    public final float f_171406_;
    public final float f_171407_;

    /**
     * Holds no rotation, unlike the game's PartPose.
     */
    private PartPose(float x, float y, float z) {
        this.f_171405_ = x;
        this.f_171406_ = y;
        this.f_171407_ = z;
    }

    // offset(x, y, z)
    public static PartPose m_171419_(float x, float y, float z) {
        return new PartPose(x, y, z);
    }
}
