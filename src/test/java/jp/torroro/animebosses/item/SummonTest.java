/*
 * These tests check the sigil item's block use through AnimeBossesHost.useOnBlock. A successful
 * use places one boss on the block above the one clicked, turned from the player's yaw and at full
 * health. It takes one item from the stack, except in creative mode. Uses in mid-air or with every
 * searched spot blocked return FAIL, spawn nothing and show the no-safe-spawn message. A use on a
 * client level returns SUCCESS without spawning, consuming or messaging.
 */
package jp.torroro.animebosses.item;

import static host.AnimeBossesHost.FLOOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.AnimeBossesHost;
import jp.torroro.animebosses.entity.AnimeBossEntity;
import jp.torroro.animebosses.entity.BossKind;
import jp.torroro.animebosses.registry.ModItems;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SummonTest {

    @Test
    void sigilSummonsBossAboveClickedFloorFacingPlayerAndIsUsedUp() {
        ServerLevel level = AnimeBossesHost.newLevel();
        ServerPlayer player = AnimeBossesHost.addPlayer(level, "Steve", 0.5, 0.5);
        // The player's yaw is set to 30; the boss's expected yaw of -150 is that value minus 180.
        player.m_146922_(30.0F);
        ItemStack stack = new ItemStack(ModItems.AKAZA_SIGIL.get(), 2);

        // Clicking block (3, FLOOR - 1, 8) puts the boss at the centre of the block above it: 3.5,
        // FLOOR, 8.5.
        assertEquals(InteractionResult.CONSUME, AnimeBossesHost.useOnBlock(player, stack, new BlockPos(3, FLOOR - 1, 8)));
        List<AnimeBossEntity> bosses = AnimeBossesHost.bosses(level);
        assertEquals(1, bosses.size());
        AnimeBossEntity boss = bosses.get(0);
        assertEquals(BossKind.AKAZA, boss.getBossKind());
        assertEquals(3.5, boss.m_20185_(), 1.0E-9);
        assertEquals(FLOOR, boss.m_20186_(), 1.0E-9);
        assertEquals(8.5, boss.m_20189_(), 1.0E-9);
        assertEquals(-150.0F, boss.m_146908_(), 1.0E-4F);
        assertEquals(boss.m_21233_(), boss.m_21223_());
        // The stack held two sigils before the summon and holds one after it.
        assertEquals(1, stack.m_41613_());

        // In creative mode the second summon still adds a boss, but the stack count stays at 1.
        player.m_143403_(GameType.CREATIVE);
        assertEquals(InteractionResult.CONSUME, AnimeBossesHost.useOnBlock(player, stack, new BlockPos(-8, FLOOR - 1, 8)));
        assertEquals(2, AnimeBossesHost.bosses(level).size());
        assertEquals(1, stack.m_41613_());
    }

    @Test
    void noSafeSpotOrClientSideSpawnsNothing() {
        ServerLevel level = AnimeBossesHost.newLevel();
        ServerPlayer player = AnimeBossesHost.addPlayer(level, "Steve", 0.5, 0.5);
        ItemStack stack = new ItemStack(ModItems.GOJO_SIGIL.get(), 3);
        // The expected text is resolved from the translation key, so the check follows whatever
        // text that key resolves to.
        String noSpot = Component.m_237115_("message.anime_bosses.no_safe_spawn").getString();

        // Mid-air: no floor under any searched spot.
        assertEquals(InteractionResult.FAIL, AnimeBossesHost.useOnBlock(player, stack, new BlockPos(0, FLOOR + 20, 6)));
        // One failure adds exactly one message.
        assertEquals(1, player.shownMessages.size());
        assertEquals(noSpot, player.shownMessages.get(0).getString());

        // Every spot of the 7x7x5 search filled with stone.
        for (int x = -3; x <= 3; x++) {
            for (int z = 3; z <= 9; z++) {
                for (int y = FLOOR; y <= FLOOR + 4; y++) {
                    level.m_46597_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_());
                }
            }
        }
        // The filled box spans x -3 to 3 and z 3 to 9 around the clicked column (0, 6), reaching
        // from FLOOR, the block above the clicked one, up to FLOOR + 4.
        assertEquals(InteractionResult.FAIL, AnimeBossesHost.useOnBlock(player, stack, new BlockPos(0, FLOOR - 1, 6)));
        assertEquals(2, player.shownMessages.size());
        assertEquals(noSpot, player.shownMessages.get(1).getString());

        // The use runs against this ClientLevel while the player itself stays on the server level.
        ClientLevel client = new ClientLevel(Level.f_46428_, FLOOR);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        assertEquals(InteractionResult.SUCCESS, stack.m_41720_().m_6225_(new UseOnContext(client, player,
            InteractionHand.MAIN_HAND, stack, new BlockPos(20, FLOOR - 1, 20), Direction.UP)));

        // Neither level gains a boss, the stack keeps its 3 sigils, and no third message appears.
        assertTrue(AnimeBossesHost.bosses(level).isEmpty());
        assertTrue(AnimeBossesHost.bosses(client).isEmpty());
        assertEquals(3, stack.m_41613_());
        assertEquals(2, player.shownMessages.size());
    }
}
