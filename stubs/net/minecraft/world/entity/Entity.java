// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity (plain, for running the mod without the game).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean invisible;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean shiftKeyDown;
    @Nullable
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public boolean f_19862_;
    public boolean f_19863_;
    public boolean f_19864_;
    public boolean f_19812_;
    public boolean f_19794_;
    public float f_19789_;
    public int f_19802_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
    }

    protected abstract void m_8097_();

    /**
     * This and the next hook are empty here but abstract in Minecraft's Entity, where each
     * subclass reads and writes its own data.
     */
    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Always the type's translated name here; Minecraft returns the custom name first when one is
     * set.
     */
    public Component m_5446_() {
        return Component.m_237115_(type.m_20675_());
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    /**
     * Only records the first reason; Minecraft's Entity also dismounts riders and notifies the
     * level callback.
     */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float halfWidth = type.m_20678_() / 2.0F;
        bb = new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + type.m_20679_(), z + halfWidth);
    }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_6034_(x, y, z);
        m_146922_(yaw);
        m_146926_(pitch);
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 movement) {
        deltaMovement = movement;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
        f_19812_ = true;
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yaw) {
        yRot = yaw;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float pitch) {
        xRot = pitch;
    }

    public float m_6080_() {
        return 0.0F;
    }

    public void m_5616_(float headYaw) {
    }

    public AABB m_20191_() {
        return bb;
    }

    public float m_20206_() {
        return type.m_20679_();
    }

    /**
     * Always 0.85 of the type height here, with no pose or per-type eye height as in Minecraft.
     */
    public float m_20192_() {
        return type.m_20679_() * 0.85F;
    }

    public Vec3 m_146892_() {
        return position.m_82520_(0.0D, m_20192_(), 0.0D);
    }

    public Vec3 m_20154_() {
        float pitch = xRot * ((float) Math.PI / 180.0F);
        float yaw = -yRot * ((float) Math.PI / 180.0F);
        float cosYaw = Mth.m_14089_(yaw);
        float sinYaw = Mth.m_14031_(yaw);
        float cosPitch = Mth.m_14089_(pitch);
        return new Vec3(sinYaw * cosPitch, -Mth.m_14031_(pitch), cosYaw * cosPitch);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20072_() {
        return level.m_46855_(bb);
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public void m_20225_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /**
     * Minecraft also lets damage from a creative-mode player through; this stub checks only the
     * bypass tag.
     */
    public boolean m_6673_(DamageSource source) {
        return m_213877_() || invulnerable && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_5833_() {
        return false;
    }

    /**
     * True here, whereas Minecraft's Entity returns false and leaves pushability to subclasses.
     */
    public boolean m_6094_() {
        return true;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    /**
     * Plays nothing here.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    @Nullable
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    /**
     * Throws here, where Minecraft's entities supply a spawn packet.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        throw new UnsupportedOperationException("The stand-in sends no vanilla spawn packets");
    }

    public void m_141965_(ClientboundAddEntityPacket packet) {
        m_20234_(packet.m_131496_());
        m_20084_(packet.m_131497_());
        m_7678_(packet.m_131499_(), packet.m_131500_(), packet.m_131501_(), packet.m_131506_(), packet.m_131505_());
        m_20334_(packet.m_131502_(), packet.m_131503_(), packet.m_131504_());
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    /**
     * Only advances the tick count and invulnerable time here; Minecraft's tick runs the full base
     * tick, such as fire, water and portal handling.
     */
    public void m_8119_() {
        f_19797_++;
        if (f_19802_ > 0) {
            f_19802_--;
        }
    }

    /**
     * Moves by the delta movement, stopping at solid blocks one axis at a time, then applies
     * gravity and friction.
     */
    protected void travel() {
        // Minecraft's Entity has no such method; its movement goes through move with real
        // collision shapes, while here every block with a non-empty shape stops movement as a full
        // cube, so a slab blocks like a full block, and there is no stepping up.
        Vec3 wanted = deltaMovement;
        double dy = f_19794_ ? wanted.f_82480_ : collide(bb, wanted.f_82480_, 1);
        AABB moved = bb.m_82386_(0.0D, dy, 0.0D);
        double dx = f_19794_ ? wanted.f_82479_ : collide(moved, wanted.f_82479_, 0);
        moved = moved.m_82386_(dx, 0.0D, 0.0D);
        double dz = f_19794_ ? wanted.f_82481_ : collide(moved, wanted.f_82481_, 2);
        m_6034_(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
        f_19862_ = dx != wanted.f_82479_ || dz != wanted.f_82481_;
        f_19863_ = dy != wanted.f_82480_;
        onGround = f_19863_ && wanted.f_82480_ < 0.0D;
        f_19789_ = onGround || dy >= 0.0D ? 0.0F : f_19789_ - (float) dy;
        double gravity = noGravity ? 0.0D : 0.08D;
        double friction = onGround ? 0.546D : 0.91D;
        deltaMovement = new Vec3(dx == wanted.f_82479_ ? dx * friction : 0.0D,
            ((f_19863_ ? 0.0D : dy) - gravity) * 0.98D,
            dz == wanted.f_82481_ ? dz * friction : 0.0D);
    }

    private double collide(AABB box, double move, int axis) {
        if (move == 0.0D) {
            return 0.0D;
        }
        AABB swept = box.m_82386_(axis == 0 ? move : 0.0D, axis == 1 ? move : 0.0D, axis == 2 ? move : 0.0D);
        AABB region = new AABB(Math.min(box.f_82288_, swept.f_82288_), Math.min(box.f_82289_, swept.f_82289_),
            Math.min(box.f_82290_, swept.f_82290_), Math.max(box.f_82291_, swept.f_82291_),
            Math.max(box.f_82292_, swept.f_82292_), Math.max(box.f_82293_, swept.f_82293_));
        for (BlockPos pos : level.blocksWithin(region)) {
            if (level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                continue;
            }
            double[] low = {box.f_82288_, box.f_82289_, box.f_82290_};
            double[] high = {box.f_82291_, box.f_82292_, box.f_82293_};
            int[] block = {pos.m_123341_(), pos.m_123342_(), pos.m_123343_()};
            boolean overlaps = true;
            for (int other = 0; other < 3; other++) {
                if (other != axis && (high[other] <= block[other] || low[other] >= block[other] + 1)) {
                    overlaps = false;
                }
            }
            if (!overlaps) {
                continue;
            }
            if (move > 0.0D && high[axis] <= block[axis]) {
                move = Math.min(move, block[axis] - high[axis]);
            } else if (move < 0.0D && low[axis] >= block[axis] + 1) {
                move = Math.max(move, block[axis] + 1 - low[axis]);
            }
        }
        return move;
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        CHANGED_DIMENSION
    }
}
