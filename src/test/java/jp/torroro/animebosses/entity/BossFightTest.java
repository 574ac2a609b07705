/*
 * Runs full boss encounters in host levels. An Akaza boss spawned near a sturdy player plays its
 * intro, turns to face the player, announces and runs techniques, and hurts the player through a
 * FakePlayer proxy. A Reze boss ignores creative, spectator and distant players, regenerates on
 * whole seconds, rescales its maximum to the player count, and moves through phases as health
 * drops. The static block boots the host once and records every LivingHurtEvent caused by a
 * FakePlayer in PROXY_HITS. The same class initialisation also happens when DamageRulesTest and
 * DeathAndSaveTest call the static spawn and sturdyPlayer helpers.
 */
package jp.torroro.animebosses.entity;

import static host.AnimeBossesHost.FLOOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.AnimeBossesHost;
import jp.torroro.animebosses.registry.BossSkillCatalog;
import jp.torroro.animebosses.registry.ModEntities;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.jupiter.api.Test;

class BossFightTest {
    /**
     * The listener is added once per JVM and the list is never cleared, so hits from earlier tests
     * stay in it. The checks only look for one matching hit. The list type copes with writes from
     * the event bus during reads.
     */
    private static final List<LivingHurtEvent> PROXY_HITS = new CopyOnWriteArrayList<>();

    static {
        AnimeBossesHost.boot();
        MinecraftForge.EVENT_BUS.addListener((LivingHurtEvent event) -> {
            if (event.getSource().m_7639_() instanceof FakePlayer) {
                PROXY_HITS.add(event);
            }
        });
    }

    static ServerPlayer sturdyPlayer(ServerLevel level, String name, double x, double z) {
        ServerPlayer player = AnimeBossesHost.addPlayer(level, name, x, z);
        // Raises the attribute to 100000 and then sets the value to match, so the player can
        // absorb hundreds of ticks of attacks.
        player.m_21051_(Attributes.f_22276_).m_22100_(100000.0);
        player.m_21153_(player.m_21233_());
        return player;
    }

    static AnimeBossEntity spawn(ServerLevel level, EntityType<AnimeBossEntity> type, double x, double z) {
        AnimeBossEntity boss = type.m_20615_(level);
        // Spawns at yaw 0 on the floor. With the player at z 0.5 and the boss at z 8.5, the boss
        // starts facing away and must turn to 180.
        boss.m_7678_(x, FLOOR, z, 0.0F, 0.0F);
        level.m_7967_(boss);
        return boss;
    }

    @Test
    void bossPlaysIntroThenFacesPlayerAndHurtsItWithAnnouncedTechniques() {
        ServerLevel level = AnimeBossesHost.newLevel();
        ServerPlayer player = sturdyPlayer(level, "Steve", 0.5, 0.5);
        AnimeBossEntity boss = spawn(level, ModEntities.AKAZA_BOSS.get(), 0.5, 8.5);
        ServerBossEvent bar = (ServerBossEvent) player.bossBars.iterator().next();

        // After 28 ticks the boss is still in its intro, code 90, but already has the player as
        // its target.
        AnimeBossesHost.tick(level, 28);
        assertEquals(90, boss.getActionCode());
        assertSame(player, boss.m_5448_());
        int action = 0;
        // Waits up to 60 more ticks for the first technique code in 1 to 10.
        for (int i = 0; i < 60 && (action < 1 || action > 10); i++) {
            AnimeBossesHost.tick(level, 1);
            action = boss.getActionCode();
        }
        assertTrue(action >= 1 && action <= 10, "action " + action);
        // Facing back toward the player (yaw 180) within the 30 degrees needed to start.
        assertTrue(Math.abs(Mth.m_14177_(boss.m_146908_() - 180.0F)) <= 30.0F, "yaw " + boss.m_146908_());
        String skill = BossSkillCatalog.skill(BossKind.AKAZA, action).name().getString();
        // The newest shown message must contain the kind's display name and end with the skill's
        // name.
        String announced = player.shownMessages.get(player.shownMessages.size() - 1).getString();
        assertTrue(announced.contains(BossKind.AKAZA.displayName()) && announced.endsWith(skill), announced);
        // The bar title only picks up the skill one tick after the action starts.
        AnimeBossesHost.tick(level, 1);
        assertTrue(bar.m_18861_().getString().endsWith(skill), bar.m_18861_().getString());

        // Ticks up to 400 times, stopping at the first tick the player's health falls below full.
        for (int i = 0; i < 400 && player.m_21223_() == player.m_21233_(); i++) {
            AnimeBossesHost.tick(level, 1);
        }
        assertTrue(player.m_21223_() < player.m_21233_());
        // ownerFor must resolve the FakePlayer that caused one of the player's hits back to this
        // boss.
        assertTrue(PROXY_HITS.stream().anyMatch(hit -> hit.getEntity() == player
            && PlayerTechniqueBridge.ownerFor(hit.getSource().m_7639_(), level) == boss));
    }

    @Test
    void targetsOnlyValidPlayersRegeneratesScalesWithPlayersAndAdvancesPhases() {
        ServerLevel level = AnimeBossesHost.newLevel();
        ServerPlayer creative = sturdyPlayer(level, "Creative", 0.5, 0.5);
        ServerPlayer spectator = sturdyPlayer(level, "Spectator", 4.5, 0.5);
        // Far starts at z 175, which is 166.5 blocks from the boss at 8.5.
        ServerPlayer far = sturdyPlayer(level, "Far", 0.5, 175.0);
        creative.m_143403_(GameType.CREATIVE);
        spectator.m_143403_(GameType.SPECTATOR);
        AnimeBossEntity boss = spawn(level, ModEntities.REZE_BOSS.get(), 0.5, 8.5);
        ServerBossEvent bar = (ServerBossEvent) creative.bossBars.iterator().next();
        // base is the maximum before any player count is applied, and later expectations are
        // fractions of it.
        float base = boss.m_21233_();

        AnimeBossesHost.tick(level, 1);
        // No target, because the two near players are creative and spectator and the survival
        // player is too far away.
        assertNull(boss.m_5448_());
        // Regenerates only on whole seconds (tick 20 here).
        boss.m_21153_(base * 0.8F);
        // This is ticks 2 to 19; health must not move until the whole second.
        AnimeBossesHost.tick(level, 18);
        assertEquals(base * 0.8F, boss.m_21223_(), 0.01F);
        AnimeBossesHost.tick(level, 1);
        assertEquals(base * (0.8F + BossKind.REZE.regenerationPerSecond()), boss.m_21223_(), 0.01F);
        assertNull(boss.m_5448_());

        // At z 150, 141.5 blocks from the boss, the far player becomes the target, so the
        // targeting range lies between 141.5 and 166.5.
        far.m_6021_(0.5, FLOOR, 150.0);
        AnimeBossesHost.tick(level, 1);
        assertSame(far, boss.m_5448_());

        // Three survival players within 128 blocks at the 40-tick check: 2.1 times the base.
        creative.m_143403_(GameType.SURVIVAL);
        spectator.m_143403_(GameType.SURVIVAL);
        far.m_6021_(0.5, FLOOR, 20.0);
        boss.m_21153_(base * 0.8F);
        // These 19 ticks bring the total to 40 (1 + 18 + 1 + 1 + 19), which is when the player
        // count is checked.
        AnimeBossesHost.tick(level, 19);
        assertEquals(base * 2.1F, boss.m_21233_(), 0.01F);
        // The health fraction is kept across the rescale. The 0.8 set just before, plus the one
        // regeneration step at tick 40, is carried onto the larger maximum.
        assertEquals(0.8F + BossKind.REZE.regenerationPerSecond(), boss.m_21223_() / boss.m_21233_(), 1.0E-4F);
        float max = boss.m_21233_();

        boss.m_21153_(max * 0.6F);
        // Falling to 0.6 of max moves the boss to phase 2 with transition code 91 and lifts health
        // to 0.625 of max.
        AnimeBossesHost.tick(level, 1);
        assertEquals(2, boss.getPhase());
        assertEquals(91, boss.getActionCode());
        assertEquals(max * 0.625F, boss.m_21223_(), 0.01F);
        // The bar colour follows one tick later.
        AnimeBossesHost.tick(level, 1);
        assertEquals(BossEvent.BossBarColor.YELLOW, bar.m_18862_());

        boss.m_21153_(max);
        // Refilling health does not send the phase back.
        AnimeBossesHost.tick(level, 1);
        assertEquals(2, boss.getPhase());
        boss.m_21153_(max * 0.2F);
        // At 0.2 of max the boss enters phase 3 with transition code 92, and the bar turns red a
        // tick later.
        AnimeBossesHost.tick(level, 1);
        assertEquals(3, boss.getPhase());
        assertEquals(92, boss.getActionCode());
        AnimeBossesHost.tick(level, 1);
        assertEquals(BossEvent.BossBarColor.RED, bar.m_18862_());
    }
}
