// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderer (plain, for running the mod without the game).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;

    /**
     * Ignores context; the game reads dispatcher and font.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    // getTextureLocation
    public abstract ResourceLocation m_5478_(T entity);

    // render
    public abstract void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight);
}
