// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource (plain, for running the mod without the game).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    // getBuffer: where vertices drawn with this render type go.
    VertexConsumer m_6299_(RenderType renderType);
}
