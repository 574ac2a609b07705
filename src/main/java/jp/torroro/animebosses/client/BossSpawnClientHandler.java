/*
 * Builds a boss entity on the client from a custom spawn message. It creates the entity from the
 * registered type, packs the message fields into a vanilla add-entity packet for the boss to read,
 * and inserts the boss into the client level under the server's id. Messages whose type is unknown
 * or is not an anime boss are dropped.
 */
package jp.torroro.animebosses.client;

import jp.torroro.animebosses.entity.AnimeBossEntity;
import jp.torroro.animebosses.network.BossNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class BossSpawnClientHandler {
	private BossSpawnClientHandler() {
	}

	public static void spawn(BossNetwork.BossSpawnS2C message) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		// No client level means no world is loaded, so there is nothing to add to.
		if (level == null) {
			return;
		}
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(message.entityTypeId());
		if (type == null) {
			return;
		}
		Entity entity = type.m_20615_(level);
		if (entity instanceof AnimeBossEntity boss) {
			// Velocity arrives as integers in 1/8000 units. For example, 4000 becomes 0.5.
			Vec3 velocity = new Vec3(message.velocityX() / 8000.0, message.velocityY() / 8000.0, message.velocityZ() / 8000.0);
			// The packet takes pitch before yaw, and head yaw last.
			ClientboundAddEntityPacket spawn = new ClientboundAddEntityPacket(
				message.entityId(), message.uuid(),
				message.x(), message.y(), message.z(),
				unpackRotation(message.pitch()), unpackRotation(message.yaw()),
				type, 0, velocity, unpackRotation(message.headYaw()));
			// The boss reads its id, uuid, position and rotations from the assembled packet before
			// it is added to the level under the message's id.
			boss.m_141965_(spawn);
			level.m_104627_(message.entityId(), boss);
		}
	}

	private static float unpackRotation(byte packed) {
		// Bytes hold 256 steps per turn and are signed. For example, 64 becomes 90° and -128
		// becomes -180°.
		return packed * 360.0f / 256.0f;
	}
}
