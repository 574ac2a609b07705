// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel (plain, for running the mod without the game).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int floorHeight) {
        super(dimension, false, floorHeight);
        this.server = server;
        server.addLevel(this);
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public List<ServerPlayer> m_6907_() {
        // A copy, whereas the game's level returns its live player list.
        return List.copyOf(players);
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        return entities.stream().filter(entity -> !entity.m_213877_() && entity.m_20148_().equals(id)).findFirst().orElse(null);
    }

    @Override
    public boolean m_7967_(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            m_8834_(player);
            return true;
        }
        if (entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        players.forEach(entity::m_6457_);
        return true;
    }

    public void m_8834_(ServerPlayer player) {
        players.add(player);
        entities.add(player);
        for (Entity entity : entities) {
            if (!(entity instanceof Player)) {
                entity.m_6457_(player);
            }
        }
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        entities.remove(player);
        entities.forEach(entity -> entity.m_6452_(player));
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double xSpread, double ySpread, double zSpread, double speed) {
        // Sends nothing and returns 0, while the game's level returns how many players received
        // the particles.
        return 0;
    }

    /**
     * One game tick: every entity ticks (players between the Forge START and END tick events),
     * and removed entities leave the level.
     */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        // The hasTimeLeft argument is ignored; the game's level passes it on to chunk ticking.
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_()) {
                continue;
            }
            if (entity instanceof Player player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                entity.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            } else {
                entity.m_8119_();
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_()) {
                entities.remove(entity);
                players.remove(entity);
                players.forEach(entity::m_6452_);
            }
        }
    }
}
