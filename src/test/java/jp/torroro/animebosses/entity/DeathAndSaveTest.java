/*
 * Covers a boss's end of life and its save data. A boss killed by a player empties its bar, stays
 * in the level for 20 ticks, then leaves exactly one single reward stack. A boss with a phase, a
 * player count, a battle team and an enemy is written to a CompoundTag and read into a fresh
 * entity, and the key values and flags come back. A Phase stored outside 1 to 3 is pulled into
 * that range on load.
 */
package jp.torroro.animebosses.entity;

import static jp.torroro.animebosses.entity.BossFightTest.spawn;
import static jp.torroro.animebosses.entity.BossFightTest.sturdyPlayer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import host.AnimeBossesHost;
import jp.torroro.animebosses.registry.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class DeathAndSaveTest {

    private static List<ItemEntity> items(ServerLevel level) {
        // A box wide and tall enough to hold every item dropped in these tests.
        return level.m_6443_(ItemEntity.class, new AABB(-1000.0, -100.0, -1000.0, 1000.0, 400.0, 1000.0), item -> true);
    }

    @Test
    void bossKilledByPlayerDropsItsRewardOnceAndEmptiesItsBar() {
        ServerLevel level = AnimeBossesHost.newLevel();
        ServerPlayer player = sturdyPlayer(level, "Steve", 0.5, 0.5);
        AnimeBossEntity boss = spawn(level, ModEntities.AKAZA_BOSS.get(), 0.5, 8.5);
        ServerBossEvent bar = (ServerBossEvent) player.bossBars.iterator().next();
        AnimeBossesHost.tick(level, 1);
        // The bar starts full after the first tick.
        assertEquals(1.0F, bar.m_142717_());

        boss.m_21153_(10.0F);
        // A 50 hit on a boss left at 10 health must land.
        assertTrue(boss.m_6469_(level.m_269111_().m_269075_(player), 50.0F));
        AnimeBossesHost.tick(level, 1);
        // One tick after the killing hit, the boss is still listed but its bar already shows 0.
        assertTrue(AnimeBossesHost.bosses(level).contains(boss));
        assertEquals(0.0F, bar.m_142717_());
        // Twenty more ticks remove it from the level.
        AnimeBossesHost.tick(level, 20);
        assertTrue(AnimeBossesHost.bosses(level).isEmpty());

        List<ItemEntity> drops = items(level);
        assertEquals(1, drops.size());
        assertSame(ForgeRegistries.ITEMS.getValue(BossKind.AKAZA.dropItemId()), drops.get(0).m_32055_().m_41720_());
        // The reward is an item from another namespace, looked up by id in the item registry.
        assertEquals("akaza:destructive_death_compass", BossKind.AKAZA.dropItemId().toString());
        assertEquals(1, drops.get(0).m_32055_().m_41613_());
    }

    @Test
    void saveAndLoadKeepPhaseCountersFlagsAndBattleState() {
        ServerLevel level = AnimeBossesHost.newLevel();
        sturdyPlayer(level, "Steve", 0.5, 0.5);
        sturdyPlayer(level, "Alex", 4.5, 0.5);
        AnimeBossEntity boss = spawn(level, ModEntities.AKAZA_BOSS.get(), 0.5, 8.5);
        AnimeBossEntity enemy = spawn(level, ModEntities.GOJO_BOSS.get(), 40.5, 40.5);
        // Forty ticks reach the player-count check, so both players are counted and saved as
        // EncounterPlayers.
        AnimeBossesHost.tick(level, 40);
        // Half health on the next tick moves the boss to phase 2.
        boss.m_21153_(boss.m_21233_() * 0.5F);
        AnimeBossesHost.tick(level, 1);
        UUID match = UUID.randomUUID();
        // Puts the boss on the red team for a new match, with the Gojo boss as its only enemy.
        assertTrue(boss.configureBattleTeam(match, AnimeBossEntity.BATTLE_TEAM_RED, List.of(enemy)));
        // After this 5000 hit, the reloaded data must show RewardDropped as true.
        assertTrue(boss.m_6469_(level.m_269111_().m_269341_(), 5000.0F));
        assertEquals(91, boss.getActionCode());

        CompoundTag saved = new CompoundTag();
        boss.m_7380_(saved);
        assertEquals(2, saved.m_128451_("Phase"));
        assertEquals(2, saved.m_128451_("EncounterPlayers"));
        AnimeBossEntity loaded = ModEntities.AKAZA_BOSS.get().m_20615_(level);
        loaded.m_7378_(saved);
        // Both the maximum and current values read by the test must survive the reload.
        assertEquals(boss.m_21233_(), loaded.m_21233_());
        assertEquals(boss.m_21223_(), loaded.m_21223_());
        CompoundTag again = new CompoundTag();
        loaded.m_7380_(again);

        assertEquals(2, loaded.getPhase());
        // The action code is not restored; a loaded boss starts at 0.
        assertEquals(0, loaded.getActionCode());
        assertEquals(AnimeBossEntity.BATTLE_TEAM_RED, loaded.getBattleTeam());
        // The reloaded copy counts as the same battle team as the original.
        assertTrue(loaded.isSameBattleTeam(boss));
        // Saving the loaded copy again must write the same counters, flags, match, opponent and
        // enemy list.
        assertEquals(2, again.m_128451_("EncounterPlayers"));
        assertTrue(again.m_128471_("RewardDropped"));
        assertTrue(again.m_128471_("EncounterStarted"));
        assertEquals(match, again.m_128342_("BattleMatch"));
        assertEquals(enemy.m_20148_(), again.m_128342_("BattleOpponent"));
        assertEquals(1, again.m_128437_("BattleEnemies", 10).size());
        assertEquals(enemy.m_20148_(), again.m_128437_("BattleEnemies", 10).m_128728_(0).m_128342_("Id"));

        // Phase is clamped to 1..3 on load.
        saved.m_128405_("Phase", 9);
        loaded.m_7378_(saved);
        // 9 is clamped down to 3.
        assertEquals(3, loaded.getPhase());
        saved.m_128405_("Phase", 0);
        loaded.m_7378_(saved);
        // 0 is clamped up to 1.
        assertEquals(1, loaded.getPhase());
    }
}
