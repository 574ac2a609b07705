/*
 * Holds the single model layer location shared by the layer registration and the renderer.
 */
package jp.torroro.animebosses.client;

import jp.torroro.animebosses.AnimeBossesMod;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public final class BossModelLayers {
	public static final ModelLayerLocation ANIME_BOSS = new ModelLayerLocation(
		new ResourceLocation(AnimeBossesMod.MOD_ID, "anime_boss"), "main");

	private BossModelLayers() {
	}
}
