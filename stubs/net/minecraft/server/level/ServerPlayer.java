// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer (plain, for running the mod without the game).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    /** Messages shown to this player, kept so a run can print them. */
    public final List<Component> shownMessages = new ArrayList<>();
    /** Boss bars sent to this player's screen. */
    public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
    private Entity camera = this;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }

    /**
     * Changes the game mode and its abilities; leaving spectator puts the camera back on the player.
     */
    public boolean m_143403_(GameType gameMode) {
        if (!f_8941_.m_143473_(gameMode)) {
            return false;
        }
        m_150110_().f_35937_ = gameMode == GameType.CREATIVE;
        m_150110_().f_35934_ = gameMode == GameType.CREATIVE || gameMode == GameType.SPECTATOR;
        if (gameMode != GameType.SPECTATOR) {
            m_9213_(this);
        }
        return true;
    }

    public Entity m_8954_() {
        return camera;
    }

    public void m_9213_(Entity entity) {
        camera = entity == null ? this : entity;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        if (level != m_9236_()) {
            m_284548_().removePlayer(this);
            setLevel(level);
            level.m_8834_(this);
        }
        m_7678_(x, y, z, yaw, pitch);
    }

    /**
     * The action-bar flag is ignored, so both kinds of message land in shownMessages.
     */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        shownMessages.add(message);
    }
}
