/*
 * Smoke test that the host boot registers what the mod needs. It checks that the four boss types
 * and six items exist under the mod id, and that each boss can be built, reads 3600 from the value
 * checked, yields a spawn packet and has a renderer. It also checks that both tab entries list
 * exactly the six items in the order of ITEMS, and that the boss model can be built from its
 * layer.
 */
package jp.torroro.animebosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import host.AnimeBossesHost;
import jp.torroro.animebosses.client.AnimeBossModel;
import jp.torroro.animebosses.client.BossModelLayers;
import jp.torroro.animebosses.entity.AnimeBossEntity;
import jp.torroro.animebosses.network.BossNetwork;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {
    /**
     * Registry paths under AnimeBossesMod.MOD_ID; each must resolve to a non-null entity type.
     */
    private static final List<String> BOSSES = List.of("akaza_boss", "reze_boss", "gojo_boss", "memeko_boss");
    /**
     * The order here is also the order both tabs must list their items in.
     */
    private static final List<String> ITEMS = List.of("akaza_sigil", "reze_sigil", "gojo_sigil", "memeko_sigil",
        "battle_stick", "boss_view_stick");

    @Test
    void bootRegistersEntitiesItemsTabsChannelAndRenderers() {
        ServerLevel level = AnimeBossesHost.newLevel();
        for (String id : BOSSES) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(AnimeBossesMod.MOD_ID, id));
            assertNotNull(type, id);
            AnimeBossEntity boss = (AnimeBossEntity) type.m_20615_(level);
            assertEquals(3600.0F, boss.m_21233_(), id);
            assertNotNull(BossNetwork.createSpawnPacket(boss), id);
            assertNotNull(AnimeBossesHost.RENDERERS.get(type), id);
        }
        List<Item> items = ITEMS.stream()
            .map(id -> ForgeRegistries.ITEMS.getValue(new ResourceLocation(AnimeBossesMod.MOD_ID, id)))
            .toList();
        items.forEach(item -> assertNotNull(item));
        // There must be exactly two tabs, and each must equal the item list in order, so
        // reordering either side fails.
        assertEquals(2, AnimeBossesHost.TAB_CONTENTS.size());
        AnimeBossesHost.TAB_CONTENTS.values()
            .forEach(tab -> assertEquals(items, tab.stream().map(ItemStack::m_41720_).toList()));
        assertNotNull(new AnimeBossModel(AnimeBossesHost.LAYERS.get(BossModelLayers.ANIME_BOSS).m_171564_(), false));
    }
}
