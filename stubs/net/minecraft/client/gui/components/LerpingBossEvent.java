// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.LerpingBossEvent (plain, for running the mod without the game).
package net.minecraft.client.gui.components;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

// The client's copy of a boss bar.
public class LerpingBossEvent extends BossEvent {
    public LerpingBossEvent(UUID id, Component name, float progress, BossEvent.BossBarColor color,
            BossEvent.BossBarOverlay overlay, boolean darkenScreen, boolean bossMusic, boolean worldFog) {
        // Progress is not eased here, unlike the game's copy.
        super(id, name, color, overlay);
        this.m_142711_(progress);
        this.m_7003_(darkenScreen);
        this.m_7005_(bossMusic);
        this.m_7006_(worldFog);
    }
}
