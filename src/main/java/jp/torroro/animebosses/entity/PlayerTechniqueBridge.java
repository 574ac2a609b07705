/*
 * Runs a boss's character techniques through a fake player that stands in for it. Before each
 * executor call, syncToBoss puts the proxy at the boss's position and motion and aims it at a
 * predicted target point. After the call, mirrorProxyToBoss copies the proxy's new position and
 * motion back onto the boss. cast fires one slot, tick advances resources and timelines, and clear
 * resets them. adjustIncomingDamage returns -1F where a hit is blocked, countered or covered by
 * invulnerability. The proxy stores its boss's UUID under OWNER_TAG, so ownerFor can map the proxy
 * back to that boss.
 */
package jp.torroro.animebosses.entity;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import jp.torroro.akaza.ability.Ability;
import jp.torroro.akaza.server.TechniqueExecutor;
import jp.torroro.akaza.state.AkazaState;
import jp.torroro.gojo.registry.ModParticles;
import jp.torroro.gojo.state.GojoState;
import jp.torroro.memeko.state.MemekoState;
import jp.torroro.reze.state.RezeState;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Executes each character's own server-side technique code through a per-boss
 * fake player proxy.
 */
final class PlayerTechniqueBridge {
    /**
     * Persistent-data key holding the owning boss's UUID on the proxy; the constructor writes it
     * and ownerFor reads it.
     */
    static final String OWNER_TAG = "anime_bosses:technique_owner";
    /**
     * Contact range between the dash point and an enemy boss's mid-height; it is compared squared,
     * 4.25 * 4.25 = 18.0625.
     */
    private static final double REZE_DASH_CONTACT_RADIUS = 4.25D;
    /**
     * Horizontal speed of the Blast Dash recoil; 0.18 of upward motion is added to it afterwards.
     */
    private static final double REZE_DASH_RECOIL_SPEED = 1.35D;

    private final AnimeBossEntity boss;
    /**
     * Player whose inventory, persistent data and per-character state the executors read and write
     * for this boss.
     */
    private final FakePlayer proxy;
    /**
     * Slot of the last cast, from 1 to 10, or 0 after clear; Triple Blink follow-ups in tick fire
     * only while it is 2.
     */
    private int currentTechniqueSlot;
    /**
     * The long subtraction in adjustAkazaDamage turns tick - Integer.MIN_VALUE into tick + 2^31
     * without overflow, so the first Rashin dodge is always allowed.
     */
    private int lastRashinDodgeTick = Integer.MIN_VALUE;
    // Tick at which the next Triple Blink follow-up fires; -1 when none is pending.
    private int memekoBlinkFollowupTick = -1;

    PlayerTechniqueBridge(AnimeBossEntity boss) {
        this.boss = boss;
        ServerLevel level = (ServerLevel) boss.m_9236_();
        // nameUUIDFromBytes is deterministic, so a boss with the same m_20148_ value always yields
        // the same proxy profile.
        UUID id = UUID.nameUUIDFromBytes(("anime-boss-proxy:" + boss.m_20148_()).getBytes(StandardCharsets.UTF_8));
        this.proxy = FakePlayerFactory.get(level, new GameProfile(id, "[Anime Boss Skill]"));
        // Links the proxy back to this boss before any technique can run through it.
        proxy.getPersistentData().m_128362_(OWNER_TAG, boss.m_20148_());
        proxy.m_6842_(true);
        proxy.m_20225_(true);
        proxy.m_20242_(true);
        proxy.f_19794_ = true;
        // Places and aims the proxy at the boss and gives it the character's drop item before the
        // first cast.
        syncToBoss();
        ensureTriggerItem();
    }

    void cast(int slot, LivingEntity target) {
        // Slots outside 1 to 10 and bosses failing m_6084_ are ignored; each character's Ability
        // values array is indexed with slot - 1.
        if (slot < 1 || slot > 10 || !boss.m_6084_()) return;
        currentTechniqueSlot = slot;
        // The executor reads the proxy's pose, so this pose has to be current before the call;
        // mirrorProxyToBoss then applies the result to the boss.
        syncToBoss(target);
        // Adds the drop item again only if the proxy's inventory no longer holds it.
        ensureTriggerItem();
        switch (boss.getBossKind()) {
            case AKAZA -> castAkaza(slot);
            case REZE -> castReze(slot);
            case GOJO -> castGojo(slot, target);
            case MEMEKO -> castMemeko(slot, target);
            default -> {}
        }
        mirrorProxyToBoss(target);
    }

    void tick() {
        // Resource gains and drains below are gated on boss.f_19797_ modulo checks, so their rates
        // count in f_19797_ steps.
        if (!boss.m_6084_()) return;
        syncToBoss(boss.m_5448_());
        switch (boss.getBossKind()) {
            case AKAZA -> {
                AkazaState state = AkazaState.of(proxy);
                state.tick();
                // Outside Rashin, a transformed Akaza gains 3 spirit every 5 ticks, which is 12
                // per 20.
                if (state.isTransformed() && !state.isRashinActive() && boss.f_19797_ % 5 == 0) {
                    state.addFightingSpirit(3);
                }
                if (state.isTransformed() && state.isRashinActive()) {
                    // Rashin costs 1 spirit every 20 ticks and switches off the first time
                    // consumeFightingSpirit cannot pay.
                    if (boss.f_19797_ % 20 == 0 && !state.consumeFightingSpirit(1)) {
                        state.setRashinActive(false);
                    }
                    // Checked again because the drain just above may have ended Rashin.
                    if (state.isRashinActive() && boss.f_19797_ % 10 == 0) {
                        TechniqueExecutor.drawCompass(proxy, 1D);
                    }
                }
                TechniqueExecutor.tickPlayer(proxy);
            }
            case REZE -> {
                RezeState state = RezeState.of(proxy);
                state.tick();
                if (boss.f_19797_ % 5 == 0) state.addEnergy(3);
                jp.torroro.reze.server.TechniqueExecutor.tickTimeline(proxy);
            }
            case GOJO -> {
                // Updates the Gojo executor's target every tick, so timeline steps follow the
                // boss's current m_5448_ target rather than the target from the cast.
                jp.torroro.gojo.server.TechniqueExecutor.setExternalTechniqueTarget(proxy, boss.m_5448_());
                GojoState state = GojoState.of(proxy);
                state.tick();
                if (boss.f_19797_ % 5 == 0) state.addEnergy(3);
                // Infinity costs 1 energy every 4 ticks against 3 regained every 5, and it turns
                // off when consumeEnergy fails.
                if (state.isInfinityActive() && boss.f_19797_ % 4 == 0 && !state.consumeEnergy(1)) {
                    state.setInfinityActive(false);
                }
                jp.torroro.gojo.server.TechniqueExecutor.tickTimeline(proxy);
            }
            case MEMEKO -> {
                MemekoState state = MemekoState.of(proxy);
                state.tick();
                // Memeko regains energy more slowly, at 3 per 6 ticks.
                if (boss.f_19797_ % 6 == 0) state.addEnergy(3);
                // Spend remaining Triple Blink charges every four ticks.
                if (currentTechniqueSlot == 2 && memekoBlinkFollowupTick >= 0
                        && boss.f_19797_ >= memekoBlinkFollowupTick && state.blinkCharges() > 0) {
                    jp.torroro.memeko.server.TechniqueExecutor.handleAction(proxy, 3, 0.0F, 1.0F, 0.0F);
                    // For example, a cast at tick 100 schedules 104. Follow-ups then fire at 104,
                    // 108 and so on until blinkCharges reaches 0, which resets the schedule to -1.
                    memekoBlinkFollowupTick += 4;
                    if (state.blinkCharges() <= 0) memekoBlinkFollowupTick = -1;
                }
                jp.torroro.memeko.server.TechniqueExecutor.tickTimeline(proxy);
                // spinPulse repeats on every tick while spinTicks stays positive.
                if (state.spinTicks() > 0) jp.torroro.memeko.server.TechniqueExecutor.spinPulse(proxy);
            }
            default -> {}
        }
        mirrorProxyToBoss(boss.m_5448_());
    }

    /**
     * Ends an active Reze Blast Dash when it reaches an opposing boss and knocks the proxy back
     * away from that boss.
     */
    void releaseBossAfterBlastDashHit(AnimeBossEntity enemy) {
        // Only a Reze boss reacts, and only to a different enemy that passes m_6084_ and that
        // isSameBattleTeam does not put on this boss's side.
        if (boss.getBossKind() != BossKind.REZE || enemy == boss || !enemy.m_6084_()
            || boss.isSameBattleTeam(enemy))return;

        RezeState state = RezeState.of(proxy);
        if(!state.isBlastDashActive())return ;

        // Contact is measured from 0.65 above the proxy's position to the enemy's vertical
        // midpoint.
        Vec3 dashCenter = proxy.m_20182_().m_82520_(0D, 0.65D, 0D);
        Vec3 enemyCenter = enemy.m_20182_().m_82520_(0D, enemy.m_20206_() * 0.5D, 0D);
        if (enemyCenter.m_82557_(dashCenter) > REZE_DASH_CONTACT_RADIUS * REZE_DASH_CONTACT_RADIUS) return;

        // Push away from the hit boss, falling back to the dash velocity if the two centers coincide.
        Vec3 away = boss.m_20182_().m_82546_(enemy.m_20182_()).m_82542_(1D, 0D, 1D);
        if (away.m_82556_() < 1.0E-5D) away = proxy.m_20184_().m_82542_(-1D, 0D, -1D);
        // If the proxy is also motionless, the last fallback is the reverse of the boss's m_20154_
        // vector.
        if (away.m_82556_() < 1.0E-5D) away = boss.m_20154_().m_82542_(-1D, 0D, -1D);
        // Normalizing makes the recoil exactly 1.35 horizontally, however far apart the two bosses
        // are.
        away = away.m_82541_();
        // With the dash ended, controlsMovement returns false for this Reze boss.
        state.setBlastDashActive(false);

        Vec3 recoil = away.m_82490_(REZE_DASH_RECOIL_SPEED).m_82520_(0D, 0.18D, 0D);
        proxy.m_20256_(recoil);
        proxy.f_19864_ = true;
        boss.m_21573_().m_26573_();
    }

    void clear() {
        // Each character has its own executor reset; the cling flag set by mirrorProxyToBoss is
        // cleared on the boss below.
        switch (boss.getBossKind()) {
            case AKAZA -> TechniqueExecutor.clearTransientState(proxy);
            case REZE -> jp.torroro.reze.server.TechniqueExecutor.clearTimeline(proxy);
            case GOJO -> jp.torroro.gojo.server.TechniqueExecutor.clearTimeline(proxy);
            case MEMEKO -> jp.torroro.memeko.server.TechniqueExecutor.clearTimeline(proxy);
            default -> {}
        }
        currentTechniqueSlot = 0;
        memekoBlinkFollowupTick = -1;
        boss.m_20242_(false);
    }

    int currentTechniqueSlot() { return currentTechniqueSlot; }

    /**
     * Uses the same 1 to 10 range as cast. An ability that is already on (Rashin, Blast Dash or
     * Infinity) counts as affordable whatever its cost; Memeko abilities have no such exception.
     */
    boolean canAfford(int slot) {
        if (slot < 1 || slot > 10) return false;
        return switch (boss.getBossKind()) {
            case AKAZA -> {
                AkazaState state = AkazaState.of(proxy);
                Ability ability = Ability.values()[slot - 1];
                // && binds tighter than ||, so an active Rashin passes without the spirit
                // comparison.
                yield ability == Ability.RASHIN && state.isRashinActive()
                        || state.getFightingSpirit() >= ability.spiritCost();
            }
            case REZE -> {
                RezeState state = RezeState.of(proxy);
                jp.torroro.reze.ability.Ability ability = jp.torroro.reze.ability.Ability.values()[slot - 1];
                yield ability == jp.torroro.reze.ability.Ability.BLAST_DASH && state.isBlastDashActive()
                        || state.energy() >= ability.energyCost();
            }
            case GOJO -> {
                GojoState state = GojoState.of(proxy);
                jp.torroro.gojo.ability.Ability ability = jp.torroro.gojo.ability.Ability.values()[slot - 1];
                yield ability == jp.torroro.gojo.ability.Ability.INFINITY && state.isInfinityActive()
                        || state.energy() >= ability.energyCost();
            }
            case MEMEKO -> {
                MemekoState state = MemekoState.of(proxy);
                jp.torroro.memeko.ability.Ability ability = jp.torroro.memeko.ability.Ability.values()[slot - 1];
                yield state.energy() >= ability.energyCost();
            }
        };
    }

    /**
     * True while a Reze dash is running or Memeko clingTicks is positive; every other case returns
     * false.
     */
    boolean controlsMovement() {
        return switch (boss.getBossKind()) {
            case REZE -> RezeState.of(proxy).isBlastDashActive();
            case MEMEKO -> MemekoState.of(proxy).clingTicks() > 0;
            default -> false;
        };
    }

    float adjustIncomingDamage(DamageSource source, float amount, LivingEntity attacker) {
        // This switch expression has no default, so the four cases it lists must cover every
        // BossKind constant for it to compile.
        return switch (boss.getBossKind()) {
            case AKAZA -> adjustAkazaDamage(amount);
            case REZE -> adjustRezeDamage(amount);
            case GOJO -> adjustGojoDamage(source, amount);
            case MEMEKO -> adjustMemekoDamage(source, amount, attacker);
        };
    }

    static AnimeBossEntity ownerFor(Entity entity, ServerLevel level) {
        // Returns the boss stored under OWNER_TAG on a server player. It returns null for other
        // entities, for a lookup that finds no AnimeBossEntity, and for a boss failing m_6084_.
        if (entity instanceof ServerPlayer player && player.getPersistentData().m_128403_(OWNER_TAG)) {
            Entity owner = level.m_8791_(player.getPersistentData().m_128342_(OWNER_TAG));
            return owner instanceof AnimeBossEntity boss && boss.m_6084_() ? boss : null;
        }
        return null;
    }

    private void castAkaza(int slot) {
        AkazaState state = AkazaState.of(proxy);
        Ability ability = Ability.values()[slot - 1];
        // Only the first cast fills fighting spirit to 100. Every cast clears cooldowns and input
        // lock, so those checks start from zero.
        boolean newlyTransformed = !state.isTransformed();
        state.setTransformed(true);
        if (newlyTransformed) state.setFightingSpirit(100);
        state.clearCooldowns();
        state.setInputLockTicks(0);
        // AOGIN_RANZANKOU switches Rashin on before the action runs.
        if (ability == Ability.AOGIN_RANZANKOU) state.setRashinActive(true);
        state.setSelectedAbility(ability);
        TechniqueExecutor.handleAction(proxy, 1);
    }

    private void castReze(int slot) {
        RezeState state = RezeState.of(proxy);
        boolean newlyTransformed = !state.isTransformed();
        state.setTransformed(true);
        if (newlyTransformed) state.setEnergy(100);
        state.setInputLock(0);
        // Zeroes the cooldown of every Reze ability, not only the one being cast.
        for (jp.torroro.reze.ability.Ability ability : jp.torroro.reze.ability.Ability.values()) {
            state.setCooldown(ability, 0);
        }
        state.setSelected(jp.torroro.reze.ability.Ability.values()[slot - 1]);
        jp.torroro.reze.server.TechniqueExecutor.handleAction(proxy, 1);
    }

    private void castGojo(int slot, LivingEntity target) {
        // Aim the technique at the boss's current target.
        jp.torroro.gojo.server.TechniqueExecutor.setExternalTechniqueTarget(proxy, target);
        GojoState state = GojoState.of(proxy);
        boolean newlyTransformed = !state.isTransformed();
        state.setTransformed(true);
        if (newlyTransformed) state.setEnergy(100);
        state.setInputLock(0);
        for (jp.torroro.gojo.ability.Ability ability : jp.torroro.gojo.ability.Ability.values()) {
            state.setCooldown(ability, 0);
        }
        state.setSelected(jp.torroro.gojo.ability.Ability.values()[slot - 1]);
        jp.torroro.gojo.server.TechniqueExecutor.handleAction(proxy, 1);
        // For Teleport, move the boss to where the proxy landed if that spot is free.
        if (slot == jp.torroro.gojo.ability.Ability.TELEPORT.ordinal() + 1) {
            Vec3 destination = proxy.m_20182_();
            Vec3 movement = destination.m_82546_(boss.m_20182_());
            if (boss.m_9236_().m_45756_(boss, boss.m_20191_().m_82383_(movement))) {
                boss.m_6021_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
                boss.m_20256_(Vec3.f_82478_);
                boss.f_19789_ = 0.0F;
                // Aims again from the boss's new position.
                syncToBoss(target);
            }
        }
    }

    private void castMemeko(int slot, LivingEntity target) {
        MemekoState state = MemekoState.of(proxy);
        boolean newlyTransformed = !state.isTransformed();
        state.setTransformed(true);
        if (newlyTransformed) state.setEnergy(100);
        state.setInputLock(0);
        for (jp.torroro.memeko.ability.Ability ability : jp.torroro.memeko.ability.Ability.values()) {
            state.setCooldown(ability, 0);
        }
        jp.torroro.memeko.ability.Ability ability = jp.torroro.memeko.ability.Ability.values()[slot - 1];
        // An anchor is placed only when none exists under the string of
        // boss.m_9236_().m_46472_().m_135782_().
        if (ability == jp.torroro.memeko.ability.Ability.SHOCKWANDER
            && !state.hasAnchor(boss.m_9236_().m_46472_().m_135782_().toString())) {
            Vec3 toward = target == null ? boss.m_20154_() : target.m_20182_().m_82546_(boss.m_20182_());
            toward = new Vec3(toward.f_82479_, 0D, toward.f_82481_);
            // With no horizontal offset, such as a target directly above, the direction falls back
            // to +Z.
            if (toward.m_82556_() < 1.0E-5D) toward = new Vec3(0D, 0D, 1D);
            // Rotates toward by 90 degrees in the horizontal plane. Toward (1,0,0) gives side
            // (0,0,1), so the anchor sits 5.5 +Z of the origin and its third argument is (0,0,-1).
            Vec3 side = new Vec3(-toward.f_82481_, 0D, toward.f_82479_).m_82541_();
            // Place the anchor near the target without relying on a player look ray.
            Vec3 origin = target == null ? boss.m_20182_() : target.m_20182_();
            state.setAnchor(origin.m_82549_(side.m_82490_(5.5D)), boss.m_9236_().m_46472_().m_135782_().toString(), side.m_82490_(-1D));
        }
        state.setSelected(ability);
        // Drops any blink schedule left from an earlier cast.
        memekoBlinkFollowupTick = -1;
        jp.torroro.memeko.server.TechniqueExecutor.handleAction(proxy, 1, 0.0F, 1.0F, 0.0F);
        // If charges remain after the first blink, the first follow-up is due 4 ticks later.
        if (ability == jp.torroro.memeko.ability.Ability.TRIPLE_BLINK && state.blinkCharges() > 0) {
            memekoBlinkFollowupTick = boss.f_19797_ + 4;
        }
    }

    private float adjustAkazaDamage(float amount) {
        AkazaState state = AkazaState.of(proxy);
        // Dodges happen at most once per 80 ticks. After a dodge at 200, a hit at 250 is unchanged
        // and a hit at 280 dodges again.
        if (!state.isRashinActive() || (long) boss.f_19797_ - lastRashinDodgeTick < 80) return amount;
        lastRashinDodgeTick = boss.f_19797_;
        Vec3 look = boss.m_20154_();
        double side = boss.m_217043_().m_188499_() ? 0.55D : -0.55D;
        // (-look.z, look.x) is horizontal and perpendicular to the look vector, so the boss
        // sidesteps left or right with a 0.08 lift.
        boss.m_5997_(-look.f_82481_ * side, 0.08D, look.f_82479_ * side);
        boss.f_19864_ = true;
        return amount * 0.5F;
    }

    private float adjustRezeDamage(float amount) {
        long protectedUntil = proxy.getPersistentData().m_128454_("reze:decoy_invulnerable_until");
        // Returns -1F only while the boss fails m_20096_ and m_46467_ is below the stored
        // "reze:decoy_invulnerable_until" value.
        return !boss.m_20096_() && boss.m_9236_().m_46467_() < protectedUntil ? -1F : amount;
    }

    private float adjustGojoDamage(DamageSource source, float amount) {
        GojoState state = GojoState.of(proxy);
        // Damage passes unchanged while Infinity is off or when the source has the f_268738_ tag.
        if (!state.isInfinityActive() || source.m_269533_(DamageTypeTags.f_268738_)) return amount;

        // Every blocked hit costs its own infinity energy instead of paying once to negate an entire burst.
        int surcharge = source.m_269533_(DamageTypeTags.f_268415_) ? 7
                : source.m_7640_() != null && source.m_7640_() != source.m_7639_() ? 3 : 0;
        // Example: amount 10 whose direct entity differs from its causing entity gives ceil(5.5) +
        // 3 = 9. Strain is never below 2.
        int strain = Math.max(2, (int) Math.ceil(amount * 0.55F) + surcharge);
        int available = state.energy();
        // Hits of 160 or more are never blocked, but they still cost energy.
        boolean blocked = amount < 160F && available >= strain;
        state.setEnergy(Math.max(0, available - strain));
        // With 5 energy and strain 9, the hit is not blocked, energy drops to 0, Infinity turns
        // off, and 5.5 damage goes through.
        if (!blocked && available <= strain) state.setInfinityActive(false);

        // The particles and sound play whether or not the hit is blocked.
        ServerLevel level = (ServerLevel) boss.m_9236_();
        level.m_8767_(ModParticles.INFINITY.get(), boss.m_20185_(), boss.m_20186_() + boss.m_20206_() * 0.5D, boss.m_20189_(),
                0, 2.7D, 0D, 0D, 1D);
        level.m_8767_(ParticleTypes.f_123810_, boss.m_20185_(), boss.m_20186_() + 1D, boss.m_20189_(), 26, 1.2D, 1D, 1.2D, 0.03D);
        level.m_5594_(null, boss.m_20183_(), SoundEvents.f_276532_, SoundSource.HOSTILE, 1.2F, 1.75F);
        return blocked ? -1F : amount * 0.55F;
    }

    private float adjustMemekoDamage(DamageSource source, float amount, LivingEntity attacker) {
        MemekoState state = MemekoState.of(proxy);
        // f_268738_ sources bypass even the invulnerability window.
        if (source.m_269533_(DamageTypeTags.f_268738_)) return amount;
        if (state.invulnerableTicks() > 0) return -1F;
        if (state.counterTicks() <= 0) return amount;
        // Consume the counter window and strike back at the attacker through the proxy.
        state.setCounterTicks(0);
        // Eight ticks of invulnerability make follow-up hits return -1F through the check above.
        state.setInvulnerableTicks(8);
        // Aims the proxy at the attacker for counterStrike, then copies its movement back to the
        // boss.
        syncToBoss(attacker);
        jp.torroro.memeko.server.TechniqueExecutor.counterStrike(proxy, attacker);
        mirrorProxyToBoss(attacker);
        boss.m_9236_().m_5594_(null, boss.m_20183_(), SoundEvents.f_12346_, SoundSource.HOSTILE, 1.7F, 0.65F);
        return -1F;
    }

    private void ensureTriggerItem() {
        ResourceLocation id = boss.getBossKind().dropItemId();
        var item = ForgeRegistries.ITEMS.getValue(id);
        // Looks up the character's drop item and adds one only when m_36063_ reports none; an id
        // missing from the registry adds nothing.
        if (item != null && !proxy.m_150109_().m_36063_(new ItemStack(item))) {
            proxy.m_150109_().m_36054_(new ItemStack(item));
        }
    }

    private void syncToBoss() {
        syncToBoss(boss.m_5448_());
    }

    private void syncToBoss(LivingEntity target) {
        float yaw = boss.m_146908_();
        float pitch = boss.m_146909_();
        // Without a target, or with one failing m_6084_, the boss's own yaw and pitch are kept.
        if (target != null && target.m_6084_()) {
            // Aim at where the target's eyes will be after five ticks of its current motion.
            Vec3 predicted = target.m_146892_().m_82549_(target.m_20184_().m_82490_(5D));
            // The aim starts from the boss's position raised by the proxy's m_20192_ value.
            Vec3 origin = boss.m_20182_().m_82520_(0D, proxy.m_20192_(), 0D);
            Vec3 delta = predicted.m_82546_(origin);
            double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
            // atan2(dz, dx) - 90 gives yaw. A target due +Z gives 90 - 90 = 0 and one due +X gives
            // -90.
            yaw = (float) (Math.toDegrees(Math.atan2(delta.f_82481_, delta.f_82479_)) - 90.0D);
            // Upward targets give negative pitch; when dy equals the horizontal distance, pitch is
            // -45. The 0.001 floor avoids a zero divisor straight overhead.
            pitch = (float) -Math.toDegrees(Math.atan2(delta.f_82480_, Math.max(0.001D, horizontal)));
        }
        // The proxy takes the boss's position, motion and movement flags, so executors start from
        // the boss's real state.
        proxy.m_7678_(boss.m_20185_(), boss.m_20186_(), boss.m_20189_(), yaw, pitch);
        proxy.m_5616_(yaw); proxy.m_5618_(yaw);
        proxy.m_6853_(boss.m_20096_());
        proxy.m_20256_(boss.m_20184_());
        proxy.f_19862_ = boss.f_19862_; proxy.f_19863_ = boss.f_19863_; proxy.f_19789_ = boss.f_19789_;
    }

    private void mirrorProxyToBoss(LivingEntity target) {
        Vec3 requested = proxy.m_20182_();
        // The boss follows only if the proxy moved more than 0.001 (1.0E-6 squared); if no spot is
        // found, it stays and the final sync pulls the proxy back.
        if (requested.m_82557_(boss.m_20182_()) > 1.0E-6D) {
            // Follow the proxy only to a reachable, collision-free spot.
            Vec3 safe = safeBossDestination(requested);
            if (safe != null) {
                boss.m_6021_(safe.f_82479_, safe.f_82480_, safe.f_82481_);
                boss.f_19789_ = 0.0F;
            }
        }
        Vec3 motion = proxy.m_20184_();
        // Motion is copied only when it is finite and at most 16 per tick (256 squared); otherwise
        // the boss keeps its own.
        if (Double.isFinite(motion.f_82479_) && Double.isFinite(motion.f_82480_)
                && Double.isFinite(motion.f_82481_) && motion.m_82556_() <= 256.0D) {
            boss.m_20256_(motion);
            boss.f_19864_ = true;
        }
        // While Memeko clings, the boss hangs in place without gravity.
        if (boss.getBossKind() == BossKind.MEMEKO) {
            boolean clinging = MemekoState.of(proxy).clingTicks() > 0;
            boss.m_20242_(clinging);
            if (clinging) boss.m_20256_(Vec3.f_82478_);
        }
        // The proxy is snapped back onto the boss, so the two start the next call together.
        syncToBoss(target);
    }

    private Vec3 safeBossDestination(Vec3 requested) {
        // Destinations more than 128 away are refused. After the exact spot fails, 24 candidates
        // are tried: 0.5 up, then 1.0 up, then 0.5 down. Each height tries 8 directions 0.75 away,
        // starting at +X and turning toward +Z. The first one m_45756_ accepts wins, and null
        // means none did.
        if (requested.m_82557_(boss.m_20182_()) > 128.0D * 128.0D) return null;
        Vec3 exactMove = requested.m_82546_(boss.m_20182_());
        if (boss.m_9236_().m_45756_(boss, boss.m_20191_().m_82383_(exactMove))) return requested;

        // Search deterministically for a nearby collision-free landing spot.
        for (double y : new double[]{0.5D, 1.0D, -0.5D}) {
            for (int direction = 0; direction < 8; direction++) {
                double angle = direction * Math.PI / 4.0D;
                Vec3 candidate = requested.m_82520_(Math.cos(angle) * 0.75D, y, Math.sin(angle) * 0.75D);
                Vec3 move = candidate.m_82546_(boss.m_20182_());
                if (boss.m_9236_().m_45756_(boss, boss.m_20191_().m_82383_(move))) return candidate;
            }
        }
        return null;
    }
}
