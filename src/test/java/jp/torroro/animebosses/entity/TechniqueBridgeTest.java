/*
 * Drives PlayerTechniqueBridge, the object inside AnimeBossEntity that casts techniques through a
 * player proxy, by reading its private playerTechniqueBridge and proxy fields by reflection.
 * summon builds a fresh level and player on each call and spawns a boss from a sigil used 8 blocks
 * ahead, so level and player always refer to the latest summon. Tests cast slots at the player and
 * set values in the per-kind state objects on the proxy. They check costs, casting results,
 * movement and defences, often setting the boss's tick counter directly before calling bridge.tick
 * by hand.
 */
package jp.torroro.animebosses.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import host.AnimeBossesHost;
import jp.torroro.akaza.state.AkazaState;
import jp.torroro.animebosses.registry.ModEntities;
import jp.torroro.animebosses.registry.ModItems;
import jp.torroro.gojo.state.GojoState;
import jp.torroro.memeko.state.MemekoState;
import jp.torroro.reze.state.RezeState;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class TechniqueBridgeTest {
    private static final int FLOOR = AnimeBossesHost.FLOOR;
    /**
     * Replaced by every summon call; a test that summons more than once works with the latest
     * level and player.
     */
    private ServerLevel level;
    private ServerPlayer player;

    @Test
    void akazaCastHurtsPlayerInFront() throws Exception {
        // Each kind's test uses a slot chosen because its cast damages a player standing in front.
        assertCastHurtsPlayer(ModItems.AKAZA_SIGIL, 2);
    }

    @Test
    void rezeCastHurtsPlayerInFront() throws Exception {
        assertCastHurtsPlayer(ModItems.REZE_SIGIL, 6);
    }

    @Test
    void gojoCastHurtsPlayerInFront() throws Exception {
        assertCastHurtsPlayer(ModItems.GOJO_SIGIL, 4);
    }

    @Test
    void memekoCastHurtsPlayerInFront() throws Exception {
        assertCastHurtsPlayer(ModItems.MEMEKO_SIGIL, 3);
    }

    @Test
    void canAffordFollowsCostsAndLetsActiveTogglesBeChosenAgain() throws Exception {
        PlayerTechniqueBridge akaza = bridge(summon(ModItems.AKAZA_SIGIL));
        // Slots 0 and 11 fall outside 1 to 10 and are never affordable.
        assertFalse(akaza.canAfford(0));
        assertFalse(akaza.canAfford(11));
        // Slot 1 is cast first; the later checks read and change the state it leaves on the proxy.
        akaza.cast(1, player);
        AkazaState spirit = AkazaState.of(proxy(akaza));
        spirit.setFightingSpirit(10);
        // With 10 fighting spirit, slot 3 is affordable but slot 2 is not.
        assertTrue(akaza.canAfford(3));
        assertFalse(akaza.canAfford(2));
        spirit.setFightingSpirit(0);
        // At 0 spirit, slot 1 stays affordable only while Rashin is active, so an active toggle
        // can be chosen again at any cost.
        assertTrue(akaza.canAfford(1));
        spirit.setRashinActive(false);
        assertFalse(akaza.canAfford(1));

        PlayerTechniqueBridge reze = bridge(summon(ModItems.REZE_SIGIL));
        reze.cast(3, player);
        RezeState.of(proxy(reze)).setEnergy(0);
        // After slot 3 is cast, Reze can pick it again with 0 energy while slot 1 is refused.
        assertTrue(reze.canAfford(3));
        assertFalse(reze.canAfford(1));

        PlayerTechniqueBridge gojo = bridge(summon(ModItems.GOJO_SIGIL));
        gojo.cast(1, player);
        GojoState.of(proxy(gojo)).setEnergy(0);
        // Gojo likewise keeps slot 1 at 0 energy after casting it, but cannot pay for slot 7.
        assertTrue(gojo.canAfford(1));
        assertFalse(gojo.canAfford(7));

        PlayerTechniqueBridge memeko = bridge(summon(ModItems.MEMEKO_SIGIL));
        MemekoState.of(proxy(memeko)).setEnergy(19);
        // 19 energy pays for Memeko's slot 1 but not slot 2.
        assertTrue(memeko.canAfford(1));
        assertFalse(memeko.canAfford(2));
    }

    @Test
    void castSpendsResourceAndBossFollowsProxyToFreeSpot() throws Exception {
        AnimeBossEntity boss = summon(ModItems.AKAZA_SIGIL);
        PlayerTechniqueBridge bridge = bridge(boss);
        // Ryusen Gunkou lands 1.5 blocks short of the player, where a block stands.
        level.m_46597_(new BlockPos(0, FLOOR, 2), Blocks.f_50069_.m_49966_());
        Vec3 requested = new Vec3(0.5, FLOOR, 2.0);
        bridge.cast(6, player);
        // Casting slot 6 leaves 80 fighting spirit.
        assertEquals(80, AkazaState.of(proxy(bridge)).getFightingSpirit());
        // The boss ends near the requested point but not on it, within a squared distance of 1.5
        // (about 1.22 blocks).
        assertTrue(boss.m_20182_().m_82557_(requested) > 1.0E-6);
        assertTrue(boss.m_20182_().m_82557_(requested) < 1.5);
        assertTrue(level.m_45786_(boss));
    }

    @Test
    void akazaRashinHalvesOneHitEvery80TicksAndSidesteps() throws Exception {
        AnimeBossEntity boss = summon(ModItems.AKAZA_SIGIL);
        bridge(boss).cast(1, player);
        // Motion is cleared before the hit, so what is read afterwards is only the sidestep.
        boss.m_20256_(Vec3.f_82478_);
        assertEquals(10.0F, damageTaken(boss, 20.0F), 1.0E-3F);
        // The sidestep is 0.55 across the facing (shortened by the pitch), plus 0.08 up.
        Vec3 step = boss.m_20184_();
        Vec3 look = boss.m_20154_();
        assertEquals(0.08, step.f_82480_, 1.0E-9);
        // The horizontal step is 0.55 times the horizontal length of the look vector. With no
        // pitch that is exactly 0.55.
        assertEquals(0.55 * Math.hypot(look.f_82479_, look.f_82481_), Math.hypot(step.f_82479_, step.f_82481_), 1.0E-6);
        // A zero horizontal dot product means the step is at right angles to the facing.
        assertEquals(0.0, step.f_82479_ * look.f_82479_ + step.f_82481_ * look.f_82481_, 1.0E-9);
        assertEquals(20.0F, damageTaken(boss, 20.0F), 1.0E-3F);
        boss.f_19797_ += 79;
        assertEquals(20.0F, damageTaken(boss, 20.0F), 1.0E-3F);
        boss.f_19797_ += 1;
        assertEquals(10.0F, damageTaken(boss, 20.0F), 1.0E-3F);
    }

    @Test
    void rezeIsUntouchableInTheAirBeforeTheDecoyTime() throws Exception {
        AnimeBossEntity boss = summon(ModItems.REZE_SIGIL);
        PlayerTechniqueBridge bridge = bridge(boss);
        // Standing on the floor before the decoy time, she is hit on every tick.
        proxy(bridge).getPersistentData().m_128356_("reze:decoy_invulnerable_until", level.m_46467_() + 40L);
        for (int i = 0; i < 2; i++) {
            AnimeBossesHost.tick(level, 1);
            assertTrue(boss.m_6469_(punch(), 10.0F));
        }
        // After slot 8, a Reze boss that is not on the ground refuses hits until the decoy time is
        // moved back to now.
        bridge.cast(8, player);
        boss.m_6853_(false);
        assertFalse(boss.m_6469_(punch(), 10.0F));
        proxy(bridge).getPersistentData().m_128356_("reze:decoy_invulnerable_until", level.m_46467_());
        assertTrue(boss.m_6469_(punch(), 10.0F));
    }

    @Test
    void gojoInfinityBlocksHitsAndDropsWhenEnergyRunsShort() throws Exception {
        AnimeBossEntity boss = summon(ModItems.GOJO_SIGIL);
        PlayerTechniqueBridge bridge = bridge(boss);
        bridge.cast(1, player);
        GojoState state = GojoState.of(proxy(bridge));
        float health = boss.m_21223_();
        // A 10 damage hit costs ceil(5.5) = 6 energy.
        assertFalse(boss.m_6469_(punch(), 10.0F));
        // From 90 energy, one blocked hit leaves 84.
        assertEquals(84, state.energy());
        state.setEnergy(6);
        // Exactly 6 energy still pays for the block, and Infinity stays on.
        assertFalse(boss.m_6469_(punch(), 10.0F));
        assertTrue(state.isInfinityActive());
        assertEquals(health, boss.m_21223_());
        // At 0 energy the next hit cannot be paid for: it lands and Infinity turns off.
        assertTrue(boss.m_6469_(punch(), 10.0F));
        assertFalse(state.isInfinityActive());
        assertTrue(boss.m_21223_() < health);
        // Held Infinity costs one energy every four ticks.
        state.setInfinityActive(true);
        state.setEnergy(1);
        boss.f_19797_ = 4;
        bridge.tick();
        // At tick 4 the last energy point is spent and Infinity holds. At tick 8 nothing is left,
        // so Infinity drops.
        assertTrue(state.isInfinityActive());
        boss.f_19797_ = 8;
        bridge.tick();
        assertFalse(state.isInfinityActive());
    }

    @Test
    void memekoCounterNegatesAHitAndStrikesTheAttacker() throws Exception {
        AnimeBossEntity boss = summon(ModItems.MEMEKO_SIGIL);
        PlayerTechniqueBridge bridge = bridge(boss);
        bridge.cast(7, player);
        float bossHealth = boss.m_21223_();
        float playerHealth = player.m_21223_();
        // After slot 7, the hit is negated, the attacking player is hurt, and the boss ends within
        // 3 blocks of the player.
        assertFalse(boss.m_6469_(punch(), 10.0F));
        assertEquals(bossHealth, boss.m_21223_());
        assertTrue(player.m_21223_() < playerHealth);
        assertTrue(boss.m_20270_(player) <= 3.0F);
        // The rest of the burst is negated too, until the short invulnerability ends.
        assertFalse(boss.m_6469_(punch(), 10.0F));
        // Clearing the short invulnerability lets the next hit land.
        MemekoState.of(proxy(bridge)).setInvulnerableTicks(0);
        assertTrue(boss.m_6469_(punch(), 10.0F));
    }

    @Test
    void gojoTeleportMovesTheBossBehindTheTargetWhenTheSpotIsFree() throws Exception {
        AnimeBossEntity boss = summon(ModItems.GOJO_SIGIL);
        PlayerTechniqueBridge bridge = bridge(boss);
        Vec3 start = boss.m_20182_();
        fillAroundTeleportSpot(Blocks.f_50069_.m_49966_());
        // With the spot behind the player walled in, the cast leaves the boss exactly where it
        // was.
        bridge.cast(7, player);
        assertEquals(0.0, boss.m_20182_().m_82557_(start), 1.0E-9);
        fillAroundTeleportSpot(Blocks.f_50016_.m_49966_());
        bridge.cast(7, player);
        // Once cleared, the boss lands at z -2.0, which is 2.5 behind the player at 0.5, with zero
        // motion.
        assertEquals(0.0, boss.m_20182_().m_82557_(new Vec3(0.5, FLOOR, -2.0)), 1.0E-9);
        assertEquals(0.0, boss.m_20184_().m_82556_(), 1.0E-9);
    }

    @Test
    void memekoTripleBlinkFollowUpsFireEveryFourTicksWhileChargesLast() throws Exception {
        AnimeBossEntity boss = summon(ModItems.MEMEKO_SIGIL);
        PlayerTechniqueBridge bridge = bridge(boss);
        bridge.cast(2, player);
        MemekoState state = MemekoState.of(proxy(bridge));
        Vec3 start = boss.m_20182_();
        int castTick = boss.f_19797_;
        // The tick counter is set directly, and each bridge tick spends a charge every fourth
        // tick. Ticks 1 to 3 keep 3 charges, 4 to 7 keep 2, 8 to 11 keep 1, and from 12 none
        // remain.
        for (int t = 1; t <= 16; t++) {
            boss.f_19797_ = castTick + t;
            bridge.tick();
            assertEquals(3 - Math.min(3, t / 4), state.blinkCharges(), "tick " + t);
        }
        // The follow-up blinks must have moved the boss more than one block in squared distance
        // from the cast point.
        assertTrue(boss.m_20182_().m_82557_(start) > 1.0);
    }

    @Test
    void memekoClingHangsWithoutGravityUntilItEnds() throws Exception {
        AnimeBossEntity boss = summon(ModItems.MEMEKO_SIGIL);
        PlayerTechniqueBridge bridge = bridge(boss);
        bridge.cast(4, player);
        // Shockwander travels to the anchor set 5.5 blocks beside the target.
        assertEquals(5.5, Math.hypot(boss.m_20185_() - player.m_20185_(), boss.m_20189_() - player.m_20189_()), 1.0E-6);
        // While clinging the boss floats with no motion, and the bridge owns its movement.
        assertTrue(boss.m_20068_());
        assertTrue(bridge.controlsMovement());
        assertEquals(0.0, boss.m_20184_().m_82556_(), 1.0E-9);
        for (int i = 0; i < 12; i++) {
            // Twelve bridge ticks end the cling and hand movement back.
            bridge.tick();
        }
        assertFalse(boss.m_20068_());
        assertFalse(bridge.controlsMovement());
    }

    @Test
    void rezeBlastDashEndsAndRecoilsOnReachingAnEnemyBoss() throws Exception {
        AnimeBossEntity reze = summon(ModItems.REZE_SIGIL);
        AnimeBossEntity enemy = ModEntities.AKAZA_BOSS.get().m_20615_(level);
        enemy.m_7678_(0.5, FLOOR, 2.5, 0.0F, 0.0F);
        level.m_7967_(enemy);
        // Each boss is set as the other's battle opponent, so the dash treats the Akaza boss as a
        // valid target.
        enemy.setBattleOpponent(reze);
        reze.setBattleOpponent(enemy);
        PlayerTechniqueBridge bridge = bridge(reze);
        bridge.cast(3, enemy);
        bridge.releaseBossAfterBlastDashHit(enemy);
        assertTrue(bridge.controlsMovement());
        // The dash's own hit on the enemy ends it.
        enemy.m_6034_(0.5, FLOOR, 6.5);
        float health = enemy.m_21223_();
        bridge.tick();
        // The next bridge tick lands the dash's own hit on the enemy and releases movement.
        assertTrue(enemy.m_21223_() < health);
        assertFalse(bridge.controlsMovement());
        Vec3 recoil = reze.m_20184_();
        // The recoil is exactly (0, 0.18, 1.35).
        assertEquals(0.0, recoil.m_82557_(new Vec3(0.0, 0.18, 1.35)), 1.0E-9);
    }

    private void assertCastHurtsPlayer(RegistryObject<Item> sigil, int slot) throws Exception {
        AnimeBossEntity boss = summon(sigil);
        float health = player.m_21223_();
        bridge(boss).cast(slot, player);
        assertTrue(player.m_21223_() < health, boss.getBossKind() + " slot " + slot);
    }

    /** The player at (0.5, 0.5) uses the sigil 8 blocks in front; the boss ticks once. */
    private AnimeBossEntity summon(RegistryObject<Item> sigil) {
        level = AnimeBossesHost.newLevel();
        player = AnimeBossesHost.addPlayer(level, "Steve", 0.5, 0.5);
        AnimeBossesHost.useOnBlock(player, new ItemStack(sigil.get()), new BlockPos(0, FLOOR - 1, 8));
        // The single tick lets the summoned boss appear. get(0) takes the first boss, and each
        // summon starts from an empty level.
        AnimeBossesHost.tick(level, 1);
        return AnimeBossesHost.bosses(level).get(0);
    }

    /** Walls in the spot 2.5 blocks behind the player and every spot the boss could shift to. */
    private void fillAroundTeleportSpot(BlockState state) {
        for (int x = -1; x <= 1; x++) {
            for (int y = FLOOR; y <= FLOOR + 3; y++) {
                for (int z = -4; z <= -1; z++) {
                    level.m_46597_(new BlockPos(x, y, z), state);
                }
            }
        }
    }

    /**
     * Health lost to one punch. The result of the hurt call is ignored, so a refused hit reads as
     * 0.
     */
    private float damageTaken(AnimeBossEntity boss, float amount) {
        float health = boss.m_21223_();
        boss.m_6469_(punch(), amount);
        return health - boss.m_21223_();
    }

    /**
     * Built from the current player, so it follows whichever player the latest summon created.
     */
    private DamageSource punch() {
        return player.m_269291_().m_269075_(player);
    }

    private static PlayerTechniqueBridge bridge(AnimeBossEntity boss) throws ReflectiveOperationException {
        return (PlayerTechniqueBridge) field(AnimeBossEntity.class, boss, "playerTechniqueBridge");
    }

    private static Player proxy(PlayerTechniqueBridge bridge) throws ReflectiveOperationException {
        return (Player) field(PlayerTechniqueBridge.class, bridge, "proxy");
    }

    /**
     * Reads a private field by name; it throws if the field is renamed.
     */
    private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
