/*
 * These tests drive the battle stick the way a player would and check both what the stack's tag
 * stores and how the bosses behave afterwards. Left-clicks fill the RedTeam and BlueTeam lists in
 * the stack's tag. A right-click then either starts a fight or clears the selection. A
 * one-against-one selection becomes a duel with battle team 0. Larger selections become a team
 * battle numbered 1 and 2, with a shared focus and no friendly fire. Both kinds of start empty the
 * stored lists, while failed starts leave them in place.
 */
package jp.torroro.animebosses.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import host.AnimeBossesHost;
import jp.torroro.animebosses.entity.AnimeBossEntity;
import jp.torroro.animebosses.registry.ModEntities;
import jp.torroro.animebosses.registry.ModItems;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class BattleStickTest {
    /**
     * Each test instance gets a fresh level and player, so selections and shown messages never
     * carry over between tests. Within a test, the one stack is shared by every click and use, and
     * its tag holds the selection.
     */
    private final ServerLevel level = AnimeBossesHost.newLevel();
    private final ServerPlayer player = AnimeBossesHost.addPlayer(level, "Steve", 0.5, 0.5);
    private final Item stick = ModItems.BATTLE_STICK.get();
    private final ItemStack stack = new ItemStack(stick);

    /**
     * This method is static and package-visible so ViewStickTest can reuse it. The boss is placed
     * at FLOOR height with both rotation values zero before it joins the level.
     */
    static AnimeBossEntity spawn(ServerLevel level, RegistryObject<EntityType<AnimeBossEntity>> type, double x, double z) {
        AnimeBossEntity boss = type.get().m_20615_(level);
        boss.m_7678_(x, AnimeBossesHost.FLOOR, z, 0.0F, 0.0F);
        level.m_7967_(boss);
        return boss;
    }

    /**
     * The flag given to m_20260_ picks the side, as the second test shows: false stores the boss
     * under RedTeam and true stores it under BlueTeam. Every click must return true.
     */
    private void click(Entity boss, boolean blue) {
        player.m_20260_(blue);
        assertTrue(stick.onLeftClickEntity(stack, player, boss));
    }

    /**
     * The stack goes into the main hand before the call. Passing true clears the stored selection,
     * as in the SUCCESS case near the end of the second test; passing false tries to start a
     * battle.
     */
    private InteractionResult use(boolean sneaking) {
        player.m_20260_(sneaking);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stick.m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_();
    }

    /**
     * This reads the entries stored under RedTeam or BlueTeam in the stack's tag, in stored order,
     * casting each one to CompoundTag and taking its Id UUID.
     */
    private List<UUID> team(String key) {
        return stack.m_41784_().m_128437_(key, 10).stream().map(tag -> ((CompoundTag) tag).m_128342_("Id")).toList();
    }

    /**
     * The player must already have been shown at least one message.
     */
    private String lastMessage() {
        return player.shownMessages.get(player.shownMessages.size() - 1).getString();
    }

    @Test
    void stickStartsDuelOrTeamBattle() {
        AnimeBossEntity akaza = spawn(level, ModEntities.AKAZA_BOSS, 8.5, 0.5);
        AnimeBossEntity reze = spawn(level, ModEntities.REZE_BOSS, -8.5, 0.5);
        // One red boss and one blue boss make a duel: each boss targets the other, getBattleTeam
        // stays 0, and both stored lists are emptied once the battle starts.
        click(akaza, false);
        click(reze, true);
        assertEquals(InteractionResult.SUCCESS, use(false));
        assertSame(reze, akaza.m_5448_());
        assertSame(akaza, reze.m_5448_());
        assertEquals(0, akaza.getBattleTeam());
        assertTrue(team("RedTeam").isEmpty() && team("BlueTeam").isEmpty());

        // The first use emptied the tag, so this selection starts from nothing. Two red bosses and
        // one blue give a team battle numbered 1 for red and 2 for blue.
        AnimeBossEntity gojo = spawn(level, ModEntities.GOJO_BOSS, 0.5, 8.5);
        click(akaza, false);
        click(gojo, false);
        click(reze, true);
        use(false);
        assertEquals(List.of(1, 1, 2), List.of(akaza.getBattleTeam(), gojo.getBattleTeam(), reze.getBattleTeam()));
        assertTrue(akaza.isSameBattleTeam(gojo));
        assertFalse(akaza.isSameBattleTeam(reze));
    }

    @Test
    void selectionRulesErrorsAndTooltip() {
        AnimeBossEntity akaza = spawn(level, ModEntities.AKAZA_BOSS, 8.5, 0.5);
        UUID id = akaza.m_20148_();
        // Clicking a boss on its current side removes it. Clicking it for the other side moves it
        // across, so a boss never ends up in both lists through clicks.
        click(akaza, false);
        assertEquals(List.of(id), team("RedTeam"));
        click(akaza, true);
        assertEquals(List.of(), team("RedTeam"));
        assertEquals(List.of(id), team("BlueTeam"));
        click(akaza, true);
        assertEquals(List.of(), team("BlueTeam"));

        // red empty, then the same boss on both sides in a stored tag
        click(akaza, true);
        // After the last click only BlueTeam holds the boss, so use fails with the message checked
        // next and no battle starts.
        assertEquals(InteractionResult.FAIL, use(false));
        assertTrue(lastMessage().contains("赤チームと青チームに1体以上ずつ"));
        // Writing RedTeam straight into the tag puts the same UUID on both sides, a state that
        // clicks cannot reach. Use fails again and leaves BlueTeam as it was.
        CompoundTag entry = new CompoundTag();
        entry.m_128362_("Id", id);
        ListTag both = new ListTag();
        both.add(entry);
        stack.m_41784_().m_128365_("RedTeam", both);
        assertEquals(InteractionResult.FAIL, use(false));
        assertTrue(lastMessage().contains("同じBOSSしか"));
        assertEquals(List.of(id), team("BlueTeam"));

        // This player lives on a ClientLevel. Its left-click still returns true, yet neither that
        // click nor its sneaking use changes the tag, so RedTeam keeps the entry written above.
        Player client = new Player(new ClientLevel(Level.f_46428_, AnimeBossesHost.FLOOR),
            new GameProfile(UUID.randomUUID(), "Alex")) {
            @Override
            public boolean m_7500_() {
                return false;
            }
        };
        client.m_21008_(InteractionHand.MAIN_HAND, stack);
        assertTrue(stick.onLeftClickEntity(stack, client, akaza));
        client.m_20260_(true);
        stick.m_7203_(client.m_9236_(), client, InteractionHand.MAIN_HAND);
        assertEquals(List.of(id), team("RedTeam"));

        // Back on the server, a sneaking use succeeds and clears both lists.
        assertEquals(InteractionResult.SUCCESS, use(true));
        assertTrue(team("RedTeam").isEmpty() && team("BlueTeam").isEmpty());

        // There are 33 clicks on distinct bosses set one block apart in x at z 20.5. The 33rd is
        // refused with the limit message, and the list stays at 32.
        for (int i = 0; i < 33; i++) {
            click(spawn(level, ModEntities.MEMEKO_BOSS, i, 20.5), false);
        }
        assertEquals(32, team("RedTeam").size());
        assertEquals("1チームに登録できるBOSSは最大32体です", lastMessage());
        // This gives the blue side one boss, so the tooltip's count line reports both sides: 32
        // red and 1 blue.
        click(akaza, true);

        List<Component> lines = new ArrayList<>();
        // Five lines are expected for this stack; only the fifth, the count line, is checked.
        stick.m_7373_(stack, level, lines, TooltipFlag.f_256752_);
        assertEquals(5, lines.size());
        assertEquals("登録中  赤 32体 / 青 1体", lines.get(4).getString());
    }

    @Test
    void duelBossesFightOnlyEachOther() {
        // Gojo stays outside the duel. Its hit on akaza is refused while reze's is accepted, and
        // after 5 ticks gojo targets the player instead.
        AnimeBossEntity akaza = spawn(level, ModEntities.AKAZA_BOSS, 6.5, 0.5);
        AnimeBossEntity reze = spawn(level, ModEntities.REZE_BOSS, -6.5, 0.5);
        AnimeBossEntity gojo = spawn(level, ModEntities.GOJO_BOSS, 0.5, 12.5);
        click(akaza, false);
        click(reze, true);
        use(false);
        assertFalse(akaza.m_6469_(gojo.m_269291_().m_269333_(gojo), 50.0F));
        assertTrue(akaza.m_6469_(reze.m_269291_().m_269333_(reze), 50.0F));
        AnimeBossesHost.tick(level, 5);
        assertSame(reze, akaza.m_5448_());
        assertSame(akaza, reze.m_5448_());
        assertSame(player, gojo.m_5448_());

        // Once the duel partner is discarded, akaza's target is null 40 ticks later; it does not
        // turn to gojo or to the player.
        reze.m_142687_(Entity.RemovalReason.DISCARDED);
        AnimeBossesHost.tick(level, 40);
        assertNull(akaza.m_5448_());
    }

    @Test
    void teamBattleSharesFocusRefusesFriendlyFireAndAnnouncesPlan() {
        // A second player 250 blocks away in x receives none of the focus announcements, while
        // Steve near the origin receives both.
        ServerPlayer far = AnimeBossesHost.addPlayer(level, "Far", 250.5, 0.5);
        AnimeBossEntity akaza = spawn(level, ModEntities.AKAZA_BOSS, 6.5, 0.5);
        AnimeBossEntity memeko = spawn(level, ModEntities.MEMEKO_BOSS, 6.5, 6.5);
        AnimeBossEntity reze = spawn(level, ModEntities.REZE_BOSS, -6.5, 0.5);
        AnimeBossEntity gojo = spawn(level, ModEntities.GOJO_BOSS, -6.5, 6.5);
        click(akaza, false);
        click(memeko, false);
        click(reze, true);
        click(gojo, true);
        use(false);
        AnimeBossesHost.tick(level, 5);
        // Which enemy a team picks is not fixed, so either enemy is accepted. The test then checks
        // that both members of a team share the same pick.
        Entity redFocus = akaza.m_5448_();
        Entity blueFocus = reze.m_5448_();
        assertTrue(redFocus == reze || redFocus == gojo);
        assertTrue(blueFocus == akaza || blueFocus == memeko);
        assertSame(redFocus, memeko.m_5448_());
        assertSame(blueFocus, gojo.m_5448_());

        // Memeko is on akaza's team, so its hit is refused and akaza's health is unchanged. Reze's
        // hit on the same boss is accepted.
        float health = akaza.m_21223_();
        assertFalse(akaza.m_6469_(memeko.m_269291_().m_269333_(memeko), 50.0F));
        assertEquals(health, akaza.m_21223_());
        assertTrue(akaza.m_6469_(reze.m_269291_().m_269333_(reze), 50.0F));

        // Each announcement is a team prefix followed by the focus's display name. The second
        // argument prints every shown line when an assertion fails.
        List<String> shown = player.shownMessages.stream().map(Component::getString).toList();
        assertTrue(shown.contains("[赤チーム] 集中攻撃 → " + redFocus.m_5446_().getString()), shown.toString());
        assertTrue(shown.contains("[青チーム] 集中攻撃 → " + blueFocus.m_5446_().getString()), shown.toString());
        assertTrue(far.shownMessages.isEmpty());
    }
}
