/*
 * Mod entry point that wires everything onto the mod event bus: entity and item registries, entity
 * attribute creation, creative-tab contents and common setup. Common setup then registers the
 * network channel.
 */
package jp.torroro.animebosses;

import com.mojang.logging.LogUtils;

import jp.torroro.animebosses.network.BossNetwork;
import jp.torroro.animebosses.registry.ModEntities;
import jp.torroro.animebosses.registry.ModItems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(AnimeBossesMod.MOD_ID)
public final class AnimeBossesMod {
	public static final String MOD_ID = "anime_bosses";
	public static final Logger LOGGER = LogUtils.getLogger();

	public AnimeBossesMod() {
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		ModEntities.register(modBus);
		ModItems.register(modBus);
		modBus.addListener(ModEntities::createEntityAttributes);
		modBus.addListener(ModItems::addToCreativeTabs);
		modBus.addListener(this::commonSetup);
	}

	private void commonSetup(FMLCommonSetupEvent event) {
		// enqueueWork runs the channel registration on the main thread after the parallel setup
		// phase, rather than on a setup worker thread.
		event.enqueueWork(BossNetwork::register);
		LOGGER.info("Anime Combat Bosses initialized for Forge 1.20.1");
	}
}
