// Stand-in for Forge 47's net.minecraftforge.network.NetworkHooks: hands a received custom payload to its channel (plain, for running the mod without the game).
package net.minecraftforge.network;

import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static boolean onCustomPayload(ClientboundCustomPayloadPacket packet) {
        SimpleChannel channel = NetworkRegistry.findTarget(packet.m_132042_());
        return channel != null && channel.receive(packet.m_132045_());
    }
}
