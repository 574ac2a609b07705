// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundAddEntityPacket (plain, for running the mod without the game).
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public record ClientboundAddEntityPacket(int m_131496_, UUID m_131497_, double m_131499_, double m_131500_, double m_131501_,
                                         float m_131505_, float m_131506_, EntityType<?> m_131508_, int m_131509_,
                                         double m_131502_, double m_131503_, double m_131504_, float m_237803_) {
    public ClientboundAddEntityPacket(int id, UUID uuid, double x, double y, double z, float xRot, float yRot,
                                      EntityType<?> type, int data, Vec3 deltaMovement, double yHeadRot) {
        // Velocity stays exact; the game's packet clamps each part to within 3.9, in 1/8000 steps.
        this(id, uuid, x, y, z, xRot, yRot, type, data, deltaMovement.f_82479_, deltaMovement.f_82480_,
            deltaMovement.f_82481_, (float) yHeadRot);
    }
}
