/*
 * Item that lets a player start viewing an AnimeBossEntity by left-clicking or using it on one,
 * and stop viewing by using it in the air while BossViewEvents reports them as viewing. The
 * viewing state itself lives in BossViewEvents. This class only decides when, and on which side,
 * to call startViewing, isViewing and stopViewing, and it adds three fixed tooltip lines.
 */
package jp.torroro.animebosses.item;

import java.util.List;

import jp.torroro.animebosses.entity.AnimeBossEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class BossViewStickItem extends Item {
    public BossViewStickItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Any entity that is not a boss returns false, so normal left-click handling goes on. A
        // boss returns true even when the f_46443_ check below skips startViewing.
        if (!(entity instanceof AnimeBossEntity boss)) {
            return false;
        }

        // startViewing takes a ServerPlayer, so it runs only when f_46443_ is false and the player
        // is one.
        if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            BossViewEvents.startViewing(serverPlayer, boss);
        }
        return true;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!(target instanceof AnimeBossEntity boss)) {
            return InteractionResult.PASS;
        }

        // When f_46443_ is set, SUCCESS is returned at once. The sneak check and startViewing run
        // only in the ServerPlayer branch below.
        if (player.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // While m_6144_ is true, nothing starts. The player gets a yellow message asking them
            // not to sneak when starting, and the method returns FAIL.
            if (player.m_6144_()) {
                player.m_5661_(Component.m_237113_("視点開始時はしゃがまずBOSSを右クリックしてください")
                    .m_130940_(ChatFormatting.YELLOW), true);
                return InteractionResult.FAIL;
            }
            BossViewEvents.startViewing(serverPlayer, boss);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.FAIL;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only a server-side player who is currently viewing gets stopViewing with the end message
        // and an m_19090_ result. In every other case, including f_46443_ levels, the same stack
        // comes back through m_19098_.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
            && BossViewEvents.isViewing(serverPlayer)) {
            BossViewEvents.stopViewing(serverPlayer, "BOSS視点を終了しました");
            return InteractionResultHolder.m_19090_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Three fixed lines are added whatever the stack, level (which may be null) or flag.
        tooltip.add(Component.m_237113_("BOSSを右クリック：そのBOSSの視点になる").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237113_("しゃがむ：視点を終了して元の場所へ戻る").m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237113_("観戦中は一時的にスペクテイターモード").m_130940_(ChatFormatting.GRAY));
    }
}
