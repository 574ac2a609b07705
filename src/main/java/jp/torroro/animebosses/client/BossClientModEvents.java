/*
 * Client-only hooks on the mod bus that register the boss model's layer definition and attach the
 * shared renderer to the four boss entity types.
 */
package jp.torroro.animebosses.client;

import jp.torroro.animebosses.AnimeBossesMod;
import jp.torroro.animebosses.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = AnimeBossesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BossClientModEvents {
	private BossClientModEvents() {
	}

	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Bakes the geometry under the same layer location and the same false flag that the
		// renderer's model constructor asks for.
		event.registerLayerDefinition(BossModelLayers.ANIME_BOSS, () -> AnimeBossModel.createBodyLayer(false));
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// One renderer class serves every boss type, since it takes texture and size from each
		// entity's kind.
		event.registerEntityRenderer(ModEntities.AKAZA_BOSS.get(), AnimeBossRenderer::new);
		event.registerEntityRenderer(ModEntities.REZE_BOSS.get(), AnimeBossRenderer::new);
		event.registerEntityRenderer(ModEntities.GOJO_BOSS.get(), AnimeBossRenderer::new);
		event.registerEntityRenderer(ModEntities.MEMEKO_BOSS.get(), AnimeBossRenderer::new);
	}
}
