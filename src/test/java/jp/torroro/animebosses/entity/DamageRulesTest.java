/*
 * Checks the damage rules around bosses, using the spawn and sturdyPlayer helpers from
 * BossFightTest. Outgoing hits on players from a boss, or from its FakePlayer proxy, are scaled by
 * the active technique's tier multiplier, and hits on bosses are left unscaled by that handler. On
 * an Akaza boss with 3600 max, a player hit is capped at 180. Some sources are refused, and a
 * generic source passes in full. The battle opponent is limited to a 324 budget per 20-tick
 * window, and Gojo takes 58% from causers farther than 5 blocks.
 */
package jp.torroro.animebosses.entity;

import static jp.torroro.animebosses.entity.BossFightTest.spawn;
import static jp.torroro.animebosses.entity.BossFightTest.sturdyPlayer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import host.AnimeBossesHost;
import jp.torroro.animebosses.registry.ModEntities;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.jupiter.api.Test;

class DamageRulesTest {

    /**
     * Zeroes f_19802_ before each hit, so earlier hits in the same test do not carry over through
     * it. The result of the hurt call must be true exactly when some health is expected to be
     * lost, and the loss must match within 0.01.
     */
    private static void assertHurt(LivingEntity victim, DamageSource source, float amount, float expectedLoss) {
        victim.f_19802_ = 0;
        float before = victim.m_21223_();
        assertEquals(expectedLoss > 0.0F, victim.m_6469_(source, amount));
        assertEquals(expectedLoss, before - victim.m_21223_(), 0.01F);
    }

    @Test
    void bossDamageIsCappedRefusedReducedBudgetedAndTierScaled() {
        ServerLevel level = AnimeBossesHost.newLevel();
        DamageSources sources = level.m_269111_();
        ServerPlayer near = sturdyPlayer(level, "Near", 0.5, 4.5);
        AnimeBossEntity attacker = spawn(level, ModEntities.AKAZA_BOSS.get(), 0.5, 0.5);
        // Ticks up to 80 times until the attacker has started a technique slot.
        for (int i = 0; i < 80 && attacker.activeTechniqueSlot() == 0; i++) {
            AnimeBossesHost.tick(level, 1);
        }
        int slot = attacker.activeTechniqueSlot();
        assertTrue(slot >= 1 && slot <= 10, "slot " + slot);

        // Outgoing: the tier multiplier applies to hits by the boss or its proxy on a player.
        float tier = BossCombatEvents.multiplier(BossKind.AKAZA, slot);
        // The tier for the running slot lies above 1 and at most 1.5, so a scaled hit is visibly
        // larger.
        assertTrue(tier > 1.0F && tier <= 1.5F, "tier " + tier);
        // The proxy profile uses the same name-based UUID scheme, built from the boss's UUID, so
        // hits from it count as the boss's own.
        FakePlayer proxy = FakePlayerFactory.get(level, new GameProfile(UUID.nameUUIDFromBytes(
            ("anime-boss-proxy:" + attacker.m_20148_()).getBytes(StandardCharsets.UTF_8)), "[Anime Boss Skill]"));
        assertHurt(near, sources.m_269333_(attacker), 20.0F, 20.0F * tier);
        assertHurt(near, sources.m_269075_(proxy), 20.0F, 20.0F * tier);
        // Slot 10 of Akaza has the top tier, 1.5, while Memeko's slot 2 is below 1, so a tier can
        // also reduce damage.
        assertEquals(1.5F, BossCombatEvents.multiplier(BossKind.AKAZA, 10));
        assertEquals(0.94F, BossCombatEvents.multiplier(BossKind.MEMEKO, 2), 1.0E-6F);

        AnimeBossEntity boss = spawn(level, ModEntities.AKAZA_BOSS.get(), 20.5, 0.5);
        AnimeBossEntity rival = spawn(level, ModEntities.REZE_BOSS.get(), 30.5, 0.5);
        AnimeBossEntity gojo = spawn(level, ModEntities.GOJO_BOSS.get(), 40.5, 0.5);
        ServerPlayer close = sturdyPlayer(level, "Close", 40.5, 2.5);
        ServerPlayer far = sturdyPlayer(level, "Far", 40.5, 12.5);
        // Damage to a boss is not scaled by the event handler.
        LivingHurtEvent toBoss = new LivingHurtEvent(rival, sources.m_269333_(attacker), 20.0F);
        MinecraftForge.EVENT_BUS.post(toBoss);
        assertEquals(20.0F, toBoss.getAmount());

        // A 500 hit from a player is cut to 180, which is 5% of the 3600 maximum.
        assertHurt(boss, sources.m_269075_(far), 500.0F, 180.0F);
        // A mob-attack typed source directed at itself is refused even with a player as the
        // causer.
        assertHurt(boss, new DamageSource(DamageTypes.MOB_ATTACK, boss, far), 50.0F, 0.0F);
        // The boss refuses its own hits, and those of a boss that is not its opponent.
        assertHurt(boss, sources.m_269333_(boss), 50.0F, 0.0F);
        assertHurt(boss, sources.m_269333_(rival), 50.0F, 0.0F);
        // Each of these six damage types is refused, even when caused by a player.
        for (ResourceKey<DamageType> type : List.of(DamageTypes.f_268444_, DamageTypes.f_268576_, DamageTypes.f_268612_,
                DamageTypes.f_268613_, DamageTypes.f_268671_, DamageTypes.f_268722_)) {
            assertHurt(boss, new DamageSource(type, far, far), 50.0F, 0.0F);
        }
        // This source is not capped: all 500 is taken.
        assertHurt(boss, sources.m_269341_(), 500.0F, 500.0F);

        // The opponent's hits pass, within 9% of max health (324) per 20-tick window.
        assertTrue(boss.setBattleOpponent(rival));
        // First hit in the window: 180 of the 324 budget.
        assertHurt(boss, sources.m_269333_(rival), 180.0F, 180.0F);
        // Only 144 remains (324 - 180), so the second 180 hit is cut to 144.
        assertHurt(boss, sources.m_269333_(rival), 180.0F, 144.0F);
        assertHurt(boss, sources.m_269333_(rival), 180.0F, 0.0F);
        // Moving the tick counter on by 20 opens a new window, so a 100 hit passes whole.
        boss.f_19797_ += 20;
        assertHurt(boss, sources.m_269333_(rival), 100.0F, 100.0F);

        // Gojo takes 58% from a causing entity farther than 5 blocks.
        assertHurt(gojo, sources.m_269075_(far), 100.0F, 58.0F);
        assertHurt(gojo, sources.m_269075_(close), 100.0F, 100.0F);
    }
}
