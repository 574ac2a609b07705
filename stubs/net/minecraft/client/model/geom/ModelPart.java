// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelPart (plain, for running the mod without the game).
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;
import org.joml.Vector4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    // Position relative to the parent, in pixels.
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    // Rotations in radians.
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = this.children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    // copyFrom: takes the other part's pose.
    public void m_104315_(ModelPart other) {
        this.f_104203_ = other.f_104203_;
        this.f_104204_ = other.f_104204_;
        this.f_104205_ = other.f_104205_;
        this.f_104200_ = other.f_104200_;
        this.f_104201_ = other.f_104201_;
        this.f_104202_ = other.f_104202_;
    }

    // render: when visible, emits every cube of this part and then its children, posed.
    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
            float red, float green, float blue, float alpha) {
        if (!this.f_104207_) {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_85837_(this.f_104200_ / 16.0F, this.f_104201_ / 16.0F, this.f_104202_ / 16.0F);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        // Only the position matrix is rotated here, while the game's PoseStack rotation also turns
        // the pose's normal matrix.
        pose.rotateZYX(this.f_104205_, this.f_104204_, this.f_104203_);
        for (Cube cube : this.cubes) {
            cube.emit(pose, buffer, light, overlay, red, green, blue, alpha);
        }
        for (ModelPart child : this.children.values()) {
            child.m_104306_(poseStack, buffer, light, overlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    // A box, in pixels.
    public static final class Cube {
        // Corner i takes max x if bit 1 is set, max y if bit 2, max z if bit 4.
        private static final int[][] FACES = {
            {4, 0, 2, 6}, {0, 1, 3, 2}, {1, 5, 7, 3}, {5, 4, 6, 7}, {4, 5, 1, 0}, {2, 3, 7, 6}};

        private final float[] min;
        private final float[] max;

        public Cube(float x, float y, float z, float width, float height, float depth, float grow) {
            this.min = new float[] {x - grow, y - grow, z - grow};
            this.max = new float[] {x + width + grow, y + height + grow, z + depth + grow};
        }

        void emit(Matrix4f pose, VertexConsumer buffer, int light, int overlay,
                float red, float green, float blue, float alpha) {
            for (int[] face : FACES) {
                for (int index : face) {
                    Vector4f position = pose.transform(new Vector4f(
                            ((index & 1) != 0 ? this.max[0] : this.min[0]) / 16.0F,
                            ((index & 2) != 0 ? this.max[1] : this.min[1]) / 16.0F,
                            ((index & 4) != 0 ? this.max[2] : this.min[2]) / 16.0F,
                            1.0F));
                    // Texture coordinates and the normal are written as zeros, where the game's
                    // ModelPart writes each face's UVs and a normal turned by the pose.
                    buffer.m_5954_(position.x, position.y, position.z, red, green, blue, alpha, 0.0F, 0.0F,
                            overlay, light, 0.0F, 0.0F, 0.0F);
                }
            }
        }
    }
}
