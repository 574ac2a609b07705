/*
 * Spawns one boss of the supplied entity type beside the clicked block face, searching a small
 * area for a spot where it fits. m_6225_ creates the entity and asks findSafePosition for a block.
 * It then positions, initializes and adds the boss, plays a sound, emits a game event, and shrinks
 * the stack by one unless a player with m_150110_().f_35937_ set used it. findSafePosition walks
 * columns in rings around the start and calls canStandAt, which moves the boss itself to each
 * candidate to test its box, so the same instance is moved during the search and then moved again
 * for the real spawn.
 */
package jp.torroro.animebosses.item;

import java.util.function.Supplier;

import jp.torroro.animebosses.entity.AnimeBossEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * A consumable summoning item that creates exactly the boss type it was given.
 */
public final class BossSummoningSigilItem extends Item {
    private static final int SEARCH_RADIUS = 3;
    private static final int SEARCH_HEIGHT = 4;

    /**
     * The Supplier is called only in m_6225_, so the entity type is looked up at use time, not at
     * construction.
     */
    private final Supplier<? extends EntityType<AnimeBossEntity>> entityType;

    public BossSummoningSigilItem(Supplier<? extends EntityType<AnimeBossEntity>> entityType, Properties properties) {
        super(properties);
        this.entityType = entityType;
    }

    /**
     * m_5812_ returns true for every stack, whatever its contents.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (context.m_43725_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(context.m_43725_() instanceof ServerLevel level)) {
            return InteractionResult.FAIL;
        }

        AnimeBossEntity boss = entityType.get().m_20615_(level);
        if (boss == null) {
            return InteractionResult.FAIL;
        }
        // The search starts one block out from the clicked block, in the direction of the clicked
        // face.
        BlockPos initial = context.m_8083_().m_121945_(context.m_43719_());
        BlockPos spawnPos = findSafePosition(level, boss, initial);
        Player player = context.m_43723_();
        // With no fitting spot, use fails without consuming the item; the message key is sent only
        // when there is a player.
        if (spawnPos == null) {
            if (player != null) {
                player.m_5661_(Component.m_237115_("message.anime_bosses.no_safe_spawn"), true);
            }
            return InteractionResult.FAIL;
        }

        // Without a player, yaw is random in [0, 360); otherwise it is the player's m_146908_()
        // plus 180, wrapped by Mth.m_14177_.
        float yaw = player == null ? level.f_46441_.m_188501_() * 360.0F : Mth.m_14177_(player.m_146908_() + 180.0F);
        // Adding 0.5 centres the boss on the block's x and z, and this replaces the zero-rotation
        // position left by canStandAt.
        boss.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D, yaw, 0.0F);
        boss.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.EVENT, null, null);
        // If m_7967_ rejects the boss, nothing is consumed and no sound or game event is emitted.
        if (!level.m_7967_(boss)) {
            return InteractionResult.FAIL;
        }

        level.m_5594_(null, spawnPos, SoundEvents.f_11860_, SoundSource.HOSTILE, 1.8F, 0.75F);
        level.m_142346_(player, GameEvent.f_157810_, spawnPos);
        if (player == null || !player.m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * Checks the starting column from y+0 to y+4 first, then square rings of radius 1 to 3, each
     * column bottom to top, and returns the first block that fits. Ring sizes are 8, 16 and 24
     * columns, so a failed search makes (1 + 48) × 5 = 245 checks before returning null.
     */
    private static BlockPos findSafePosition(ServerLevel level, AnimeBossEntity boss, BlockPos initial) {
        for (int y = 0; y <= SEARCH_HEIGHT; y++) {
            BlockPos candidate = initial.m_6630_(y);
            if (canStandAt(level, boss, candidate)) {
                return candidate;
            }
        }
        for (int radius = 1; radius <= SEARCH_RADIUS; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    // Only cells on the ring's edge are kept, since interior cells were already
                    // checked at smaller radii.
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) {
                        continue;
                    }
                    for (int y = 0; y <= SEARCH_HEIGHT; y++) {
                        BlockPos candidate = initial.m_7918_(x, y, z);
                        if (canStandAt(level, boss, candidate)) {
                            return candidate;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Requires m_61937_ to accept the position and the block below to pass m_60783_ for
     * Direction.UP. It then moves the boss onto the block centre and requires m_45786_ to be true
     * and m_46855_ to be false for its bounding box. The boss's position stays changed after the
     * call.
     */
    private static boolean canStandAt(ServerLevel level, AnimeBossEntity boss, BlockPos pos) {
        if (!level.m_6857_().m_61937_(pos)) {
            return false;
        }
        BlockPos below = pos.m_7495_();
        if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
            return false;
        }
        boss.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
        return level.m_45786_(boss) && !level.m_46855_(boss.m_20191_());
    }
}
