/*
 * Lets a server player watch through a boss for a while and then puts them back. startViewing
 * saves the game mode, dimension, position and rotation under the AnimeBossesView compound in the
 * player's persistent data, but only when no view is active, then switches to spectator and sets
 * the camera to the boss. stopViewing restores camera, location and mode from those saved values
 * and removes the compound. Forge handlers end the view at the end of a player tick when the
 * camera is back on the player, the boss is gone or not alive, or m_6144_() is true, and they also
 * end it on logout.
 */
package jp.torroro.animebosses.item;

import jp.torroro.animebosses.entity.AnimeBossEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "anime_bosses", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossViewEvents {
    private static final String ROOT = "AnimeBossesView";
    private static final String ACTIVE = "Active";
    private static final String MODE = "Mode";
    private static final String DIMENSION = "Dimension";
    private static final String X = "X";
    private static final String Y = "Y";
    private static final String Z = "Z";
    private static final String YAW = "Yaw";
    private static final String PITCH = "Pitch";

    private BossViewEvents() {
    }

    public static boolean isViewing(ServerPlayer player) {
        // Only the Active flag is read; stopViewing marks the end of a view by removing the whole
        // ROOT compound.
        return player.getPersistentData().m_128469_(ROOT).m_128471_(ACTIVE);
    }

    public static void startViewing(ServerPlayer player, AnimeBossEntity boss) {
        CompoundTag root = player.getPersistentData().m_128469_(ROOT);
        // Only the first start saves state, so moving from one boss to another while viewing keeps
        // the original return point and mode.
        if (!root.m_128471_(ACTIVE)) {
            GameType previous = player.f_8941_.m_9290_();
            root.m_128379_(ACTIVE, true);
            // The mode is stored as the m_46405_() string and parsed back by savedMode.
            root.m_128359_(MODE, previous.m_46405_());
            root.m_128359_(DIMENSION, player.m_9236_().m_46472_().m_135782_().toString());
            root.m_128347_(X, player.m_20185_());
            root.m_128347_(Y, player.m_20186_());
            root.m_128347_(Z, player.m_20189_());
            root.m_128350_(YAW, player.m_146908_());
            root.m_128350_(PITCH, player.m_146909_());
            // Root is put back under ROOT so the saved values are kept in the player data whether
            // or not the compound was already stored there.
            player.getPersistentData().m_128365_(ROOT, root);
        }
        player.m_143403_(GameType.SPECTATOR);
        player.m_9213_(boss);
        player.m_5661_(Component.m_237113_("BOSS視点：").m_7220_(boss.m_5446_())
                .m_7220_(Component.m_237113_("  しゃがむと終了"))
                .m_130940_(ChatFormatting.AQUA), true);
        player.m_6330_(SoundEvents.f_11898_, player.m_5720_(), 0.7F, 1.35F);
    }

    public static void stopViewing(ServerPlayer player, String message) {
        CompoundTag root = player.getPersistentData().m_128469_(ROOT);
        if (!root.m_128471_(ACTIVE)) {
            return;
        }

        // The camera goes back to the player before the teleport, so the player no longer follows
        // the boss.
        player.m_9213_(player);
        ServerLevel target = destinationLevel(player, root.m_128461_(DIMENSION));
        // The teleport runs only when a level was resolved; destinationLevel uses the player's
        // m_284548_() level for ids that do not parse or dimensions the server lacks.
        if (target != null) {
            player.m_8999_(target, root.m_128459_(X), root.m_128459_(Y), root.m_128459_(Z), root.m_128457_(YAW), root.m_128457_(PITCH));
        }
        player.m_143403_(savedMode(root.m_128461_(MODE)));
        // Removing ROOT after the restore clears Active, so the tick handler stops calling this
        // method.
        player.getPersistentData().m_128473_(ROOT);
        player.m_5661_(Component.m_237113_(message).m_130940_(ChatFormatting.YELLOW), true);
        player.m_6330_(SoundEvents.f_11852_, player.m_5720_(), 0.65F, 1.25F);
    }

    private static ServerLevel destinationLevel(ServerPlayer player, String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        if (location == null) {
            return player.m_284548_();
        }
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, location);
        ServerLevel level = player.f_8924_.m_129880_(key);
        return level == null ? player.m_284548_() : level;
    }

    /**
     * Maps the stored name back to a mode, for example "creative" to CREATIVE; "survival", an
     * empty string or any unknown name gives SURVIVAL.
     */
    private static GameType savedMode(String name) {
        return switch (name) {
            case "creative" -> GameType.CREATIVE;
            case "adventure" -> GameType.ADVENTURE;
            case "spectator" -> GameType.SPECTATOR;
            default -> GameType.SURVIVAL;
        };
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handles only the END phase for server players with an active view. Checks run in order:
        // camera already back on the player, then a camera that is not a live boss (not an
        // AnimeBossEntity, m_6084_() false or m_213877_() true), then m_6144_().
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !isViewing(player)) {
            return;
        }

        Entity camera = player.m_8954_();
        if (camera == player) {
            stopViewing(player, "BOSS視点を終了しました");
        } else if (!(camera instanceof AnimeBossEntity boss) || !boss.m_6084_() || boss.m_213877_()) {
            stopViewing(player, "BOSSがいなくなったため元の場所へ戻りました");
        } else if (player.m_6144_()) {
            stopViewing(player, "BOSS視点を終了しました");
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // On logout the saved mode and location are restored and the saved data removed, so the
        // player does not leave while still in the view.
        if (event.getEntity() instanceof ServerPlayer player && isViewing(player)) {
            stopViewing(player, "BOSS視点を終了しました");
        }
    }
}
