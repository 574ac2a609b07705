/*
 * Keeps two boss rosters, red and blue, as lists of UUID entries in the held stack's tag, and uses
 * them to start a team battle. Left-clicking an AnimeBossEntity toggles it on one roster, chosen
 * by player.m_6144_(), and removes it from the other; both lists are then written back through
 * writeTeam, and the tooltip reads the same lists for its counts. The m_7203_ use path either
 * clears both rosters or resolves the stored UUIDs to living bosses, drops duplicates and bosses
 * on both sides, links opponents and then clears the selection. Roster edits and battle setup run
 * only when the level's f_46443_ flag is false; otherwise the methods return early.
 */
package jp.torroro.animebosses.item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import jp.torroro.animebosses.entity.AnimeBossEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class BossBattleStickItem extends Item {
    private static final String RED_TEAM = "RedTeam";
    private static final String BLUE_TEAM = "BlueTeam";
    private static final String ID = "Id";
    private static final int MAX_TEAM_SIZE = 32;

    public BossBattleStickItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) {
        if (!(target instanceof AnimeBossEntity boss)) {
            return false;
        }
        // When f_46443_ is set, the click is reported as handled (true) without reading or writing
        // the stack.
        if (player.m_9236_().f_46443_) {
            return true;
        }

        // m_6144_() picks the roster: true targets BlueTeam and false targets RedTeam, and
        // otherKey names the list the boss is taken out of.
        boolean blue = player.m_6144_();
        String sideKey = blue ? BLUE_TEAM : RED_TEAM;
        String otherKey = blue ? RED_TEAM : BLUE_TEAM;
        List<UUID> side = readTeam(stack, sideKey);
        List<UUID> other = readTeam(stack, otherKey);
        UUID id = boss.m_20148_();
        // Removing the boss from the opposite roster first means one click leaves it on at most
        // one team; List.remove(Object) drops only the first matching entry.
        other.remove(id);

        // A boss already on the chosen side is toggled off; otherwise it is appended only while
        // that side holds fewer than 32 entries.
        if (side.contains(id)) {
            side.remove(id);
            player.m_5661_(Component.m_237113_(boss.getBossKind().displayName() + " を" + (blue ? "青" : "赤") + "チームから解除")
                    .m_130940_(ChatFormatting.YELLOW), true);
        } else {
            if (side.size() >= MAX_TEAM_SIZE) {
                player.m_5661_(Component.m_237113_("1チームに登録できるBOSSは最大32体です").m_130940_(ChatFormatting.RED), true);
                // When the side is full, nothing is written back, so the stack keeps its previous
                // rosters, and the click still counts as handled.
                return true;
            }
            side.add(id);
            // The in-memory sizes are passed, so the message shows the counts after this edit even
            // though writeTeam has not run yet.
            player.m_5661_(Component.m_237113_(boss.getBossKind().displayName() + " を" + (blue ? "青" : "赤") + "チームへ登録  "
                            + teamCountText(stack, sideKey, side.size(), otherKey, other.size()))
                    .m_130940_(blue ? ChatFormatting.AQUA : ChatFormatting.RED), true);
            player.m_5496_(SoundEvents.f_12216_.get(), 0.8F, blue ? 1.65F : 1.15F);
        }

        // Both lists are written because `other` may have lost this boss above even when only
        // `side` was the target.
        writeTeam(stack, sideKey, side);
        writeTeam(stack, otherKey, other);
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19092_(stack, true);
        }

        // With m_6144_() true, using the item resets both rosters instead of trying to start a
        // battle.
        if (player.m_6144_()) {
            clearSelection(stack);
            player.m_5661_(Component.m_237113_("赤・青チームの登録をすべてリセット").m_130940_(ChatFormatting.YELLOW), true);
            player.m_5496_(SoundEvents.f_12209_.get(), 0.8F, 0.8F);
            return InteractionResultHolder.m_19090_(stack);
        }

        ServerLevel server = (ServerLevel) level;
        // resolveTeam keeps only UUIDs that m_8791_ maps to an AnimeBossEntity passing m_6084_(),
        // so stale entries silently shrink a team; if either team is empty after that, the battle
        // is refused and the rosters are kept.
        List<AnimeBossEntity> red = resolveTeam(server, readTeam(stack, RED_TEAM));
        List<AnimeBossEntity> blue = resolveTeam(server, readTeam(stack, BLUE_TEAM));
        if (red.isEmpty() || blue.isEmpty()) {
            player.m_5661_(Component.m_237113_("開戦できません：赤チームと青チームに1体以上ずつ登録してください")
                    .m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        // Red is first deduplicated by UUID, then any boss also on red is stripped from blue, so a
        // boss stored on both sides fights for red. Example: red {A, B}, blue {B, C} gives red {A,
        // B} and blue {C}. Red cannot become empty here, so only blue is checked again.
        Set<UUID> assignedRed = new LinkedHashSet<>();
        red.removeIf(boss -> !assignedRed.add(boss.m_20148_()));
        blue.removeIf(boss -> assignedRed.contains(boss.m_20148_()));
        if (blue.isEmpty()) {
            player.m_5661_(Component.m_237113_("開戦できません：両チームに同じBOSSしか登録されていません")
                    .m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        // A 1-vs-1 links the two bosses directly with setBattleOpponent. Larger battles share one
        // random match UUID, with red given team number 1 and blue as enemies, and blue given team
        // number 2 and red as enemies.
        if (red.size() == 1 && blue.size() == 1) {
            red.get(0).setBattleOpponent(blue.get(0));
            blue.get(0).setBattleOpponent(red.get(0));
        } else {
            UUID match = UUID.randomUUID();
            for (AnimeBossEntity participant : red) {
                participant.configureBattleTeam(match, 1, blue);
            }
            for (AnimeBossEntity participant : blue) {
                participant.configureBattleTeam(match, 2, red);
            }
        }
        player.m_5661_(Component.m_237113_("◆ チーム戦開始 ◆  赤 " + red.size() + "体  VS  青 " + blue.size() + "体")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        player.m_5496_(SoundEvents.f_11894_, 0.9F, 1.35F);
        // The rosters are cleared only after a successful start; the refused paths above return
        // with them intact.
        clearSelection(stack);
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237113_("左クリック：赤チームへ登録").m_130940_(ChatFormatting.RED));
        lines.add(Component.m_237113_("Shift＋左クリック：青チームへ登録").m_130940_(ChatFormatting.AQUA));
        lines.add(Component.m_237113_("右クリック：登録を確定して開戦").m_130940_(ChatFormatting.GOLD));
        lines.add(Component.m_237113_("Shift＋右クリック：全登録をリセット").m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237113_("登録中  赤 " + readTeam(stack, RED_TEAM).size() + "体 / 青 "
                + readTeam(stack, BLUE_TEAM).size() + "体").m_130940_(ChatFormatting.WHITE));
    }

    /**
     * Builds "[赤 r / 青 b]" from the passed counts for whichever key equals RED_TEAM or BLUE_TEAM,
     * and reads the stack only for a team whose key was not passed; onLeftClickEntity passes both
     * keys, so no read happens from there.
     */
    private static String teamCountText(ItemStack stack, String selectedKey, int selectedCount, String otherKey, int otherCount) {
        int red = RED_TEAM.equals(selectedKey) ? selectedCount : RED_TEAM.equals(otherKey) ? otherCount : readTeam(stack, RED_TEAM).size();
        int blue = BLUE_TEAM.equals(selectedKey) ? selectedCount : BLUE_TEAM.equals(otherKey) ? otherCount : readTeam(stack, BLUE_TEAM).size();
        return "[赤 " + red + " / 青 " + blue + "]";
    }

    private static List<AnimeBossEntity> resolveTeam(ServerLevel level, List<UUID> ids) {
        List<AnimeBossEntity> bosses = new ArrayList<>();
        // The LinkedHashSet drops repeated UUIDs while keeping registration order, so each boss is
        // looked up once and the result follows first registration.
        Set<UUID> seen = new LinkedHashSet<>(ids);
        for (UUID id : seen) {
            if (level.m_8791_(id) instanceof AnimeBossEntity boss && boss.m_6084_()) {
                bosses.add(boss);
            }
        }
        return bosses;
    }

    private static List<UUID> readTeam(ItemStack stack, String key) {
        List<UUID> ids = new ArrayList<>();
        CompoundTag root = stack.m_41783_();
        // A stack with no tag yields an empty, mutable list that callers can add to and write
        // back.
        if (root == null) {
            return ids;
        }
        // 10 is the compound tag type id
        ListTag list = root.m_128437_(key, 10);
        // Entries that fail the m_128403_(ID) check are skipped instead of ending the read.
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (entry.m_128403_(ID)) {
                ids.add(entry.m_128342_(ID));
            }
        }
        return ids;
    }

    /**
     * Rebuilds the list from scratch, deduplicated in insertion order, and replaces the key in the
     * tag returned by m_41784_; an empty roster is stored as an empty ListTag, not removed.
     */
    private static void writeTeam(ItemStack stack, String key, List<UUID> ids) {
        ListTag list = new ListTag();
        for (UUID id : new LinkedHashSet<>(ids)) {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_(ID, id);
            list.add(entry);
        }
        stack.m_41784_().m_128365_(key, list);
    }

    /**
     * Removes both roster keys with m_41749_, after which readTeam returns empty lists for this
     * stack.
     */
    private static void clearSelection(ItemStack stack) {
        stack.m_41749_(RED_TEAM);
        stack.m_41749_(BLUE_TEAM);
    }
}
