/*
 * Sets up one Forge SimpleChannel and one server-to-client message that carries a boss's type id,
 * entity id, UUID, position, packed rotations and packed velocity. createSpawnPacket builds the
 * message with BossSpawnS2C.from and wraps it as a vanilla packet. register must run first so that
 * the channel knows message index 0. On receipt the bytes are decoded, and handle passes the
 * message to BossSpawnClientHandler.spawn on the client dist only.
 */
package jp.torroro.animebosses.network;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;

import jp.torroro.animebosses.client.BossSpawnClientHandler;
import jp.torroro.animebosses.entity.AnimeBossEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

public final class BossNetwork {
    private static final String VERSION = "1";
    /**
     * Both directions accept only the exact version string "1", so a peer with a different VERSION
     * value is refused on this channel.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("anime_bosses", "main"),
        () -> VERSION,
        VERSION::equals,
        VERSION::equals
    );

    private BossNetwork() {
    }

    public static void register() {
        // Index 0 must be the same on both sides. consumerMainThread makes handle run on the main
        // thread instead of the network thread.
        CHANNEL.messageBuilder(BossSpawnS2C.class, 0, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(BossSpawnS2C::encode)
            .decoder(BossSpawnS2C::decode)
            .consumerMainThread(BossSpawnS2C::handle)
            .add();
    }

    public static Packet<ClientGamePacketListener> createSpawnPacket(AnimeBossEntity entity) {
        // An unregistered type makes requireNonNull throw a NullPointerException with this
        // message, so a null id is never sent.
        ResourceLocation entityTypeId = Objects.requireNonNull(
            ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()),
            "Unregistered boss entity type"
        );
        Packet<?> packet = CHANNEL.toVanillaPacket(BossSpawnS2C.from(entity, entityTypeId), NetworkDirection.PLAY_TO_CLIENT);
        // This is an unchecked cast, because toVanillaPacket returns Packet<?> while callers need
        // the client-listener type.
        return (Packet<ClientGamePacketListener>) packet;
    }

    public record BossSpawnS2C(
        ResourceLocation entityTypeId,
        int entityId,
        UUID uuid,
        double x,
        double y,
        double z,
        byte pitch,
        byte yaw,
        byte headYaw,
        int velocityX,
        int velocityY,
        int velocityZ
    ) {
        private static BossSpawnS2C from(AnimeBossEntity entity, ResourceLocation entityTypeId) {
            Vec3 velocity = entity.m_20184_();
            return new BossSpawnS2C(
                entityTypeId,
                entity.m_19879_(),
                entity.m_20148_(),
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                packRotation(entity.m_146909_()),
                packRotation(entity.m_146908_()),
                packRotation(entity.m_6080_()),
                packVelocity(velocity.f_82479_),
                packVelocity(velocity.f_82480_),
                packVelocity(velocity.f_82481_)
            );
        }

        /**
         * Degrees are scaled to 256 steps per turn before Mth.m_14143_ and the byte cast. For
         * example, 90 gives 64, and 180 gives 128, which wraps to -128 as a byte.
         */
        private static byte packRotation(float degrees) {
            return (byte) Mth.m_14143_(degrees * 256.0F / 360.0F);
        }

        private static int packVelocity(double velocity) {
            // Each axis is clamped to [-3.9, 3.9] and scaled by 8000, so results stay within
            // ±31200 and fit the signed short that encode writes. For example, 0.5 becomes 4000,
            // and 10.0 is clamped to 3.9 and becomes 31200.
            return (int) (Mth.m_14008_(velocity, -3.9D, 3.9D) * 8000.0D);
        }

        private static void encode(BossSpawnS2C message, FriendlyByteBuf buffer) {
            // This write order is the wire format, and decode must read the fields in exactly the
            // same order. The three velocity ints go out as shorts, so only their low 16 bits are
            // sent.
            buffer.m_130085_(message.entityTypeId);
            buffer.m_130130_(message.entityId);
            buffer.m_130077_(message.uuid);
            buffer.writeDouble(message.x);
            buffer.writeDouble(message.y);
            buffer.writeDouble(message.z);
            buffer.writeByte(message.pitch);
            buffer.writeByte(message.yaw);
            buffer.writeByte(message.headYaw);
            buffer.writeShort(message.velocityX);
            buffer.writeShort(message.velocityY);
            buffer.writeShort(message.velocityZ);
        }

        private static BossSpawnS2C decode(FriendlyByteBuf buffer) {
            return new BossSpawnS2C(
                buffer.m_130281_(),
                buffer.m_130242_(),
                buffer.m_130259_(),
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.readByte(),
                buffer.readByte(),
                buffer.readByte(),
                buffer.readShort(),
                buffer.readShort(),
                buffer.readShort()
            );
        }

        private static void handle(BossSpawnS2C message, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context context = supplier.get();
            // The nested supplier keeps BossSpawnClientHandler from being touched on a non-client
            // dist. The packet is marked handled either way.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BossSpawnClientHandler.spawn(message));
            context.setPacketHandled(true);
        }
    }
}
