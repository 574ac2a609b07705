// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack (plain, for running the mod without the game).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.addLast(new Pose(new Matrix4f()));
    }

    public void m_85836_() {
        this.poses.addLast(new Pose(new Matrix4f(this.m_85850_().pose)));
    }

    public void m_85849_() {
        if (this.poses.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        this.poses.removeLast();
    }

    public void m_85841_(float x, float y, float z) {
        this.m_85850_().pose.scale(x, y, z);
    }

    public void m_85837_(double x, double y, double z) {
        this.m_85850_().pose.translate((float) x, (float) y, (float) z);
    }

    // last(): the current transform.
    public Pose m_85850_() {
        return this.poses.getLast();
    }

    /**
     * This stub holds no normal matrix, unlike the game's Pose, so scaling leaves normals alone.
     */
    public static final class Pose {
        private final Matrix4f pose;

        private Pose(Matrix4f pose) {
            this.pose = pose;
        }

        // pose(): the matrix taking model coordinates to render coordinates.
        public Matrix4f m_252922_() {
            return this.pose;
        }
    }
}
