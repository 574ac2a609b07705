/*
 * These tests check the boss view stick. A plain right-click on a boss puts the player in
 * SPECTATOR mode with m_8954_ reporting that boss. A left-click switches to another boss. The view
 * ends on sneaking, on using the stick, on m_9213_ pointed back at the player, on the boss dying
 * or being discarded, and on logout. Each way of ending restores the mode, position and rotation
 * saved when the view began, and removes the AnimeBossesView persistent-data key.
 */
package jp.torroro.animebosses.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.AnimeBossesHost;
import jp.torroro.animebosses.entity.AnimeBossEntity;
import jp.torroro.animebosses.registry.ModEntities;
import jp.torroro.animebosses.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ViewStickTest {
    /**
     * This message is expected whenever a view ends for any reason other than the boss
     * disappearing.
     */
    private static final String ENDED = "BOSS視点を終了しました";
    private final ServerLevel level = AnimeBossesHost.newLevel();
    private final ServerPlayer player = AnimeBossesHost.addPlayer(level, "Steve", 0.5, 0.5);
    private final Item stick = ModItems.BOSS_VIEW_STICK.get();
    private final ItemStack stack = new ItemStack(stick);

    /**
     * Spawns a gojo boss at x 0.5 and the given z.
     */
    private AnimeBossEntity boss(double z) {
        return BattleStickTest.spawn(level, ModEntities.GOJO_BOSS, 0.5, z);
    }

    /**
     * Every successful start returns CONSUME, switches the player to SPECTATOR and makes m_8954_
     * report the watched boss.
     */
    private void watch(AnimeBossEntity boss) {
        assertEquals(InteractionResult.CONSUME, stick.m_6880_(stack, player, boss, InteractionHand.MAIN_HAND));
        assertEquals(GameType.SPECTATOR, player.f_8941_.m_9290_());
        assertSame(boss, player.m_8954_());
    }

    /**
     * Checks a full return: the saved mode, m_8954_ back on the player, the AnimeBossesView key
     * gone from persistent data, and the given last message.
     */
    private void assertReturned(GameType mode, String message) {
        assertEquals(mode, player.f_8941_.m_9290_());
        assertSame(player, player.m_8954_());
        assertFalse(player.getPersistentData().m_128441_("AnimeBossesView"));
        assertEquals(message, player.shownMessages.get(player.shownMessages.size() - 1).getString());
    }

    @Test
    void watchFromBossThenSneakToReturn() {
        AnimeBossEntity first = boss(8.5);
        AnimeBossEntity second = boss(-8.5);
        // The position and rotation set here, before the first watch, are what the return must
        // restore.
        player.m_7678_(0.5, AnimeBossesHost.FLOOR, 0.5, 30.0F, 10.0F);
        watch(first);
        // Moving the player mid-view shows that the return uses the values saved when the view
        // started, not these.
        player.m_7678_(20.0, 90.0, 20.0, 90.0F, 45.0F);
        // Left-clicking another boss switches the view straight to it, and the switch holds over
        // the next 3 ticks.
        assertTrue(stick.onLeftClickEntity(stack, player, second));
        assertSame(second, player.m_8954_());
        AnimeBossesHost.tick(level, 3);
        assertSame(second, player.m_8954_());

        // Sneaking ends the view on the next tick. The player ends at distance 0 from (0.5, FLOOR,
        // 0.5) with yaw 30 and pitch 10, not at (20, 90, 20).
        player.m_20260_(true);
        AnimeBossesHost.tick(level, 1);
        assertReturned(GameType.SURVIVAL, ENDED);
        assertEquals(0.0, player.m_20182_().m_82557_(new Vec3(0.5, AnimeBossesHost.FLOOR, 0.5)));
        assertEquals(List.of(30.0F, 10.0F), List.of(player.m_146908_(), player.m_146909_()));
    }

    @Test
    void viewEndsOnUseCameraResetBossGoneOrLogout() {
        AnimeBossEntity boss = boss(8.5);
        // A sneaking right-click cannot start a view: it returns FAIL, the mode stays SURVIVAL and
        // the instruction message is shown.
        player.m_20260_(true);
        assertEquals(InteractionResult.FAIL, stick.m_6880_(stack, player, boss, InteractionHand.MAIN_HAND));
        assertReturned(GameType.SURVIVAL, "視点開始時はしゃがまずBOSSを右クリックしてください");
        player.m_20260_(false);

        // From here on the player starts in CREATIVE, so each way of ending must restore CREATIVE
        // rather than SURVIVAL.
        player.m_143403_(GameType.CREATIVE);
        watch(boss);
        stick.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertReturned(GameType.CREATIVE, ENDED);

        watch(boss);
        // Passing the player itself to m_9213_ ends the view on the next tick with the usual end
        // message.
        player.m_9213_(player);
        AnimeBossesHost.tick(level, 1);
        assertReturned(GameType.CREATIVE, ENDED);

        watch(boss);
        // After a hit of 1.0E6 the boss is no longer m_6084_. On the next tick the view ends with
        // the boss-gone message.
        boss.m_6469_(level.m_269111_().m_269341_(), 1.0E6F);
        assertFalse(boss.m_6084_());
        AnimeBossesHost.tick(level, 1);
        assertReturned(GameType.CREATIVE, "BOSSがいなくなったため元の場所へ戻りました");

        AnimeBossEntity other = boss(-8.5);
        watch(other);
        // A discard, like a kill, ends the view on the next tick with the boss-gone message.
        other.m_142687_(Entity.RemovalReason.DISCARDED);
        AnimeBossesHost.tick(level, 1);
        assertReturned(GameType.CREATIVE, "BOSSがいなくなったため元の場所へ戻りました");

        watch(boss(12.5));
        // Logging out restores the player at once, with no tick in between.
        AnimeBossesHost.logOut(player);
        assertReturned(GameType.CREATIVE, ENDED);
    }
}
