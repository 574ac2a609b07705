/*
 * Draws every anime boss with one shared model. The texture and a base body scale come from the
 * entity's boss kind. The body scale and the glow layer are recomputed each frame from the
 * entity's action code, action age and phase. Action codes of 90 or more make the body pulse,
 * brighten the glow and widen the outer shell.
 */
package jp.torroro.animebosses.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import jp.torroro.animebosses.entity.AnimeBossEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class AnimeBossRenderer extends MobRenderer<AnimeBossEntity, AnimeBossModel> {
	public AnimeBossRenderer(EntityRendererProvider.Context context) {
		// 0.62 is the shadow radius. The model's false flag matches the one used when the layer
		// definition is created.
		super(context, new AnimeBossModel(context.m_174023_(BossModelLayers.ANIME_BOSS), false), 0.62f);
		this.m_115326_(new EnergySilhouetteLayer(this));
	}

	@Override
	public ResourceLocation m_5478_(AnimeBossEntity entity) {
		return entity.getBossKind().texture();
	}

	@Override
	protected void m_7546_(AnimeBossEntity entity, PoseStack poseStack, float partialTick) {
		// Base enlargement per kind. For example, a GOJO boss is drawn at 118% of the model size.
		float scale = switch (entity.getBossKind()) {
			case AKAZA -> 1.14f;
			case REZE -> 1.16f;
			case GOJO -> 1.18f;
			case MEMEKO -> 1.11f;
			default -> 1.14f;
		};
		// During actions coded 90 or above, a wave scaled by 0.018 is added to the scale. Adding
		// partialTick keeps the pulse smooth between ticks.
		if (entity.getActionCode() >= 90) {
			scale += Mth.m_14031_((entity.getActionAge() + partialTick) * 0.65f) * 0.018f;
		}
		poseStack.m_85841_(scale, scale, scale);
	}

	private static final class EnergySilhouetteLayer extends RenderLayer<AnimeBossEntity, AnimeBossModel> {
		private EnergySilhouetteLayer(AnimeBossRenderer renderer) {
			super(renderer);
		}

		@Override
		public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, AnimeBossEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			int action = entity.getActionCode();
			int phase = entity.getPhase();
			// An idle boss (action 0) in phase 1 or 2 gets no glow at all.
			if (action == 0 && phase < 3) {
				return;
			}
			int accent = entity.getBossKind().rgb();
			// Splits the 0xRRGGBB accent into 0..1 channels. For example, 0xFF5A1F gives red 1.0,
			// green 90/255 ≈ 0.353 and blue 31/255 ≈ 0.122.
			float red = ((accent >> 16) & 0xFF) / 255.0f;
			float green = ((accent >> 8) & 0xFF) / 255.0f;
			float blue = (accent & 0xFF) / 255.0f;
			float pulse = 0.5f + 0.5f * Mth.m_14031_((entity.getActionAge() + partialTick) * 0.55f);
			// With pulse in 0..1, strong actions give an alpha of 0.18 to 0.26, and other states
			// give 0.075 to 0.12.
			float alpha = action >= 90 ? 0.18f + pulse * 0.08f : 0.075f + pulse * 0.045f;
			if (phase >= 3) {
				alpha += 0.035f;
			}
			ResourceLocation texture = entity.getBossKind().texture();
			// Both shells share one buffer and reuse the boss's own texture, so the silhouette
			// follows the skin's outline.
			VertexConsumer glowBuffer = buffers.m_6299_(RenderType.m_234338_(texture));
			renderShell(poseStack, glowBuffer, entity, red, green, blue, alpha, 1.028f);
			// The second, fainter shell appears only while an action runs. It has 47% of the inner
			// alpha and a larger scale for codes of 90 or more.
			if (action != 0) {
				renderShell(poseStack, glowBuffer, entity, red, green, blue, alpha * 0.47f,
					action >= 90 ? 1.075f : 1.048f);
			}
		}

		private void renderShell(PoseStack poseStack, VertexConsumer buffer, AnimeBossEntity entity,
								 float red, float green, float blue, float alpha, float scale) {
			// Push/pop confines the shell's scale and offset to this shell, so the next shell and
			// the later layers are unaffected.
			poseStack.m_85836_();
			poseStack.m_85841_(scale, scale, scale);
			// Shifts the enlarged copy slightly downward. For example, scale 1.075 gives an offset
			// of -0.075 × 0.08 = -0.006.
			poseStack.m_85837_(0.0, (1.0f - scale) * 0.08, 0.0);
			// 15728880 is full-bright packed light, so the shell glows regardless of the world
			// lighting.
			this.m_117386_().m_7695_(poseStack, buffer, 15728880, OverlayTexture.f_118083_,
				red, green, blue, alpha);
			poseStack.m_85849_();
		}
	}
}
