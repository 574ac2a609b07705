// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer (plain, for running the mod without the game).
package com.mojang.blaze3d.vertex;

/**
 * This stub has only the combined vertex call, unlike the game's interface.
 */
public interface VertexConsumer {
    // vertex(x, y, z, red, green, blue, alpha, u, v, overlay, light, normalX, normalY, normalZ)
    void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
            int overlay, int light, float normalX, float normalY, float normalZ);
}
