// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity (plain, for running the mod without the game).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health;
    private float yHeadRot;
    private boolean dead;
    private int deathTime;
    public float f_20883_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type).createInstances();
        this.health = m_21233_();
    }

    @Override
    protected void m_8097_() {
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        AttributeInstance maxHealth = m_21051_(Attributes.f_22276_);
        // Zero when the attribute is missing, so such an entity starts dead; Minecraft throws for
        // a missing attribute instead.
        return maxHealth == null ? 0.0F : (float) maxHealth.m_22135_();
    }

    public void m_21153_(float health) {
        this.health = Mth.m_14036_(health, 0.0F, m_21233_());
    }

    /**
     * With Forge, Minecraft first posts a heal event that may change or cancel the amount; none is
     * posted here.
     */
    public void m_5634_(float amount) {
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    @Override
    public float m_6080_() {
        return yHeadRot;
    }

    @Override
    public void m_5616_(float headYaw) {
        this.yHeadRot = headYaw;
    }

    public void m_5618_(float bodyYaw) {
        this.f_20883_ = bodyYaw;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.f_41583_);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public boolean m_21254_() {
        return false;
    }

    public void m_5810_() {
    }

    public boolean m_7301_(MobEffectInstance effect) {
        return true;
    }

    /**
     * Appends even if the effect is already active; Minecraft keeps one instance per effect,
     * merging new ones into it.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        if (!m_7301_(effect)) {
            return false;
        }
        effects.add(effect);
        return true;
    }

    /**
     * Line of sight from eye to eye, blocked by any block with a collision shape.
     */
    public boolean m_142582_(Entity other) {
        // Minecraft also fails past 128 blocks and casts a ray against real shapes; here samples
        // every 0.2 blocks count any non-empty collision shape as solid.
        if (other.m_9236_() != m_9236_()) {
            return false;
        }
        Vec3 from = m_146892_();
        Vec3 path = other.m_146892_().m_82546_(from);
        int samples = Math.max(1, (int) Math.ceil(path.m_82553_() / 0.2D));
        for (int i = 1; i < samples; i++) {
            BlockPos pos = BlockPos.m_274446_(from.m_82549_(path.m_82490_((double) i / samples)));
            if (!m_9236_().m_8055_(pos).m_60812_(m_9236_(), pos).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any hit while invulnerable time exceeds 10 is refused; Minecraft lets a stronger hit
        // through for the difference and applies armor and absorption, which this stub skips.
        if (m_9236_().f_46443_ || m_21224_() || m_6673_(source) || f_19802_ > 10) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        f_19802_ = 20;
        m_21153_(health - event.getAmount());
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) {
            return;
        }
        dead = true;
        if (!m_9236_().f_46443_) {
            m_7472_(source, 0, source.m_7639_() instanceof Player);
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    public void m_147240_(double strength, double x, double z) {
        AttributeInstance resistance = m_21051_(Attributes.f_22278_);
        strength *= 1.0D - (resistance == null ? 0.0D : resistance.m_22135_());
        if (strength <= 0.0D) {
            return;
        }
        f_19812_ = true;
        Vec3 current = m_20184_();
        Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
        m_20334_(current.f_82479_ / 2.0D - push.f_82479_,
            m_20096_() ? Math.min(0.4D, current.f_82480_ / 2.0D + strength) : current.f_82480_,
            current.f_82481_ / 2.0D - push.f_82481_);
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        yHeadRot = packet.m_237803_();
        f_20883_ = packet.m_237803_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        CompoundTag bases = new CompoundTag();
        attributes.forEach((attribute, instance) -> bases.m_128347_(attribute.m_22087_(), instance.m_22115_()));
        tag.m_128365_("Attributes", bases);
        tag.m_128350_("Health", health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        CompoundTag bases = tag.m_128469_("Attributes");
        attributes.forEach((attribute, instance) -> {
            if (bases.m_128441_(attribute.m_22087_())) {
                instance.m_22100_(bases.m_128459_(attribute.m_22087_()));
            }
        });
        if (tag.m_128441_("Health")) {
            m_21153_(tag.m_128457_("Health"));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && m_6084_()) {
            serverAiStep();
        }
        travel();
        if (m_21224_() && ++deathTime >= 20 && !m_9236_().f_46443_ && !(this instanceof Player)) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    protected void serverAiStep() {
    }
}
