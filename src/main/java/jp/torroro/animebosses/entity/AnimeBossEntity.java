/*
 * Drives a hostile boss mob of one of four BossKind variants through a server-side loop. On each
 * tick, serverBossTick scales health to nearby players, refreshes the boss bar and phase, picks a
 * target, escapes traps and turns toward the target. It then either plays out the current timed
 * action or moves and counts down to choosing the next one. The action code and phase live in
 * synched entity data, so the f_46443_ side only mirrors them and counts its own action age.
 * Bosses can be paired into duels (setBattleOpponent) or red and blue team matches
 * (configureBattleTeam); these override player targeting, limit who may damage whom in m_6469_,
 * and add shared focus selection and role-based positioning. Technique casting and incoming-damage
 * adjustment go through a lazily created PlayerTechniqueBridge.
 */
package jp.torroro.animebosses.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import jp.torroro.animebosses.network.BossNetwork;
import jp.torroro.animebosses.registry.BossSkillCatalog;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class AnimeBossEntity extends Monster {

    /**
     * Team codes stored in battleTeam and saved under BattleTeam. m_7378_ clamps the loaded value
     * into 0..2, so only these three values survive a reload. NONE together with a null match id
     * is the duel or free-roaming state.
     */
    public static final int BATTLE_TEAM_NONE = 0;
    public static final int BATTLE_TEAM_RED = 1;
    public static final int BATTLE_TEAM_BLUE = 2;

    /**
     * Position a boss takes in a team battle, recomputed each time teamRole() runs. The label
     * string is appended to the boss-bar name by updateBossBar when no technique 1–10 is showing.
     * RECOVERY is chosen from this boss's own health alone and never comes from the index-based
     * slot assignment.
     */
    private enum TeamRole {
        FRONTLINE("前衛"),
        FLANKER("側面"),
        SUPPORT("援護"),
        REARGUARD("後衛"),
        RECOVERY("回復退避");

        private final String label;

        TeamRole(String label) {
            this.label = label;
        }
    }

    /**
     * Current action code, synched so the f_46443_ side can follow it. 0 means idle, 1–10 are
     * techniques picked by selectNextAction, and 90–92 are the intro and phase transitions started
     * by serverBossTick and updatePhase. It is forced back to 0 on death and on every load.
     */
    private static final EntityDataAccessor<Integer> DATA_ACTION = SynchedEntityData.m_135353_(
            AnimeBossEntity.class,
            EntityDataSerializers.f_135028_
    );

    /**
     * Combat phase 1–3, defined as 1 in m_8097_ and only ever raised by updatePhase. m_7378_
     * clamps a saved value into 1..3 before writing it back.
     */
    private static final EntityDataAccessor<Integer> DATA_PHASE = SynchedEntityData.m_135353_(
            AnimeBossEntity.class,
            EntityDataSerializers.f_135028_
    );

    private final BossKind bossKind;
    /**
     * Boss bar added to a player in m_6457_ and removed in m_6452_. Its progress, name and colour
     * are rewritten on every server tick by updateBossBar, and m_8119_ zeroes its progress once
     * m_6084_ fails.
     */
    private final ServerBossEvent bossEvent;

    /**
     * actionStartTick and actionLength define the running action. The server-side age is f_19797_
     * minus actionStartTick, and serverBossTick calls finishAction once that age reaches
     * actionLength.
     */
    private int actionStartTick;
    private int actionLength;
    /**
     * Idle ticks left before selectNextAction runs. It starts at 30. finishAction sets it to 0, a
     * boss not yet facing its target gets 1, and an empty affordable candidate list gives 4. Team
     * RECOVERY holds it at 0.
     */
    private int nextAttackDelay = 30;
    /**
     * The two most recent technique codes, -1 when none. selectNextAction removes them from the
     * candidate list while more than two candidates remain, which spreads picks across the kit.
     */
    private int lastAction = -1;
    private int secondLastAction = -1;
    /**
     * Largest count of valid nearby players seen so far, never below 1 and never reduced while the
     * boss lives. It scales max health in updatePlayerScaling, the per-hit cap in m_6469_ and
     * outgoing damage in outgoingScale.
     */
    private int encounterPlayers = 1;

    /**
     * Counters fed by updateTrapDetection and read by needsEscape. escapeTrap zeroes all three and
     * sets escapeCooldown to 90, and while the cooldown is above zero needsEscape returns false.
     */
    private int stuckTicks;
    private int hiddenTicks;
    private int waterTicks;
    private int escapeCooldown;
    /**
     * Tick of the last hit accepted by the parent m_6469_. regenerateOverTime multiplies healing
     * by 1.65 once 100 ticks have passed since it.
     */
    private int lastHurtAt;
    /**
     * Start tick and running total of the 20-tick window used by applyBossCombatDamageBudget to
     * limit damage from other bosses. MIN_VALUE marks that no window has opened yet, so the first
     * boss hit always starts a fresh one.
     */
    private int bossDamageWindowStart = Integer.MIN_VALUE;
    private float bossDamageTakenThisWindow;

    /**
     * Mirror of the action code as last seen on the f_46443_ side, with the ticks it has lasted.
     * The MIN_VALUE start makes the first observed code count as a change, so the age begins at 0.
     */
    private int clientLastAction = Integer.MIN_VALUE;
    private int clientActionAge;

    /**
     * Position sampled every 10 ticks by updateTrapDetection; the squared distance moved since the
     * sample decides whether the boss counts as stuck.
     */
    private Vec3 lastMotionSample = Vec3.f_82478_;
    /**
     * Position captured by beginAction. Some timelines centre their impact on it rather than on
     * the current position, so the effect lands where the move began even after the boss jumps
     * away.
     */
    private Vec3 actionOrigin = Vec3.f_82478_;
    /**
     * Filtered sideways push used while strafing at preferred range. fadeTacticalImpulse decays it
     * whenever the boss navigates instead, so strafing resumes smoothly rather than at full
     * strength.
     */
    private Vec3 smoothedTacticalImpulse = Vec3.f_82478_;
    /**
     * Destination and tick of the last path request made by requestNavigation, used to throttle
     * repathing. MIN_VALUE means no request has been made yet.
     */
    private Vec3 lastNavigationDestination = Vec3.f_82478_;
    private int lastNavigationUpdateTick = Integer.MIN_VALUE;
    /**
     * Strafing side, +1 or -1, seeded from the UUID's lowest bit in the constructor and flipped at
     * random in moveTactically once nextStrafeFlipTick is reached.
     */
    private int tacticalStrafeSign = 1;
    private int nextStrafeFlipTick;
    /**
     * Set on the first server tick that plays the intro. It is saved, so a reloaded boss neither
     * refills health nor replays action 90.
     */
    private boolean encounterStarted;
    private boolean rewardDropped;
    /**
     * Set by battleOpponent when the duel opponent can no longer be resolved. From then on
     * acquireTarget returns null, so a boss that finished its duel does not turn on players.
     */
    private boolean battleDuelCompleted;
    /**
     * One-shot marker set when m_6469_ refuses a hit, so the knockback or velocity change that
     * follows in the same tick is swallowed. suppressDamageImpulseTick limits it to the tick that
     * set it.
     */
    private boolean suppressNextDamageImpulse;
    private int suppressDamageImpulseTick = Integer.MIN_VALUE;

    /**
     * Created lazily by techniqueBridge() and null until then, which is why m_6667_ and
     * activeTechniqueSlot check this field for null instead of calling the getter.
     */
    @Nullable
    private PlayerTechniqueBridge playerTechniqueBridge;
    /**
     * Duel opponent. In team battles battleOpponent overwrites it with the enemy currently chosen
     * as shared focus, or null when none is left.
     */
    @Nullable
    private UUID battleOpponentId;
    /**
     * A match id and a team code must both match for two bosses to be teammates. teamFocusId
     * remembers the focus last announced by this boss as leader and is written only by
     * announceTeamPlanIfLeader.
     */
    @Nullable
    private UUID battleMatchId;
    @Nullable
    private UUID teamFocusId;
    private int battleTeam = BATTLE_TEAM_NONE;
    /**
     * Enemy ids fixed when the team is configured and saved with the entity. battleEnemies
     * resolves them to live entities on demand, so an entry whose boss has died stays in the list
     * but is skipped.
     */
    private final List<UUID> battleEnemyIds = new ArrayList<>();
    /**
     * Starts at -200, so the first announcement is never held back by the 160-tick repeat window.
     */
    private int lastTeamPlanAnnouncementTick = -200;

    /**
     * Switches this boss into a one-on-one duel and clears any team state first. It refuses
     * itself, an opponent in another level or one failing m_6084_, and leaves the current setup
     * untouched in those cases. Only this side is changed: the opponent needs its own call,
     * otherwise its m_6469_ refuses hits from this boss because in duel mode it only accepts its
     * registered opponent.
     */
    public boolean setBattleOpponent(AnimeBossEntity opponent) {
        if (opponent == this || opponent.m_9236_() != m_9236_() || !opponent.m_6084_()) {
            return false;
        }
        battleMatchId = null;
        battleTeam = BATTLE_TEAM_NONE;
        teamFocusId = null;
        battleEnemyIds.clear();
        battleDuelCompleted = false;
        battleOpponentId = opponent.m_20148_();
        m_6710_(opponent);
        return true;
    }

    /**
     * Enters a team match. Enemies are filtered to distinct bosses other than this one that pass
     * m_6084_ and share its level, and at least one must remain or the call fails with existing
     * state kept. The team state is stored even when the return value is false, which only reports
     * whether a focus could be found right away. Example: enemies [A, A, this, null] leave just
     * A's id.
     */
    public boolean configureBattleTeam(UUID matchId, int team, List<AnimeBossEntity> enemies) {
        if (matchId == null || (team != BATTLE_TEAM_RED && team != BATTLE_TEAM_BLUE)) {
            return false;
        }
        // Filtering into a fresh list first keeps battleEnemyIds unchanged when every candidate is
        // rejected.
        List<UUID> found = new ArrayList<>();
        for (AnimeBossEntity enemy : enemies) {
            if (enemy != null
                    && enemy != this
                    && enemy.m_6084_()
                    && enemy.m_9236_() == m_9236_()
                    && !found.contains(enemy.m_20148_())) {
                found.add(enemy.m_20148_());
            }
        }
        if (found.isEmpty()) {
            return false;
        }
        battleEnemyIds.clear();
        battleEnemyIds.addAll(found);
        battleMatchId = matchId;
        battleTeam = team;
        battleDuelCompleted = false;
        battleOpponentId = null;
        teamFocusId = null;
        // With the team state now set, battleOpponent takes its team path: it computes the shared
        // focus, stores it in battleOpponentId and lets the leader announce the plan.
        final AnimeBossEntity opponent = battleOpponent();
        m_6710_(opponent);
        return opponent != null;
    }

    public int getBattleTeam() {
        return battleTeam;
    }

    /**
     * True only when both bosses share a non-null match id and the same non-zero team code. Duel
     * bosses have a null match id, so they are never teammates of anyone.
     */
    public boolean isSameBattleTeam(AnimeBossEntity other) {
        return other != null
                && battleMatchId != null
                && battleMatchId.equals(other.battleMatchId)
                && battleTeam != BATTLE_TEAM_NONE
                && battleTeam == other.battleTeam;
    }

    /**
     * Team mode needs a match id, a team code and at least one enemy id. setBattleOpponent clears
     * all three, so duel and team modes never overlap.
     */
    private boolean hasTeamBattle() {
        return battleMatchId != null && battleTeam != BATTLE_TEAM_NONE && !battleEnemyIds.isEmpty();
    }

    /**
     * Resolves the saved enemy ids to live bosses through the server level on every call. Bosses
     * that cannot be found, fail m_6084_, sit in a level with a different m_46472_ or now share
     * this boss's team are left out, so the result can shrink to empty mid-match. On the f_46443_
     * side it is always empty.
     */
    private List<AnimeBossEntity> battleEnemies() {
        List<AnimeBossEntity> enemies = new ArrayList<>();
        if (!hasTeamBattle() || m_9236_().f_46443_) {
            return enemies;
        }
        for (UUID id : battleEnemyIds) {
            Entity entity = serverLevel().m_8791_(id);
            if (entity instanceof AnimeBossEntity boss
                    && boss != this
                    && boss.m_6084_()
                    && boss.m_9236_().m_46472_() == m_9236_().m_46472_()
                    && !isSameBattleTeam(boss)) {
                enemies.add(boss);
            }
        }
        return enemies;
    }

    /**
     * Finds teammates by scanning for bosses inside this boss's bounding box grown by (256, 96,
     * 256) with matching match id and team code. Allies outside that box are not counted, which
     * changes centroids, role slots and leader choice.
     */
    private List<AnimeBossEntity> battleAllies() {
        List<AnimeBossEntity> allies = new ArrayList<>();
        if (!hasTeamBattle() || m_9236_().f_46443_) {
            return allies;
        }
        AABB search = m_20191_().m_82377_(256.0, 96.0, 256.0);
        allies.addAll(serverLevel().m_6443_(
                AnimeBossEntity.class,
                search,
                boss -> boss.m_6084_()
                        && battleMatchId.equals(boss.battleMatchId)
                        && battleTeam == boss.battleTeam
        ));
        // This boss is added when the scan missed it, so in team mode the list is never empty and
        // centroid always has at least one point.
        if (!allies.contains(this)) {
            allies.add(this);
        }
        return allies;
    }

    /**
     * Returns the boss to fight, or null. In team mode it recomputes the shared focus on every
     * call. In duel mode it resolves the stored id, and if that boss is missing, fails m_6084_ or
     * has a different m_46472_, the duel is marked completed and the id cleared, so later calls
     * return null at once.
     */
    @Nullable
    private AnimeBossEntity battleOpponent() {
        if (m_9236_().f_46443_) {
            return null;
        }
        if (hasTeamBattle()) {
            final AnimeBossEntity focus = sharedTeamFocus();
            battleOpponentId = focus == null ? null : focus.m_20148_();
            if (focus != null) {
                announceTeamPlanIfLeader(focus);
            }
            return focus;
        }
        // Free-roaming bosses and bosses whose duel already ended reach this with a null id and
        // get null without a lookup.
        if (battleOpponentId == null) {
            return null;
        }
        Entity entity = serverLevel().m_8791_(battleOpponentId);
        if (entity instanceof AnimeBossEntity boss
                && boss.m_6084_()
                && entity.m_9236_().m_46472_() == m_9236_().m_46472_()) {
            return boss;
        }
        battleDuelCompleted = true;
        battleOpponentId = null;
        return null;
    }

    /**
     * Picks the enemy with the lowest focusScore and breaks ties by UUID string, so teammates that
     * compute the same inputs arrive at the same focus. Returns null when no enemy remains.
     */
    @Nullable
    private AnimeBossEntity sharedTeamFocus() {
        List<AnimeBossEntity> enemies = battleEnemies();
        if (enemies.isEmpty()) {
            return null;
        }
        List<AnimeBossEntity> allies = battleAllies();
        Vec3 allyCenter = centroid(allies);
        return enemies.stream()
                .min(Comparator
                        .comparingDouble((AnimeBossEntity enemy) -> focusScore(enemy, enemies, allies, allyCenter))
                        .thenComparing(enemy -> enemy.m_20148_().toString()))
                .orElse(null);
    }

    /**
     * Lower is a better target. Health ratio dominates at ×150. Isolation (average distance to
     * other enemies, capped at 36, ×2.4) and allies whose m_5448_ is already this enemy (−18 each)
     * lower the score. Distance from the allies' centre raises it by at most 80 × 0.22. Example:
     * half health, 20 from its partners, one ally on it, 30 from the centre gives 75 − 48 − 18 +
     * 6.6 = 15.6.
     */
    private double focusScore(AnimeBossEntity enemy, List<AnimeBossEntity> enemies, List<AnimeBossEntity> allies, Vec3 allyCenter) {
        double healthRatio = enemy.m_21223_() / Math.max(1.0F, enemy.m_21233_());
        double isolation = enemies.stream()
                .filter(other -> other != enemy)
                .mapToDouble(enemy::m_20270_)
                .average()
                .orElse(0.0);
        long alreadyFocusing = allies.stream()
                .filter(ally -> ally.m_5448_() != null && ally.m_5448_().m_20148_().equals(enemy.m_20148_()))
                .count();
        double score = healthRatio * 150.0;
        score -= Math.min(36.0, isolation) * 2.4;
        score -= alreadyFocusing * 18.0;
        // The square root of the squared distance from the allies' centre, capped at 80, so
        // far-off enemies cost at most 17.6 points.
        score += Math.min(80.0, Math.sqrt(enemy.m_20182_().m_82557_(allyCenter))) * 0.22;
        if (healthRatio <= 0.28) {
            score -= 70.0;
        }
        return score;
    }

    /**
     * Average position of the list; an empty list gives the zero vector. Example: bosses at x = 0
     * and x = 10 give x = 5.
     */
    private static Vec3 centroid(List<AnimeBossEntity> bosses) {
        if (bosses.isEmpty()) {
            return Vec3.f_82478_;
        }
        Vec3 total = Vec3.f_82478_;
        for (AnimeBossEntity boss : bosses) {
            total = total.m_82549_(boss.m_20182_());
        }
        return total.m_82490_(1.0 / bosses.size());
    }

    /**
     * Assigns a role from the team's make-up each time it is called. Outside team battles it is
     * FRONTLINE, and at or below 0.32 health it is RECOVERY. Otherwise allies above 0.32 health
     * are ordered by roleAffinity then UUID string, and this boss's index picks the slot. Two
     * active give FRONTLINE and SUPPORT, three add FLANKER, and four or more cycle FRONTLINE,
     * FLANKER, SUPPORT, REARGUARD. Example: five active, index 4 gives 4 % 4 = 0, FRONTLINE.
     */
    private TeamRole teamRole() {
        if (!hasTeamBattle()) {
            return TeamRole.FRONTLINE;
        }
        if (m_21223_() / Math.max(1.0F, m_21233_()) <= 0.32F) {
            return TeamRole.RECOVERY;
        }
        List<AnimeBossEntity> active = battleAllies().stream()
                .filter(boss -> boss.m_21223_() / Math.max(1.0F, boss.m_21233_()) > 0.32F)
                .sorted(Comparator
                        .comparingInt((AnimeBossEntity boss) -> roleAffinity(boss.bossKind))
                        .thenComparing(boss -> boss.m_20148_().toString()))
                .toList();
        // Math.max turns a −1 from indexOf into 0, the FRONTLINE slot, should this boss not be
        // found in the active list.
        int index = Math.max(0, active.indexOf(this));
        if (active.size() <= 1) {
            return TeamRole.FRONTLINE;
        }
        if (active.size() == 2) {
            return index == 0 ? TeamRole.FRONTLINE : TeamRole.SUPPORT;
        }
        if (active.size() == 3) {
            return switch (index) {
                case 0 -> TeamRole.FRONTLINE;
                case 1 -> TeamRole.FLANKER;
                default -> TeamRole.SUPPORT;
            };
        }
        return switch (index % 4) {
            case 0 -> TeamRole.FRONTLINE;
            case 1 -> TeamRole.FLANKER;
            case 2 -> TeamRole.SUPPORT;
            default -> TeamRole.REARGUARD;
        };
    }

    /**
     * Sort key for teamRole. Lower values take earlier slots, so in a mixed team AKAZA tends
     * toward FRONTLINE and GOJO toward the later slots. The switch expression has no default, so
     * adding a BossKind constant requires a new case here before the code compiles.
     */
    private static int roleAffinity(BossKind kind) {
        return switch (kind) {
            case AKAZA -> 0;
            case MEMEKO -> 1;
            case REZE -> 2;
            case GOJO -> 3;
        };
    }

    /**
     * The ally with the smallest UUID string leads. orElse(true) only covers an empty list, which
     * battleAllies does not return in team mode.
     */
    private boolean isTeamLeader() {
        return battleAllies().stream()
                .min(Comparator.comparing(boss -> boss.m_20148_().toString()))
                .map(boss -> boss == this)
                .orElse(true);
    }

    /**
     * Only the leader posts, and only when the focus changed or at least 160 ticks passed since
     * its last post. One of three order labels is chosen: health ratio at or below 0.28 gives the
     * first, average distance from other enemies of 14 or more gives the second, anything else
     * gives the plain one. The team name and the focus's m_5446_ follow.
     */
    private void announceTeamPlanIfLeader(AnimeBossEntity focus) {
        if (!isTeamLeader()) {
            return;
        }
        final boolean changed = teamFocusId == null || !teamFocusId.equals(focus.m_20148_());
        // Example: the same focus at tick 300 after a post at tick 200 is skipped (100 < 160),
        // while a new focus is announced at once.
        if (!changed && f_19797_ - lastTeamPlanAnnouncementTick < 160) {
            return;
        }
        lastTeamPlanAnnouncementTick = f_19797_;
        teamFocusId = focus.m_20148_();
        final double ratio = focus.m_21223_() / Math.max(1.0F, focus.m_21233_());
        final List<AnimeBossEntity> enemies = battleEnemies();
        final double isolation = enemies.stream()
                .filter(other -> other != focus)
                .mapToDouble(focus::m_20270_)
                .average()
                .orElse(0.0);
        // The 0.28 health threshold matches the one that gives focusScore its −70 bonus, so the
        // announced order agrees with why that enemy was picked.
        final String order = ratio <= 0.28
                ? "瀕死を集中攻撃"
                : isolation >= 14.0 ? "孤立敵を包囲" : "集中攻撃";
        final String teamName = battleTeam == BATTLE_TEAM_RED ? "赤" : "青";
        final Component message = Component.m_237113_("[" + teamName + "チーム] " + order + " → ")
                .m_7220_(focus.m_5446_());
        for (ServerPlayer viewer : serverLevel().m_6907_()) {
            // Squared distance is compared with 192 squared, sparing a square root; technique
            // announcements use the same 192 range.
            if (viewer.m_20280_(this) <= 192.0 * 192.0) {
                viewer.m_5661_(message, true);
            }
        }
    }

    /**
     * Sets f_21364_ to 500 and calls m_21530_, then builds the boss bar with a 20-notch overlay
     * and the phase-1 title. Only GOJO passes true to the bar's m_7003_ and m_7006_. The strafing
     * side comes from the UUID's lowest bit, so it stays stable for this entity, and the first
     * random strafe flip is held off until tick 80.
     */
    public AnimeBossEntity(EntityType<? extends Monster> type, Level level, BossKind kind) {
        super(type, level);
        this.bossKind = Objects.requireNonNull(kind, "kind");
        this.f_21364_ = 500;
        this.m_21530_();
        this.bossEvent = new ServerBossEvent(barName(1), kind.barColor(), BossEvent.BossBarOverlay.NOTCHED_20);
        this.bossEvent.m_7003_(kind == BossKind.GOJO);
        this.bossEvent.m_7005_(true);
        this.bossEvent.m_7006_(kind == BossKind.GOJO);
        this.lastMotionSample = m_20182_();
        // The same lowest-bit test drives sideSign in moveAsTeam, so a boss strafes and flanks
        // toward the same side.
        this.tacticalStrafeSign = (m_20148_().getLeastSignificantBits() & 1L) == 0 ? 1 : -1;
        this.nextStrafeFlipTick = 80;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return BossNetwork.createSpawnPacket(this);
    }

    /**
     * Per-kind attribute defaults layered on Monster's base set. Max health, movement speed,
     * armor, armor toughness and knockback resistance come from the BossKind, while f_22277_ is
     * 128 and f_22281_ is 55 for every kind. updatePlayerScaling later rewrites the f_22276_ base
     * value.
     */
    public static AttributeSupplier.Builder createAttributes(BossKind kind) {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, kind.maxHealth())
                .m_22268_(Attributes.f_22279_, kind.movementSpeed())
                .m_22268_(Attributes.f_22277_, 128.0)
                .m_22268_(Attributes.f_22281_, 55.0)
                .m_22268_(Attributes.f_22284_, kind.armor())
                .m_22268_(Attributes.f_22285_, kind.armorToughness())
                .m_22268_(Attributes.f_22278_, kind.knockbackResistance());
    }

    public final BossKind getBossKind() {
        return bossKind;
    }

    public final int getActionCode() {
        return f_19804_.m_135370_(DATA_ACTION);
    }

    /**
     * The server age derives from actionStartTick and never goes below 0. The f_46443_ side counts
     * its own age in m_8119_, since actionStartTick is not synched.
     */
    public final int getActionAge() {
        return m_9236_().f_46443_ ? clientActionAge : Math.max(0, f_19797_ - actionStartTick);
    }

    /**
     * Expected length for the current code. Transitions use the same 28, 36 and 48 passed to
     * beginAction by serverBossTick and updatePhase, techniques use actionDuration, and idle or
     * unknown codes give 1.
     */
    public final int getActionDurationHint() {
        int action = getActionCode();
        return switch (action) {
            case 90 -> 28;
            case 91 -> 36;
            case 92 -> 48;
            default -> action >= 1 && action <= 10 ? actionDuration(action) : 1;
        };
    }

    public final int getPhase() {
        return f_19804_.m_135370_(DATA_PHASE);
    }

    /**
     * Registers both synched values with idle action 0 and phase 1; DATA_PHASE must start at 1
     * because updatePhase only raises a calculated phase above the current one.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_ACTION, 0);
        f_19804_.m_135372_(DATA_PHASE, 1);
    }

    /**
     * Only idle goals are registered. Chasing, strafing and attacks are all driven from
     * serverBossTick, which also stops navigation while an action runs, so these goals matter
     * mainly when there is no target.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.9));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 48.0F));
        f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData data,
                                  @Nullable CompoundTag tag) {
        // Health is set to m_21233_ after the parent call. serverBossTick fills it again on its
        // first run, before encounterStarted is saved.
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        m_21153_(m_21233_());
        return result;
    }

    /**
     * Splits per-tick work three ways. A boss failing m_6084_ clears its action code and empties
     * the bar on the server side, or resets the mirrored counters on the f_46443_ side. A living
     * boss on the f_46443_ side only tracks the synched code to age its animation, and the server
     * side runs the full AI.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_6084_()) {
            if (!m_9236_().f_46443_) {
                if (getActionCode() != 0) {
                    f_19804_.m_135381_(DATA_ACTION, 0);
                }
                bossEvent.m_142711_(0.0F);
            } else {
                clientLastAction = 0;
                clientActionAge = 0;
            }
            return;
        }
        // clientActionAge restarts at 0 on every code change, grows by one per tick while a code
        // is set, and stays 0 while idle.
        if (m_9236_().f_46443_) {
            int action = getActionCode();
            if (action != clientLastAction) {
                clientLastAction = action;
                clientActionAge = 0;
            } else if (action != 0) {
                clientActionAge++;
            } else {
                clientActionAge = 0;
            }
            return;
        }
        serverBossTick();
    }

    /**
     * Order matters. The bridge ticks first, the intro fires once, then scaling, bar, phase and
     * regeneration run before targeting, so a phase transition begun here is the action performed
     * further down the same tick at age 0. With no target, pathing stops and nothing more happens.
     * While an action code is set the boss stops pathing and plays it out. Otherwise it moves, and
     * in team RECOVERY it never starts an attack.
     */
    private void serverBossTick() {
        techniqueBridge().tick();
        if (!encounterStarted) {
            encounterStarted = true;
            // The intro fills health once and begins action 90 for 28 ticks. encounterStarted is
            // saved, so reloading neither refills health nor repeats this.
            m_21153_(m_21233_());
            beginAction(90, 28);
            m_5496_(SoundEvents.f_11860_, 1.7F, 0.75F);
        }
        updatePlayerScaling();
        updateBossBar();
        updatePhase();
        regenerateOverTime();
        LivingEntity target = acquireTarget();
        if (target == null) {
            m_21573_().m_26573_();
            return;
        }
        // The cooldown only counts down while a target exists, since the method returns earlier
        // without one.
        if (escapeCooldown > 0) {
            escapeCooldown--;
        }
        updateTrapDetection(target);
        if (needsEscape(target)) {
            escapeTrap(target);
        }
        faceTarget(target);
        if (getActionCode() != 0) {
            if (!m_21573_().m_26571_()) {
                m_21573_().m_26573_();
            }
            performAction(target, getActionCode(), getActionAge());
            // Age is read after performAction, which may have ended the action itself through
            // reversalCounter. Calling finishAction again then rewrites the same idle values.
            if (getActionAge() >= actionLength) {
                finishAction();
            }
            return;
        }
        // When the bridge reports that it controls movement, the boss only stops any running path,
        // so its own tactics do not compete with the bridge.
        if (techniqueBridge().controlsMovement()) {
            stopNavigationIfMoving();
        } else {
            moveTactically(target);
        }
        // A recovering teammate keeps nextAttackDelay at 0 and skips selection, so it can pick a
        // technique on the first tick after its role changes.
        if (hasTeamBattle() && teamRole() == TeamRole.RECOVERY) {
            nextAttackDelay = 0;
            return;
        }
        if (nextAttackDelay > 0) {
            nextAttackDelay--;
        } else {
            selectNextAction(target);
        }
    }

    /**
     * Every 40 ticks counts valid players within 128 and raises encounterPlayers to the largest
     * count seen. The target max health is the base × (1 + 0.55 per extra player), and current
     * health keeps its ratio, never below 1. Example: base 1000 and three players give 2100, and a
     * boss at 500 of 1000 becomes 1050.
     */
    private void updatePlayerScaling() {
        if (f_19797_ % 40 != 0) {
            return;
        }
        int nearby = (int) serverLevel().m_6907_().stream()
                .filter(this::isValidPlayerTarget)
                .filter(p -> p.m_20280_(this) <= 128.0 * 128.0)
                .count();
        encounterPlayers = Math.max(encounterPlayers, Math.max(1, nearby));
        double wantedMax = bossKind.maxHealth() * (1.0 + 0.55 * (encounterPlayers - 1));
        AttributeInstance maxHealth = m_21051_(Attributes.f_22276_);
        if (maxHealth != null && Math.abs(maxHealth.m_22115_() - wantedMax) > 0.5) {
            float previousMax = m_21233_();
            float ratio = previousMax <= 0.0F ? 1.0F : m_21223_() / previousMax;
            maxHealth.m_22100_(wantedMax);
            m_21153_(Math.max(1.0F, m_21233_() * ratio));
        }
    }

    /**
     * Progress is the health ratio clamped to 0..1. The title shows the phase, followed by the
     * skill name from BossSkillCatalog during techniques 1–10, or by the role label in team mode.
     * Phases 2 and 3 replace the kind's colour with YELLOW and RED.
     */
    private void updateBossBar() {
        bossEvent.m_142711_(Mth.m_14036_(m_21223_() / m_21233_(), 0.0F, 1.0F));
        Component visibleName = barName(getPhase());
        int visibleAction = getActionCode();
        // Codes 1–10 are techniques; idle 0 and the transitions 90–92 fall through to the
        // team-role suffix or to no suffix.
        if (visibleAction >= 1 && visibleAction <= 10) {
            visibleName = visibleName.m_6881_()
                    .m_7220_(Component.m_237113_("  ｜  "))
                    .m_7220_(BossSkillCatalog.skill(bossKind, visibleAction).name());
        } else if (hasTeamBattle()) {
            visibleName = visibleName.m_6881_()
                    .m_7220_(Component.m_237113_("  [" + teamRole().label + "]"));
        }
        bossEvent.m_6456_(visibleName);
        bossEvent.m_6451_(switch (getPhase()) {
            case 2 -> BossEvent.BossBarColor.YELLOW;
            case 3 -> BossEvent.BossBarColor.RED;
            default -> bossKind.barColor();
        });
    }

    /**
     * Builds the title from the kind's display name and title plus a fixed label per phase. Any
     * phase other than 2 or 3 uses the phase-1 label, as the constructor does with 1.
     */
    private Component barName(int phase) {
        String phaseLabel = switch (phase) {
            case 2 -> "第二局面・猛攻";
            case 3 -> "最終局面・極";
            default -> "第一局面・覚醒";
        };
        return Component.m_237113_("◆ " + bossKind.displayName() + " ◆ " + bossKind.title() + " ━ " + phaseLabel);
    }

    /**
     * Phase follows the health ratio: above 0.65 is 1, above 0.30 is 2, otherwise 3. It only
     * rises, so healing back over a threshold keeps the higher phase. On a rise it begins
     * transition 91 (36 ticks) or 92 (48 ticks), which replaces any running technique. Example: a
     * single hit from 0.70 to 0.25 skips phase 2 and plays only transition 92.
     */
    private void updatePhase() {
        float ratio = m_21223_() / Math.max(1.0F, m_21233_());
        int calculated = ratio > 0.65F ? 1 : ratio > 0.30F ? 2 : 3;
        if (calculated <= getPhase()) {
            return;
        }
        f_19804_.m_135381_(DATA_PHASE, calculated);
        beginAction(calculated == 2 ? 91 : 92,
                calculated == 2 ? 36 : 48);
        nextAttackDelay = 8;
        // The transition heals 2.5% of max health, e.g. 50 for a 2000 max.
        m_5634_(m_21233_() * 0.025F);
        m_5496_(SoundEvents.f_12563_, 2.0F, calculated == 2 ? 1.15F : 0.75F);
    }

    /**
     * Every 20 ticks while below max, heals max × the kind's regenerationPerSecond, ×1.65 if no
     * hit was accepted in the last 100 ticks, and emits a dust puff. Example: max 2000, rate
     * 0.002, undisturbed gives 2000 × 0.002 × 1.65 = 6.6 per 20 ticks.
     */
    private void regenerateOverTime() {
        if (f_19797_ % 20 != 0 || m_21223_() >= m_21233_()) {
            return;
        }
        float multiplier = f_19797_ - lastHurtAt >= 100 ? 1.65F : 1.0F;
        m_5634_(m_21233_() * bossKind.regenerationPerSecond() * multiplier);
        dust(m_20182_().m_82520_(0.0, 1.0, 0.0), 10, 0.65, 0.02, 0.75F);
    }

    /**
     * Battle targets take priority: a duel or team opponent is used whenever one resolves. A
     * completed duel, or a team battle with no enemy left, yields no target, so such a boss never
     * falls back to players. Otherwise it keeps a current valid player within 160, or else takes
     * the nearest valid player within 160, which may be null.
     */
    private LivingEntity acquireTarget() {
        AnimeBossEntity opponent = battleOpponent();
        if (opponent != null) {
            m_6710_(opponent);
            return opponent;
        }
        // Clearing the target through m_6710_(null) keeps m_5448_ consistent with the null
        // returned to serverBossTick.
        if (battleDuelCompleted) {
            m_6710_(null);
            return null;
        }
        if (hasTeamBattle()) {
            m_6710_(null);
            return null;
        }
        LivingEntity current = m_5448_();
        if (current instanceof ServerPlayer player
                && isValidPlayerTarget(player)
                && player.m_20280_(this) <= 160.0 * 160.0) {
            return current;
        }
        ServerPlayer nearest = serverLevel().m_6907_().stream()
                .filter(this::isValidPlayerTarget)
                .filter(p -> p.m_20280_(this) <= 160.0 * 160.0)
                .min(Comparator.comparingDouble(p -> p.m_20280_(this)))
                .orElse(null);
        m_6710_(nearest);
        return nearest;
    }

    /**
     * Players must pass m_6084_, fail both m_7500_ and m_5833_, and share this boss's m_46472_.
     * playersNear, rayAttack and applyEffectAlongRay all use this filter, so pulls, effects and
     * player hits follow the same rule.
     */
    private boolean isValidPlayerTarget(ServerPlayer player) {
        return player.m_6084_()
                && !player.m_7500_()
                && !player.m_5833_()
                && player.m_9236_().m_46472_() == m_9236_().m_46472_();
    }

    /**
     * Every 10 ticks, if the target is farther than 5 (25 squared) and the boss moved under 0.035
     * squared (about 0.19 blocks) since the last sample, stuckTicks gains 10; otherwise it loses
     * 12, never going below 0. Each tick with m_142582_ false adds 1 to hiddenTicks and each tick
     * with it true removes 3. waterTicks counts consecutive m_20072_ ticks, and f_19862_ adds 2 to
     * stuckTicks per tick.
     */
    private void updateTrapDetection(LivingEntity target) {
        if (f_19797_ % 10 == 0) {
            double moved = m_20182_().m_82557_(lastMotionSample);
            if (m_20280_(target) > 25.0 && moved < 0.035) {
                stuckTicks += 10;
            } else {
                stuckTicks = Math.max(0, stuckTicks - 12);
            }
            lastMotionSample = m_20182_();
        }
        if (!m_142582_(target)) {
            hiddenTicks++;
        } else {
            hiddenTicks = Math.max(0, hiddenTicks - 3);
        }
        if (m_20072_()) {
            waterTicks++;
        } else {
            waterTicks = 0;
        }
        if (f_19862_) {
            stuckTicks += 2;
        }
    }

    /**
     * Escape is considered only when idle and off cooldown. Any single trigger suffices: stuck 45,
     * hidden 70, in water 45, a vertical gap over 10 while hidden over 20, or a target farther
     * than 58. Example: five stalled 10-tick samples bring stuckTicks to 50, past 45.
     */
    private boolean needsEscape(LivingEntity target) {
        if (escapeCooldown > 0 || getActionCode() != 0) {
            return false;
        }
        double yGap = Math.abs(target.m_20186_() - m_20186_());
        return stuckTicks >= 45
                || hiddenTicks >= 70
                || waterTicks >= 45
                || (yGap > 10.0 && hiddenTicks > 20)
                || m_20280_(target) > 58.0 * 58.0;
    }

    /**
     * Tries a standable spot 5.5–9 from the target, with particles at the old and new spots and a
     * sound. If none is found, the boss is placed one block above the target's position with zero
     * velocity. In both cases a 90-tick cooldown starts and all three trap counters reset.
     */
    private void escapeTrap(LivingEntity target) {
        Vec3 before = m_20182_().m_82520_(0.0, 1.0, 0.0);
        if (teleportNear(target, 5.5, 9.0)) {
            serverLevel().m_8767_(ParticleTypes.f_123760_, before.f_82479_, before.f_82480_, before.f_82481_, 90, 0.8, 1.1, 0.8, 0.35);
            serverLevel().m_8767_(ParticleTypes.f_123789_, m_20185_(), m_20186_() + 1.0, m_20189_(), 90, 0.8, 1.1, 0.8, 0.25);
            m_5496_(SoundEvents.f_11852_, 1.4F, 0.8F + f_19796_.m_188501_() * 0.25F);
        } else {
            m_6021_(target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_());
            m_20256_(Vec3.f_82478_);
        }
        escapeCooldown = 90;
        stuckTicks = 0;
        hiddenTicks = 0;
        waterTicks = 0;
    }

    /**
     * Tries 20 angles, starting at a random one and stepping by π/10, so the attempts cover one
     * full circle, each at a random radius between min and max. For each, it scans from 5 above
     * the target down 12 blocks for a floor passing m_60783_ on its top face, empty collision
     * shapes at feet and head, no fluid at the feet, and m_45756_ true for the moved box. Returns
     * false and leaves the boss in place when nothing qualifies.
     */
    private boolean teleportNear(LivingEntity target, double minRadius, double maxRadius) {
        final double baseAngle = f_19796_.m_188500_() * Math.PI * 2.0;
        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = baseAngle + attempt * (Math.PI / 10.0);
            double radius = Mth.m_14139_(f_19796_.m_188500_(), minRadius, maxRadius);
            double x = target.m_20185_() + Math.cos(angle) * radius;
            double z = target.m_20189_() + Math.sin(angle) * radius;
            BlockPos origin = BlockPos.m_274561_(x, target.m_20186_() + 5.0, z);
            for (int down = 0; down <= 12; down++) {
                BlockPos feet = origin.m_6625_(down);
                BlockPos floor = feet.m_7495_();
                if (m_9236_().m_8055_(floor).m_60783_(m_9236_(), floor, Direction.UP)
                        && m_9236_().m_8055_(feet).m_60812_(m_9236_(), feet).m_83281_()
                        && m_9236_().m_8055_(feet.m_7494_()).m_60812_(m_9236_(), feet.m_7494_()).m_83281_()
                        && m_9236_().m_6425_(feet).m_76178_()) {
                    final Vec3 destination = Vec3.m_82539_(feet);
                    final AABB movedBox = m_20191_().m_82383_(destination.m_82546_(m_20182_()));
                    if (m_9236_().m_45756_(this, movedBox)) {
                        m_6021_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
                        m_20256_(Vec3.f_82478_);
                        m_21573_().m_26573_();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Team battles hand off to moveAsTeam. Otherwise the boss keeps a preferred distance by kind,
     * replaced by a matchup table when the target is another boss. Movement aims at the target's
     * position plus 7 ticks of velocity. Beyond preferred + 1.5 it paths closer; under 62% of a
     * preferred distance above 5 it backs off 5 blocks; in between it stops pathing and strafes.
     * Example: GOJO at 9 closes in beyond 10.5 and retreats below 5.58.
     */
    private void moveTactically(LivingEntity target) {
        if (hasTeamBattle()) {
            moveAsTeam(target, teamRole());
            if (f_19862_ && m_20096_()) {
                m_21569_().m_24901_();
            }
            return;
        }
        double distance = m_20270_(target);
        double preferred = switch (bossKind) {
            case AKAZA -> 3.4;
            case MEMEKO -> 6.5;
            case REZE -> 8.0;
            case GOJO -> 9.0;
        };
        // The override keys on the enemy's kind. AKAZA closes to 3.2–4 against every kind, MEMEKO
        // closes to 3.5 against GOJO, and the remaining pairings keep 7–13.
        if (target instanceof AnimeBossEntity enemy) {
            preferred = switch (enemy.getBossKind()) {
                case AKAZA -> bossKind == BossKind.AKAZA ? 4.0 : 13.0;
                case MEMEKO -> bossKind == BossKind.AKAZA ? 4.0 : 10.0;
                case REZE -> bossKind == BossKind.AKAZA ? 3.2 : 8.0;
                case GOJO -> bossKind == BossKind.AKAZA || bossKind == BossKind.MEMEKO ? 3.5 : 7.0;
            };
        }
        // Approach speed is 1.32 in phase 1 and rises by 0.12 per phase, e.g. 1.56 in phase 3.
        double phaseSpeed = 1.32 + (getPhase() - 1) * 0.12;
        Vec3 predicted = target.m_20182_().m_82549_(target.m_20184_().m_82490_(7.0));
        if (distance > preferred + 1.5) {
            fadeTacticalImpulse();
            requestNavigation(predicted, phaseSpeed);
        } else if (distance < preferred * 0.62 && preferred > 5.0) {
            Vec3 away = m_20182_().m_82546_(predicted);
            if (away.m_82556_() > 0.01) {
                Vec3 retreat = m_20182_().m_82549_(away.m_82541_().m_82490_(5.0));
                fadeTacticalImpulse();
                requestNavigation(retreat, phaseSpeed);
            }
        } else {
            stopNavigationIfMoving();
            Vec3 toward = predicted.m_82546_(m_20182_());
            if (toward.m_82556_() > 0.01) {
                // At each flip tick there is a 42% chance to swap sides, and the next check comes
                // 70–120 ticks later.
                if (f_19797_ >= nextStrafeFlipTick) {
                    if (f_19796_.m_188501_() < 0.42F) {
                        tacticalStrafeSign *= -1;
                    }
                    nextStrafeFlipTick = f_19797_ + 70 + f_19796_.m_188503_(51);
                }
                // side is the horizontal perpendicular (−z, 0, x) of the line to the target,
                // scaled to 0.105. The impulse blends 82% old and 18% new, and the x and z
                // velocity are blended 24% toward it while y is left alone, so the sideways drift
                // builds over several ticks.
                Vec3 side = new Vec3(-toward.f_82481_, 0.0, toward.f_82479_).m_82541_()
                        .m_82490_(tacticalStrafeSign * 0.105);
                smoothedTacticalImpulse = smoothedTacticalImpulse.m_82490_(0.82).m_82549_(side.m_82490_(0.18));
                Vec3 current = m_20184_();
                m_20334_(
                        Mth.m_14139_(0.24, current.f_82479_, smoothedTacticalImpulse.f_82479_),
                        current.f_82480_,
                        Mth.m_14139_(0.24, current.f_82481_, smoothedTacticalImpulse.f_82481_)
                );
            }
        }
        if (f_19862_ && m_20096_()) {
            m_21569_().m_24901_();
        }
    }

    /**
     * Decays the strafe impulse to 72% per call and snaps it to zero once its squared length falls
     * below 1e-5, so no tiny residual drift lingers after navigation takes over.
     */
    private void fadeTacticalImpulse() {
        smoothedTacticalImpulse = smoothedTacticalImpulse.m_82490_(0.72);
        if (smoothedTacticalImpulse.m_82556_() < 1.0E-5) {
            smoothedTacticalImpulse = Vec3.f_82478_;
        }
    }

    /**
     * Re-issues a path only on the first request, when the navigator reports m_26571_, when the
     * destination moved more than 3 (9 squared), or after 14 ticks. Otherwise the current path is
     * kept, so a target moving a little does not cause a new path every tick.
     */
    private void requestNavigation(Vec3 destination, double speed) {
        final boolean first = lastNavigationUpdateTick == Integer.MIN_VALUE;
        final boolean destinationChanged = lastNavigationDestination.m_82557_(destination) > 9.0;
        final boolean refreshDue = first || f_19797_ - lastNavigationUpdateTick >= 14;
        if (m_21573_().m_26571_() || destinationChanged || refreshDue) {
            m_21573_().m_26519_(destination.f_82479_, destination.f_82480_, destination.f_82481_, speed);
            lastNavigationDestination = destination;
            lastNavigationUpdateTick = f_19797_;
        }
    }

    private void stopNavigationIfMoving() {
        if (!m_21573_().m_26571_()) {
            m_21573_().m_26573_();
        }
    }

    /**
     * Builds a formation around the line from the allies' centre to the target predicted 7 ticks
     * ahead. That axis is flattened to horizontal and normalised. It falls back to this boss's own
     * line to the target, then to +z, when it is too short. side is its perpendicular, and
     * sideSign from the UUID's lowest bit mirrors flankers and supports to one side. Speed is 1.38
     * plus 0.13 per phase above 1.
     */
    private void moveAsTeam(LivingEntity target, TeamRole role) {
        final List<AnimeBossEntity> allies = battleAllies();
        final Vec3 teamCenter = centroid(allies);
        final Vec3 predicted = target.m_20182_().m_82549_(target.m_20184_().m_82490_(7.0));
        Vec3 attackAxis = predicted.m_82546_(teamCenter);
        if (attackAxis.m_82556_() < 0.01) {
            attackAxis = predicted.m_82546_(m_20182_());
        }
        attackAxis = new Vec3(attackAxis.f_82479_, 0.0, attackAxis.f_82481_);
        if (attackAxis.m_82556_() < 0.01) {
            attackAxis = new Vec3(0.0, 0.0, 1.0);
        }
        attackAxis = attackAxis.m_82541_();
        final Vec3 side = new Vec3(-attackAxis.f_82481_, 0.0, attackAxis.f_82479_);
        final double sideSign = (m_20148_().getLeastSignificantBits() & 1L) == 0 ? 1.0 : -1.0;
        final double speed = 1.38 + (getPhase() - 1) * 0.13;

        // A recovering boss heads 9 blocks straight away from the predicted target, plus 6 toward
        // the centre of teammates above 0.45 health, or of the whole team if none is that healthy.
        // It moves 0.18 faster than the formation speed.
        if (role == TeamRole.RECOVERY) {
            final List<AnimeBossEntity> healthy = allies.stream()
                    .filter(ally -> ally != this && ally.m_21223_() / Math.max(1.0F, ally.m_21233_()) > 0.45F)
                    .toList();
            final Vec3 healthyCenter = healthy.isEmpty() ? teamCenter : centroid(healthy);
            Vec3 away = m_20182_().m_82546_(predicted);
            away = new Vec3(away.f_82479_, 0.0, away.f_82481_);
            if (away.m_82556_() < 0.01) {
                away = attackAxis.m_82490_(-1.0);
            }
            Vec3 regroup = healthyCenter.m_82546_(m_20182_());
            regroup = new Vec3(regroup.f_82479_, 0.0, regroup.f_82481_);
            Vec3 destination = m_20182_().m_82549_(away.m_82541_().m_82490_(9.0));
            if (regroup.m_82556_() > 0.01) {
                destination = destination.m_82549_(regroup.m_82541_().m_82490_(6.0));
            }
            requestNavigation(destination, speed + 0.18);
            return;
        }

        // Slots are placed relative to the predicted target along the attack axis. FRONTLINE sits
        // 3.2 short of it, FLANKER 5.8 beyond and 3 to the side, SUPPORT 7.5 short and 8.5 aside,
        // and REARGUARD 14 short and 4 to the opposite side. RECOVERY returned above, so its case
        // only completes the switch.
        Vec3 destination = switch (role) {
            case FRONTLINE -> predicted.m_82546_(attackAxis.m_82490_(3.2));
            case FLANKER -> predicted.m_82549_(attackAxis.m_82490_(5.8)).m_82549_(side.m_82490_(sideSign * 3.0));
            case SUPPORT -> predicted.m_82546_(attackAxis.m_82490_(7.5)).m_82549_(side.m_82490_(sideSign * 8.5));
            case REARGUARD -> predicted.m_82546_(attackAxis.m_82490_(14.0)).m_82549_(side.m_82490_(-sideSign * 4.0));
            case RECOVERY -> predicted;
        };
        // On ticks divisible by 18, the rearguard slot is replaced by findSafeHighGround's pick
        // near it.
        if (role == TeamRole.REARGUARD && f_19797_ % 18 == 0) {
            destination = findSafeHighGround(destination);
        }
        // Within 1.5 of the slot (2.25 squared) the boss stops instead of requesting another path.
        if (m_20182_().m_82557_(destination) > 2.25) {
            requestNavigation(destination, speed);
        } else {
            stopNavigationIfMoving();
        }
    }

    /**
     * Samples the slot's column plus rings of 8 points at radius 2, 4 and 6. In each column it
     * scans from 6 above to 3 below the slot's height and keeps the highest spot whose feet and
     * head blocks pass m_60795_ and whose floor passes m_60804_. Returns the slot itself when
     * nothing qualifies.
     */
    private Vec3 findSafeHighGround(Vec3 desired) {
        final BlockPos base = BlockPos.m_274446_(desired);
        BlockPos best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int radius = 0; radius <= 6; radius += 2) {
            int samples = radius == 0 ? 1 : 8;
            for (int i = 0; i < samples; i++) {
                double angle = Math.PI * 2.0 * i / samples;
                int x = base.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
                int z = base.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
                for (int y = base.m_123342_() + 6; y >= base.m_123342_() - 3; y--) {
                    BlockPos feet = new BlockPos(x, y, z);
                    BlockPos floor = feet.m_7495_();
                    if (m_9236_().m_8055_(feet).m_60795_()
                            && m_9236_().m_8055_(feet.m_7494_()).m_60795_()
                            && m_9236_().m_8055_(floor).m_60804_(m_9236_(), floor)) {
                        // Height is worth 4 per block and distance costs 0.55 per block of radius.
                        // Example: a spot 2 up at radius 4 scores 8 − 2.2 = 5.8 and beats one
                        // level with the slot at radius 0, which scores 0.
                        double score = (y - base.m_123342_()) * 4.0 - radius * 0.55;
                        if (score > bestScore) {
                            bestScore = score;
                            best = feet;
                        }
                        break;
                    }
                }
            }
        }
        return best == null ? desired : Vec3.m_82539_(best);
    }

    /**
     * Aims at the target's m_146892_ point led by 5 ticks of velocity. Yaw is atan2(dz, dx) − 90,
     * and pitch is clamped to ±75. Turn limits per tick are 8° yaw and 6° pitch when idle, 14° and
     * 10° while an action runs, and only 4° and 3° in its last 22%, so a strike's follow-through
     * barely tracks a dodging target. The head turns 2° faster than the main yaw, and the body 2°
     * slower but at least 5°.
     */
    private void faceTarget(LivingEntity target) {
        final Vec3 predicted = target.m_146892_().m_82549_(target.m_20184_().m_82490_(5.0));
        final Vec3 delta = predicted.m_82546_(m_146892_());
        final double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        float wantedYaw = (float) (Math.toDegrees(Math.atan2(delta.f_82481_, delta.f_82479_)) - 90.0);
        float wantedPitch = Mth.m_14036_((float) -Math.toDegrees(Math.atan2(delta.f_82480_, Math.max(0.001, horizontal))), -75.0F, 75.0F);
        final boolean aimingTechnique = getActionCode() != 0;
        final double actionProgress = aimingTechnique && actionLength > 0
                ? (double) getActionAge() / actionLength
                : 0.0;
        // Example: a 40-tick action reaches follow-through at age 32, since 32 / 40 = 0.8 ≥ 0.78.
        final boolean followThrough = aimingTechnique && actionProgress >= 0.78;
        final float yawLimit = followThrough ? 4.0F : aimingTechnique ? 14.0F : 8.0F;
        final float pitchLimit = followThrough ? 3.0F : aimingTechnique ? 10.0F : 6.0F;
        float yaw = rotateToward(m_146908_(), wantedYaw, yawLimit);
        float headYaw = rotateToward(m_6080_(), wantedYaw, yawLimit + 2.0F);
        float bodyYaw = rotateToward(f_20883_, wantedYaw, Math.max(5.0F, yawLimit - 2.0F));
        float pitch = rotateToward(m_146909_(), wantedPitch, pitchLimit);
        m_146922_(yaw);
        m_5616_(headYaw);
        f_20883_ = bodyYaw;
        m_146926_(pitch);
        m_21563_().m_24950_(predicted.f_82479_, predicted.f_82480_, predicted.f_82481_, yawLimit, pitchLimit);
    }

    /**
     * Moves current toward wanted by at most maximumDegrees, with the difference passed through
     * Mth.m_14177_ before clamping. Example: current 10, wanted 40, limit 8 gives 18.
     */
    private static float rotateToward(float current, float wanted, float maximumDegrees) {
        return current + Mth.m_14036_(Mth.m_14177_(wanted - current), -maximumDegrees, maximumDegrees);
    }

    /**
     * Runs only when the boss already faces within 30° of the target; otherwise it retries next
     * tick. Candidates grow with phase, from four or five in phase 1 to all ten in phase 3. The
     * last two used are dropped while more than two remain, then any the bridge cannot afford. A
     * random pick may then be replaced in turn by a 72% distance preference, GOJO's follow-ups and
     * a 72% counter against another boss; the last override that applies wins.
     */
    private void selectNextAction(LivingEntity target) {
        Vec3 toTarget = target.m_146892_().m_82546_(m_146892_());
        float wantedYaw = (float) (Math.toDegrees(Math.atan2(toTarget.f_82481_, toTarget.f_82479_)) - 90.0);
        if (Math.abs(Mth.m_14177_(wantedYaw - m_146908_())) > 30.0F) {
            nextAttackDelay = 1;
            return;
        }

        List<Integer> choices = new ArrayList<>();
        switch (bossKind) {
            case AKAZA -> {
                choices.add(1);
                choices.add(2);
                choices.add(3);
                choices.add(6);
                if (getPhase() >= 2) {
                    choices.add(4);
                    choices.add(7);
                    choices.add(8);
                }
                if (getPhase() >= 3) {
                    choices.add(5);
                    choices.add(9);
                    choices.add(10);
                }
            }
            case MEMEKO -> {
                choices.add(1);
                choices.add(2);
                choices.add(3);
                choices.add(4);
                choices.add(6);
                if (getPhase() >= 2) {
                    choices.add(7);
                    choices.add(8);
                }
                if (getPhase() >= 3) {
                    choices.add(5);
                    choices.add(9);
                    choices.add(10);
                }
            }
            case REZE -> {
                choices.add(1);
                choices.add(2);
                choices.add(3);
                choices.add(6);
                if (getPhase() >= 2) {
                    choices.add(5);
                    choices.add(7);
                    choices.add(8);
                }
                if (getPhase() >= 3) {
                    choices.add(4);
                    choices.add(9);
                    choices.add(10);
                }
            }
            case GOJO -> {
                choices.add(1);
                choices.add(2);
                choices.add(4);
                choices.add(6);
                if (getPhase() >= 2) {
                    choices.add(3);
                    choices.add(7);
                    choices.add(8);
                }
                if (getPhase() >= 3) {
                    choices.add(5);
                    choices.add(9);
                    choices.add(10);
                }
            }
        }
        // The (Integer) cast calls remove(Object), so the value is removed rather than the element
        // at that index; the initial −1 matches nothing.
        if (choices.size() > 2) {
            choices.remove((Integer) lastAction);
        }
        if (choices.size() > 2) {
            choices.remove((Integer) secondLastAction);
        }
        // Affordability is checked after the repeat filter, so if the bridge rejects every
        // candidate the boss waits 4 ticks and tries again.
        choices.removeIf(action -> !techniqueBridge().canAfford(action));
        if (choices.isEmpty()) {
            nextAttackDelay = 4;
            return;
        }
        // Above 0.68 health GOJO also drops technique 8 while more than two candidates remain, so
        // it appears only later in the fight or when options are scarce.
        if (bossKind == BossKind.GOJO && m_21223_() / Math.max(1.0F, m_21233_()) > 0.68F && choices.size() > 2) {
            choices.remove((Integer) 8);
        }
        // A uniform random pick among the remaining candidates is the result when none of the
        // overrides below applies.
        int selected = choices.get(f_19796_.m_188503_(choices.size()));
        double distance = m_20270_(target);
        int rangeChoice = distancePreferredAction(distance, choices);
        if (rangeChoice != 0 && f_19796_.m_188501_() < 0.72F) {
            selected = rangeChoice;
        }
        // GOJO chains: after 7 it always takes 10 if available, after 2 it takes 4 with 72%
        // chance, and after 4 it takes 5 with 62% chance. Each needs the follow-up to still be a
        // candidate.
        if (bossKind == BossKind.GOJO) {
            if (lastAction == 7 && choices.contains(10)) {
                selected = 10;
            } else if (lastAction == 2 && choices.contains(4) && f_19796_.m_188501_() < 0.72F) {
                selected = 4;
            } else if (lastAction == 4 && choices.contains(5) && f_19796_.m_188501_() < 0.62F) {
                selected = 5;
            }
        }
        // The counter is checked last, so against another boss it overrides both the range and the
        // combo choice 72% of the time, when it is still a candidate.
        if (target instanceof AnimeBossEntity enemy && f_19796_.m_188501_() < 0.72F) {
            int counter = counterAction(enemy.getBossKind());
            if (choices.contains(counter)) {
                selected = counter;
            }
        }
        // History shifts before beginAction, so the chosen technique is excluded from the next two
        // selections whenever enough candidates remain.
        secondLastAction = lastAction;
        lastAction = selected;
        beginAction(selected, actionDuration(selected));
        announceTechnique(selected);
    }

    /**
     * Maps range bands to one wanted technique per kind and phase: beyond 22 is far, and under 5.5
     * (6.5 for REZE) is close. Returns 0 when that technique is not among the remaining
     * candidates. Example: REZE at 30 wants 10 in phase 3 and 6 otherwise.
     */
    private int distancePreferredAction(double distance, List<Integer> choices) {
        int wanted = switch (bossKind) {
            case AKAZA -> distance > 22.0 ? 2 : distance < 5.5 ? (getPhase() >= 2 ? 4 : 3) : 6;
            case MEMEKO -> distance > 22.0 ? 3 : distance < 5.5 ? 1 : 6;
            case REZE -> distance > 22.0 ? (getPhase() >= 3 ? 10 : 6) : distance < 6.5 ? 1 : 5;
            case GOJO -> distance > 22.0 ? (getPhase() >= 2 ? 3 : 2) : distance < 5.5 ? (getPhase() >= 3 ? 10 : 4) : 6;
        };
        return choices.contains(wanted) ? wanted : 0;
    }

    /**
     * Fixed matchup table giving which technique to use against each enemy kind. selectNextAction
     * ignores it when that code was filtered out of the candidates.
     */
    private int counterAction(BossKind enemy) {
        return switch (bossKind) {
            case AKAZA -> switch (enemy) {
                case AKAZA -> 2;
                case MEMEKO -> 7;
                case REZE -> 3;
                case GOJO -> 4;
            };
            case MEMEKO -> switch (enemy) {
                case AKAZA -> 3;
                case MEMEKO -> 8;
                case REZE -> 2;
                case GOJO -> 7;
            };
            case REZE -> switch (enemy) {
                case AKAZA -> 6;
                case MEMEKO -> 7;
                case REZE -> 9;
                case GOJO -> 10;
            };
            case GOJO -> switch (enemy) {
                case AKAZA -> 3;
                case MEMEKO -> 6;
                case REZE -> 7;
                case GOJO -> 10;
            };
        };
    }

    /**
     * Sends the kind's display name and the BossSkillCatalog skill name through m_5661_ with true
     * to every player within 192, the same range as team announcements.
     */
    private void announceTechnique(int action) {
        Component message = Component.m_237113_("【" + bossKind.displayName() + "】 ")
                .m_7220_(BossSkillCatalog.skill(bossKind, action).name());
        for (ServerPlayer viewer : serverLevel().m_6907_()) {
            if (viewer.m_20280_(this) <= 192.0 * 192.0) {
                viewer.m_5661_(message, true);
            }
        }
    }

    /**
     * Length in ticks of each technique per kind; codes outside 1–10 fall back to a per-kind
     * default. serverBossTick ends an action once its age reaches this value, and
     * getActionDurationHint reports the same number.
     */
    private int actionDuration(int action) {
        return switch (bossKind) {
            case AKAZA -> switch (action) {
                case 1 -> 38;
                case 2 -> 32;
                case 3 -> 46;
                case 4 -> 56;
                case 5 -> 62;
                case 6 -> 44;
                case 7 -> 40;
                case 8 -> 54;
                case 9 -> 60;
                case 10 -> 72;
                default -> 38;
            };
            case MEMEKO -> switch (action) {
                case 1 -> 34;
                case 2 -> 42;
                case 3 -> 48;
                case 4 -> 46;
                case 5 -> 66;
                case 6 -> 48;
                case 7 -> 54;
                case 8 -> 52;
                case 9 -> 60;
                case 10 -> 74;
                default -> 42;
            };
            case REZE -> switch (action) {
                case 1 -> 18;
                case 2 -> 42;
                case 3 -> 44;
                case 4 -> 68;
                case 5 -> 40;
                case 6 -> 52;
                case 7 -> 46;
                case 8 -> 54;
                case 9 -> 64;
                case 10 -> 76;
                default -> 40;
            };
            case GOJO -> switch (action) {
                case 1 -> 44;
                case 2 -> 38;
                case 3 -> 66;
                case 4 -> 34;
                case 5 -> 76;
                case 6 -> 58;
                case 7 -> 48;
                case 8 -> 64;
                case 9 -> 52;
                case 10 -> 86;
                default -> 44;
            };
        };
    }

    /**
     * Publishes the code, restarts the age from the current tick, and stores the length and
     * origin. Any running action is replaced without finishAction, so nextAttackDelay keeps
     * whatever value it had.
     */
    private void beginAction(int action, int length) {
        f_19804_.m_135381_(DATA_ACTION, action);
        actionStartTick = f_19797_;
        actionLength = length;
        actionOrigin = m_20182_();
        // Horizontal velocity is cut to 15% and vertical kept, so an action starts nearly in place
        // without cancelling a fall.
        m_20256_(m_20184_().m_82542_(0.15, 1.0, 0.15));
        m_21573_().m_26573_();
    }

    /**
     * Returns to idle with zero delay. The next tick moves the boss and can already call
     * selectNextAction, subject to its facing check.
     */
    private void finishAction() {
        f_19804_.m_135381_(DATA_ACTION, 0);
        actionStartTick = f_19797_;
        actionLength = 0;
        nextAttackDelay = 0;
    }

    /**
     * Routes by code. Transitions go to performTransition, and techniques go to the per-kind
     * handler, each of which forwards to performCharacterTimeline.
     */
    private void performAction(LivingEntity target, int action, int age) {
        // Codes 90 and above are the intro and phase transitions
        if (action >= 90) {
            performTransition(action, age);
            return;
        }
        switch (bossKind) {
            case AKAZA -> performAkaza(target, action, age);
            case MEMEKO -> performMemeko(target, action, age);
            case REZE -> performReze(target, action, age);
            case GOJO -> performGojo(target, action, age);
        }
    }

    /**
     * Returns codes outside 1–10 unchanged and looks the others up in a per-kind array; its index
     * 0 is never read because of the range check.
     */
    private int timelineAction(int action) {
        if (action < 1 || action > 10) {
            return action;
        }
        return switch (bossKind) {
            case AKAZA -> new int[]{0, 3, 2, 6, 4, 7, 8, 1, 9, 10, 5}[action];
            case MEMEKO -> new int[]{0, 8, 3, 2, 9, 5, 8, 4, 6, 1, 10}[action];
            case REZE -> new int[]{0, 1, 1, 7, 9, 6, 2, 8, 5, 3, 4}[action];
            case GOJO -> new int[]{0, 4, 1, 6, 2, 3, 8, 9, 7, 5, 10}[action];
        };
    }

    /**
     * Plays the intro (90) or a phase transition (91, 92). It shows an opening ring at age 1, then
     * an expanding ring every 4 ticks from age 4 with radius 2 + 0.24 × age (7.76 at age 24). Only
     * 91 and 92 deal damage, with a launching area hit at age 24 or 32; the intro deals none.
     */
    private void performTransition(int action, int age) {
        if (age == 1) {
            ring(m_20182_(), action == 92 ? 13.0 : 9.0,
                    action == 92 ? 96 : 64, 1.3F);
            serverLevel().m_8767_(ParticleTypes.f_123747_,
                    m_20185_(), m_20186_() + 1.0, m_20189_(),
                    action == 92 ? 5 : 2, 0.5, 0.8, 0.5, 0.0);
        }
        if (age > 2 && age % 4 == 0) {
            double radius = 2.0 + age * 0.24;
            ring(m_20182_(), radius, 48, 1.0F + age * 0.015F);
            dust(m_20182_().m_82520_(0.0, 1.0, 0.0), 18, radius * 0.08, 0.08, 1.0F);
        }
        if ((action == 91 && age == 24)
                || (action == 92 && age == 32)) {
            areaAttack(m_20182_(), action == 92 ? 15.0 : 10.0,
                    action == 92 ? 80.0F : 45.0F,
                    action == 92 ? 2.2 : 1.3, true);
            m_5496_(SoundEvents.f_11913_, 1.8F,
                    action == 92 ? 0.65F : 0.9F);
        }
    }

    /**
     * Filters and scales every incoming hit before the parent applies it. Sources tagged
     * DamageTypeTags.f_268738_ skip all of it, and hits whose m_7639_ or m_7640_ is this boss are
     * refused. A boss attacker must be a registered enemy, otherwise the hit is refused and its
     * follow-up impulse suppressed. Non-boss attackers skip that membership test. Accepted hits
     * then go through technique multipliers, the bridge, kind resistances, a per-hit cap and, for
     * bosses, the per-window budget.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_) {
            return false;
        }
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(source, amount);
        }
        if (source.m_7639_() == this || source.m_7640_() == this) {
            return false;
        }
        // ownerFor is consulted only when m_7639_ is not itself a boss, so an entity it maps back
        // to a boss is judged as that boss.
        final AnimeBossEntity attacker = source.m_7639_() instanceof AnimeBossEntity directBoss
                ? directBoss
                : PlayerTechniqueBridge.ownerFor(source.m_7639_(), serverLevel());
        if (attacker != null) {
            if (isSameBattleTeam(attacker)) {
                suppressNextDamageImpulse();
                return false;
            }
            if (hasTeamBattle()) {
                if (attacker.battleMatchId == null
                        || !attacker.battleMatchId.equals(battleMatchId)
                        || attacker.battleTeam == battleTeam
                        || !battleEnemyIds.contains(attacker.m_20148_())) {
                    suppressNextDamageImpulse();
                    return false;
                }
            } else if (battleOpponentId == null || !battleOpponentId.equals(attacker.m_20148_())) {
                suppressNextDamageImpulse();
                return false;
            }
            // Only an attacker that passed the team or duel check gets
            // releaseBossAfterBlastDashHit called on its bridge for this boss.
            attacker.techniqueBridge().releaseBossAfterBlastDashHit(this);
        }
        // Six damage types are refused outright, after the membership checks and before any
        // scaling.
        if (source.m_276093_(DamageTypes.f_268671_)
                || source.m_276093_(DamageTypes.f_268722_)
                || source.m_276093_(DamageTypes.f_268612_)
                || source.m_276093_(DamageTypes.f_268613_)
                || source.m_276093_(DamageTypes.f_268576_)
                || source.m_276093_(DamageTypes.f_268444_)) {
            return false;
        }
        if (attacker != null) {
            amount *= BossCombatEvents.techniqueMultiplier(attacker);
        }
        final LivingEntity techniqueAttacker = attacker != null
                ? attacker
                : source.m_7639_() instanceof LivingEntity living ? living : null;
        amount = techniqueBridge().adjustIncomingDamage(source, amount, techniqueAttacker);
        // A negative amount from adjustIncomingDamage cancels the hit and suppresses its impulse,
        // while zero continues down the chain.
        if (amount < 0.0F) {
            suppressNextDamageImpulse();
            return false;
        }
        // GOJO takes less from sources farther than 5 (25 squared): ×0.58, or ×0.38 from phase 3.
        // Example: 100 from 8 away in phase 2 becomes 58.
        if (bossKind == BossKind.GOJO && source.m_7639_() != null && source.m_7639_().m_20280_(this) > 25.0) {
            amount *= getPhase() >= 3 ? 0.38F : 0.58F;
        }
        // REZE takes one fifth of damage from the two listed types.
        if (bossKind == BossKind.REZE
                && (source.m_276093_(DamageTypes.f_268565_) || source.m_276093_(DamageTypes.f_268448_))) {
            amount *= 0.2F;
        }
        // The per-hit cap grows 8% per extra player up to +35% and drops to 84% in phase 3.
        // Example: kind cap 200 with four players gives 200 × 1.24 = 248, or 208.32 in phase 3.
        float cap = bossKind.damageCap() * (1.0F + Math.min(0.35F, (encounterPlayers - 1) * 0.08F));
        if (getPhase() >= 3) {
            cap *= 0.84F;
        }
        amount = Math.min(amount, cap);
        if (attacker != null) {
            // Boss damage is also limited by the rolling budget, and a hit reduced to 0.01 or less
            // is refused without reaching the parent.
            amount = applyBossCombatDamageBudget(amount);
            if (amount <= 0.01F) {
                return false;
            }
        }
        boolean accepted = super.m_6469_(source, amount);
        if (accepted) {
            // An accepted hit restarts the regeneration timer and caps f_19802_ at 6.
            lastHurtAt = f_19797_;
            f_19802_ = Math.min(f_19802_, 6);
        }
        return accepted;
    }

    /**
     * Records the current tick with the marker. consumeSuppressedDamageImpulse honours it only
     * during that same tick.
     */
    private void suppressNextDamageImpulse() {
        suppressNextDamageImpulse = true;
        suppressDamageImpulseTick = f_19797_;
    }

    /**
     * Clears the marker in every branch, so at most one call per refused hit is swallowed. Returns
     * true only when the marker was set this tick.
     */
    private boolean consumeSuppressedDamageImpulse() {
        if (!suppressNextDamageImpulse) {
            return false;
        }
        if (suppressDamageImpulseTick != f_19797_) {
            // A marker left from an earlier tick no longer applies
            suppressNextDamageImpulse = false;
            return false;
        }
        suppressNextDamageImpulse = false;
        return true;
    }

    /**
     * m_147240_, m_20256_ and m_20334_ all consume the same marker, so the first of them called
     * after a refused hit in that tick is dropped, whichever one it is.
     */
    @Override
    public void m_147240_(double strength, double x, double z) {
        if (consumeSuppressedDamageImpulse()) {
            return;
        }
        super.m_147240_(strength, x, z);
    }

    @Override
    public void m_20256_(Vec3 movement) {
        if (consumeSuppressedDamageImpulse()) {
            return;
        }
        super.m_20256_(movement);
    }

    @Override
    public void m_20334_(double x, double y, double z) {
        if (consumeSuppressedDamageImpulse()) {
            return;
        }
        super.m_20334_(x, y, z);
    }

    /**
     * Package-visible slot 1–10 for other classes. The bridge's current slot wins when it is in
     * range, then the running action if it is a technique; otherwise 0, which includes transitions
     * 90–92.
     */
    int activeTechniqueSlot() {
        if (playerTechniqueBridge != null) {
            int slot = playerTechniqueBridge.currentTechniqueSlot();
            if (slot >= 1 && slot <= 10) {
                return slot;
            }
        }
        int action = getActionCode();
        return action >= 1 && action <= 10 ? action : 0;
    }

    /**
     * Limits boss-caused damage per 20-tick window to a fraction of max health: 9% plus 2% per
     * live enemy beyond the first, at most 15%. The window restarts when it expires or when the
     * tick count is below its start. Example: max 3000 against three enemies gives 13% = 390;
     * after a 300 hit only 90 more can land until the window rolls over.
     */
    private float applyBossCombatDamageBudget(float requested) {
        if (bossDamageWindowStart == Integer.MIN_VALUE
                || f_19797_ < bossDamageWindowStart
                || f_19797_ - bossDamageWindowStart >= 20) {
            bossDamageWindowStart = f_19797_;
            bossDamageTakenThisWindow = 0.0F;
        }
        // Duels always count one attacker, so they get the base 9%.
        int attackers = hasTeamBattle() ? Math.max(1, battleEnemies().size()) : 1;
        float fraction = Math.min(0.15F, 0.09F + Math.max(0, attackers - 1) * 0.02F);
        float windowLimit = m_21233_() * fraction;
        float remaining = Math.max(0.0F, windowLimit - bossDamageTakenThisWindow);
        float accepted = Math.min(requested, remaining);
        bossDamageTakenThisWindow += accepted;
        return accepted;
    }

    /**
     * Refuses seven effects, among them f_19597_, f_19599_, f_19613_ and f_19614_, which this
     * class's own techniques apply to players. Everything else goes to the parent.
     */
    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        if (effect.m_19544_() == MobEffects.f_19597_
                || effect.m_19544_() == MobEffects.f_19599_
                || effect.m_19544_() == MobEffects.f_19620_
                || effect.m_19544_() == MobEffects.f_19614_
                || effect.m_19544_() == MobEffects.f_19615_
                || effect.m_19544_() == MobEffects.f_19613_
                || effect.m_19544_() == MobEffects.f_19610_) {
            return false;
        }
        return super.m_7301_(effect);
    }

    /**
     * Returns false for every distance, multiplier and source without calling the parent.
     */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    public boolean m_8028_() {
        return false;
    }

    /**
     * The bar's viewer list follows these two parent callbacks: a player is added here and removed
     * in m_6452_.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    /**
     * Both this and m_6667_ try to drop the reward, and rewardDropped turns the second attempt
     * into a no-op.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        dropGuaranteedReward();
    }

    /**
     * Clears the bridge if one was ever created, drops the reward on the server side only, then
     * runs the parent.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (playerTechniqueBridge != null) {
            playerTechniqueBridge.clear();
        }
        if (!m_9236_().f_46443_) {
            dropGuaranteedReward();
        }
        super.m_6667_(source);
    }

    /**
     * Looks the kind's drop id up in ForgeRegistries.ITEMS and spawns one stack through m_5552_
     * with 0.8. A lookup giving null or Items.f_41852_ drops nothing, and since the flag is
     * already set the drop is not retried.
     */
    private void dropGuaranteedReward() {
        if (rewardDropped) {
            return;
        }
        rewardDropped = true;
        ResourceLocation itemId = bossKind.dropItemId();
        Item reward = ForgeRegistries.ITEMS.getValue(itemId);
        if (reward != null && reward != Items.f_41852_) {
            m_5552_(new ItemStack(reward, 1), 0.8F);
        }
    }

    /**
     * Saves phase, counters, action history, flags and the battle setup; enemies go into a list of
     * compounds each holding one Id. The running action, its age, the trap counters, the damage
     * window and teamFocusId are not written, so they start fresh after loading.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("BossKind", bossKind.name());
        tag.m_128405_("Phase", getPhase());
        tag.m_128405_("EncounterPlayers", encounterPlayers);
        tag.m_128405_("NextAttackDelay", nextAttackDelay);
        tag.m_128405_("LastAction", lastAction);
        tag.m_128405_("SecondLastAction", secondLastAction);
        tag.m_128379_("RewardDropped", rewardDropped);
        tag.m_128379_("EncounterStarted", encounterStarted);
        tag.m_128379_("BattleDuelCompleted", battleDuelCompleted);
        if (battleOpponentId != null) {
            tag.m_128362_("BattleOpponent", battleOpponentId);
        }
        if (battleMatchId != null) {
            tag.m_128362_("BattleMatch", battleMatchId);
        }
        tag.m_128405_("BattleTeam", battleTeam);
        ListTag enemyTags = new ListTag();
        for (UUID enemyId : battleEnemyIds) {
            CompoundTag enemyTag = new CompoundTag();
            enemyTag.m_128362_("Id", enemyId);
            enemyTags.add(enemyTag);
        }
        tag.m_128365_("BattleEnemies", enemyTags);
    }

    /**
     * Restores saved state with clamps: phase into 1..3, team into 0..2, encounterPlayers at least
     * 1 and the attack delay at least 0. Duplicate enemy ids are skipped, and the action is forced
     * to idle since its timing is not saved.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_19804_.m_135381_(DATA_PHASE, Mth.m_14045_(tag.m_128451_("Phase"), 1, 3));
        encounterPlayers = Math.max(1, tag.m_128451_("EncounterPlayers"));
        nextAttackDelay = Math.max(0, tag.m_128451_("NextAttackDelay"));
        lastAction = tag.m_128451_("LastAction");
        secondLastAction = tag.m_128451_("SecondLastAction");
        rewardDropped = tag.m_128471_("RewardDropped");
        encounterStarted = tag.m_128471_("EncounterStarted");
        battleDuelCompleted = tag.m_128471_("BattleDuelCompleted");
        battleOpponentId = tag.m_128403_("BattleOpponent") ? tag.m_128342_("BattleOpponent") : null;
        battleMatchId = tag.m_128403_("BattleMatch") ? tag.m_128342_("BattleMatch") : null;
        battleTeam = Mth.m_14045_(tag.m_128451_("BattleTeam"), BATTLE_TEAM_NONE, BATTLE_TEAM_BLUE);
        battleEnemyIds.clear();
        ListTag enemyTags = tag.m_128437_("BattleEnemies", 10);
        for (int i = 0; i < enemyTags.size(); i++) {
            CompoundTag enemyTag = enemyTags.m_128728_(i);
            if (enemyTag.m_128403_("Id") && !battleEnemyIds.contains(enemyTag.m_128342_("Id"))) {
                battleEnemyIds.add(enemyTag.m_128342_("Id"));
            }
        }
        f_19804_.m_135381_(DATA_ACTION, 0);
    }

    /**
     * The cast assumes a server level; the callers here reach it only on paths that have already
     * excluded f_46443_.
     */
    private ServerLevel serverLevel() {
        return (ServerLevel) m_9236_();
    }

    /**
     * Outgoing damage multiplier: +16% per phase above 1 and +10% per extra player up to +30%.
     * Example: phase 3 with two players gives 1.32 × 1.10 = 1.452.
     */
    private float outgoingScale() {
        return (1.0F + (getPhase() - 1) * 0.16F) * (1.0F + Math.min(0.30F, (encounterPlayers - 1) * 0.10F));
    }

    /**
     * A box query narrows the search, then an exact squared-distance test keeps only valid players
     * within the sphere around center.
     */
    private List<ServerPlayer> playersNear(Vec3 center, double radius) {
        AABB box = new AABB(center, center).m_82400_(radius);
        return serverLevel().m_6443_(
                ServerPlayer.class,
                box,
                p -> isValidPlayerTarget(p) && p.m_20182_().m_82557_(center) <= radius * radius
        );
    }

    /**
     * Collects valid players in the sphere plus team enemies, or the duel opponent, inside it.
     * Every victim may have its guard broken, is hit with a source tied to this boss, has f_19802_
     * capped at 4 and gets m_147240_ with the direction from victim to center. An upward launch of
     * 0.42 + 0.11 × knockback is added when requested.
     */
    private void areaAttack(Vec3 center, double radius, float damage, double knockback, boolean launch) {
        List<LivingEntity> targets = new ArrayList<>(playersNear(center, radius));
        for (AnimeBossEntity enemy : battleEnemies()) {
            if (enemy.m_20182_().m_82557_(center) <= radius * radius) {
                targets.add(enemy);
            }
        }
        if (!hasTeamBattle()) {
            final AnimeBossEntity opponent = battleOpponent();
            if (opponent != null && opponent.m_20182_().m_82557_(center) <= radius * radius) {
                targets.add(opponent);
            }
        }
        for (LivingEntity victim : targets) {
            double distance = Math.sqrt(victim.m_20182_().m_82557_(center));
            // Falloff is 1.15 − d / (1.8 r), clamped to 0.55..1. Example: r 10, d 5 gives 1.15 −
            // 0.278 = 0.872, and anything within 2.7 of the centre takes full damage.
            float falloff = (float) Mth.m_14008_(1.15 - distance / (radius * 1.8), 0.55, 1.0);
            float dealt = damage * falloff * outgoingScale();
            if (victim instanceof ServerPlayer player) {
                breakGuardIfNeeded(player, dealt, knockback);
            }
            if (victim.m_6469_(m_269291_().m_269333_(this), dealt)) {
                victim.f_19802_ = Math.min(victim.f_19802_, 4);
                victim.m_147240_(knockback, center.f_82479_ - victim.m_20185_(), center.f_82481_ - victim.m_20189_());
                if (launch) {
                    victim.m_20256_(victim.m_20184_().m_82520_(0.0, 0.42 + knockback * 0.11, 0.0));
                }
            }
        }
    }

    /**
     * Single-target hit without falloff. It is scaled by outgoingScale, may break a guard, and
     * applies knockback only when knockback is positive.
     */
    private void damageTarget(LivingEntity victim, float damage, double knockback, Vec3 origin) {
        float dealt = damage * outgoingScale();
        if (victim instanceof ServerPlayer player) {
            breakGuardIfNeeded(player, dealt, knockback);
        }
        if (victim.m_6469_(m_269291_().m_269333_(this), dealt)) {
            victim.f_19802_ = Math.min(victim.f_19802_, 4);
            if (knockback > 0.0) {
                victim.m_147240_(knockback, origin.f_82479_ - victim.m_20185_(), origin.f_82481_ - victim.m_20189_());
            }
        }
    }

    /**
     * Only a player passing m_21254_ and hit by at least 105 damage or 2.2 knockback is affected.
     * m_5810_ is called and Items.f_42740_ is put on cooldown for 70 + 20 × phase ticks, 130 in
     * phase 3.
     */
    private void breakGuardIfNeeded(ServerPlayer player, float damage, double knockback) {
        if (player.m_21254_() && (damage >= 105.0F || knockback >= 2.2)) {
            player.m_5810_();
            player.m_36335_().m_41524_(Items.f_42740_, 70 + 20 * getPhase());
            serverLevel().m_8767_(ParticleTypes.f_123797_,
                    player.m_20185_(), player.m_20186_() + 1.1, player.m_20189_(), 24, 0.6, 0.7, 0.6, 0.2);
            m_5496_(SoundEvents.f_12347_, 1.2F, 0.8F);
        }
    }

    /**
     * Unit vector from this boss's m_146892_ point to the target's, led by leadTicks of velocity.
     * It falls back to m_20154_ when the two points coincide, so callers always get a usable
     * direction.
     */
    private Vec3 aimDirection(LivingEntity target, double leadTicks) {
        Vec3 predicted = target.m_146892_().m_82549_(target.m_20184_().m_82490_(leadTicks));
        Vec3 direction = predicted.m_82546_(m_146892_());
        return direction.m_82556_() < 1.0E-5 ? m_20154_() : direction.m_82541_();
    }

    /**
     * Draws particles along a straight line from m_146892_ toward the target led by 3 ticks. It
     * then gathers valid players in a box padded by width + 1.5, plus team enemies or the duel
     * opponent whose m_146892_ point lies in it. Only those within width of the segment are
     * damaged, with knockback measured from the start point.
     */
    private void rayAttack(LivingEntity target, double range, double width, float damage, double knockback, ParticleOptions particle) {
        Vec3 start = m_146892_();
        Vec3 direction = aimDirection(target, 3.0);
        Vec3 end = start.m_82549_(direction.m_82490_(range));
        // Particle samples are range / 0.75, at least 8. Example: range 48 gives 64 steps, 65
        // points including both ends.
        int samples = Math.max(8, (int) (range / 0.75));
        for (int i = 0; i <= samples; i++) {
            Vec3 point = start.m_82549_(direction.m_82490_(range * i / samples));
            serverLevel().m_8767_(particle, point.f_82479_, point.f_82480_, point.f_82481_,
                    i % 3 == 0 ? 2 : 1, width * 0.12, width * 0.12, width * 0.12, 0.01);
        }
        AABB query = new AABB(start, end).m_82400_(width + 1.5);
        List<LivingEntity> targets = new ArrayList<>(serverLevel().m_6443_(
                ServerPlayer.class,
                query,
                this::isValidPlayerTarget
        ));
        for (AnimeBossEntity enemy : battleEnemies()) {
            if (query.m_82390_(enemy.m_146892_())) {
                targets.add(enemy);
            }
        }
        if (!hasTeamBattle()) {
            final AnimeBossEntity opponent = battleOpponent();
            if (opponent != null && query.m_82390_(opponent.m_146892_())) {
                targets.add(opponent);
            }
        }
        for (LivingEntity victim : targets) {
            if (distanceToSegment(victim.m_146892_(), start, end) <= width) {
                damageTarget(victim, damage, knockback, start);
            }
        }
    }

    /**
     * Projects the point onto the segment, clamping t to 0..1 so points past either end measure to
     * that endpoint. A near-zero segment measures to start. Example: start (0,0,0), end (10,0,0)
     * and point (12,3,0) clamp t to 1, giving √13 ≈ 3.61.
     */
    private static double distanceToSegment(Vec3 point, Vec3 start, Vec3 end) {
        Vec3 segment = end.m_82546_(start);
        double lengthSquared = segment.m_82556_();
        if (lengthSquared < 1.0E-7) {
            return point.m_82554_(start);
        }
        double t = Mth.m_14008_(point.m_82546_(start).m_82526_(segment) / lengthSquared, 0.0, 1.0);
        return point.m_82554_(start.m_82549_(segment.m_82490_(t)));
    }

    /**
     * Combines an area hit with fixed knockback 2.8 and a launch, radius-scaled particles and a
     * ring, then calls m_254849_ at center with explosionPower and Level.ExplosionInteraction.MOB.
     */
    private void griefingBlast(Vec3 center, double radius, float damage, float explosionPower) {
        areaAttack(center, radius, damage, 2.8, true);
        serverLevel().m_8767_(ParticleTypes.f_123812_,
                center.f_82479_, center.f_82480_, center.f_82481_, Math.max(2, (int) (radius / 3.0)),
                radius * 0.18, radius * 0.10, radius * 0.18, 0.0);
        serverLevel().m_8767_(ParticleTypes.f_123744_,
                center.f_82479_, center.f_82480_, center.f_82481_, Math.max(80, (int) (radius * 14.0)),
                radius * 0.42, radius * 0.25, radius * 0.42, 0.16);
        ring(center, radius, Math.max(64, (int) (radius * 7.0)), 2.0F);
        serverLevel().m_254849_(this, center.f_82479_, center.f_82480_, center.f_82481_, explosionPower, Level.ExplosionInteraction.MOB);
    }

    /**
     * Moves the boss 2.2 behind the attacker along the attacker's m_20154_, then deals 145 through
     * damageTarget with knockback measured from the new position. The current action ends at once
     * instead of running to its length.
     */
    private void reversalCounter(LivingEntity attacker) {
        Vec3 old = m_20182_();
        Vec3 behind = attacker.m_20182_().m_82546_(attacker.m_20154_().m_82490_(2.2));
        m_6021_(behind.f_82479_, attacker.m_20186_(), behind.f_82481_);
        serverLevel().m_8767_(ParticleTypes.f_123766_, attacker.m_20185_(), attacker.m_20186_() + 1.0,
                attacker.m_20189_(), 18, 1.1, 1.0, 1.1, 0.0);
        serverLevel().m_8767_(ParticleTypes.f_123789_, old.f_82479_, old.f_82480_ + 1.0, old.f_82481_,
                45, 0.5, 0.9, 0.5, 0.15);
        damageTarget(attacker, 145.0F, 1.1, m_20182_());
        m_5496_(SoundEvents.f_12317_, 1.5F, 0.55F);
        finishAction();
    }

    /**
     * Dust in the kind's colour; vertical spread is 65% of the horizontal spread.
     */
    private void dust(Vec3 center, int count, double spread, double speed, float size) {
        DustParticleOptions dust = new DustParticleOptions(
                new Vector3f(bossKind.red(), bossKind.green(), bossKind.blue()),
                size
        );
        serverLevel().m_8767_(dust,
                center.f_82479_, center.f_82480_, center.f_82481_, count, spread, spread * 0.65, spread, speed);
    }

    /**
     * Places one particle per point evenly on a horizontal circle 0.12 above center. Example: 64
     * points on radius 9 are about 0.88 apart.
     */
    private void ring(Vec3 center, double radius, int points, float size) {
        DustParticleOptions dust = new DustParticleOptions(
                new Vector3f(bossKind.red(), bossKind.green(), bossKind.blue()),
                size
        );
        for (int i = 0; i < points; i++) {
            double angle = Math.PI * 2.0 * i / points;
            double x = center.f_82479_ + Math.cos(angle) * radius;
            double z = center.f_82481_ + Math.sin(angle) * radius;
            serverLevel().m_8767_(dust, x, center.f_82480_ + 0.12, z, 1, 0, 0.02, 0, 0);
        }
    }

    /**
     * All four kind handlers forward to performCharacterTimeline with their own kind, so per-kind
     * behaviour is decided there and in the bridge.
     */
    private void performAkaza(LivingEntity target, int action, int age) {
        performCharacterTimeline(BossKind.AKAZA, target, action, age);
    }

    private void performReze(LivingEntity target, int action, int age) {
        performCharacterTimeline(BossKind.REZE, target, action, age);
    }

    private void performGojo(LivingEntity target, int action, int age) {
        performCharacterTimeline(BossKind.GOJO, target, action, age);
    }

    private void performMemeko(LivingEntity target, int action, int age) {
        performCharacterTimeline(BossKind.MEMEKO, target, action, age);
    }

    /**
     * Techniques are cast through the bridge. Most cast once at age 1; REZE action 1 first steps
     * into punch range at age 4, then re-aims and casts at age 6.
     */
    private void performCharacterTimeline(BossKind kind, LivingEntity target, int action, int age) {
        if (kind == BossKind.REZE && action == 1) {
            if (age == 4) {
                stepIntoRezePunchRange(target);
            }
            if (age == 6) {
                faceTarget(target);
                techniqueBridge().cast(action, target);
            }
            return;
        }
        if (age == 1) {
            techniqueBridge().cast(action, target);
        }
    }

    /**
     * Closes a horizontal gap over 6.5 by up to 3 blocks toward a gap of 5.25. Shorter steps are
     * tried in 0.25 decrements down to 0.5 until one is clear. Example: a gap of 7.75 wants 2.5,
     * and if 2.5 and 2.25 are blocked, 2.0 is tried. The move keeps only y velocity and sets
     * f_19812_.
     */
    private void stepIntoRezePunchRange(LivingEntity target) {
        Vec3 horizontal = new Vec3(target.m_20185_() - m_20185_(), 0.0, target.m_20189_() - m_20189_());
        double distance = horizontal.m_82553_();
        if (distance <= 6.5 || distance < 1.0E-5) {
            return;
        }
        Vec3 direction = horizontal.m_82490_(1.0 / distance);
        double wantedStep = Math.min(3.0, Math.max(0.0, distance - 5.25));
        for (double step = wantedStep; step >= 0.5; step -= 0.25) {
            Vec3 offset = direction.m_82490_(step);
            if (!isClearRezePunchStep(offset)) {
                continue;
            }
            m_6034_(m_20185_() + offset.f_82479_, m_20186_(), m_20189_() + offset.f_82481_);
            m_20334_(0.0, m_20184_().f_82480_, 0.0);
            f_19812_ = true;
            faceTarget(target);
            return;
        }
    }

    /**
     * Sweeps the bounding box along the offset in samples about 0.25 apart and fails on any sample
     * where m_45756_ is false or m_46855_ is true.
     */
    private boolean isClearRezePunchStep(Vec3 offset) {
        int samples = Math.max(1, Mth.m_14165_(offset.m_82553_() / 0.25));
        for (int sample = 1; sample <= samples; sample++) {
            AABB movedBox = m_20191_().m_82383_(offset.m_82490_((double) sample / samples));
            if (!m_9236_().m_45756_(this, movedBox) || m_9236_().m_46855_(movedBox)) {
                return false;
            }
        }
        AABB destination = m_20191_().m_82383_(offset);
        // For a boss on the ground (m_20096_), the destination box lowered by 0.35 must not be
        // free, so a step that would leave it without footing is refused.
        return !m_20096_() || !m_9236_().m_45756_(this, destination.m_82386_(0.0, -0.35, 0.0));
    }

    /**
     * Creates the bridge on first use and returns the same instance afterwards, so its state lasts
     * for the boss's lifetime.
     */
    private PlayerTechniqueBridge techniqueBridge() {
        if (playerTechniqueBridge == null) {
            playerTechniqueBridge = new PlayerTechniqueBridge(this);
        }
        return playerTechniqueBridge;
    }

    /**
     * Scripted AKAZA sequences keyed by action age. Each case fires sounds, rings and hits at
     * exact ages, typically several smaller strikes followed by one large launching blast. Damage
     * goes through areaAttack, rayAttack or griefingBlast, so it is scaled by outgoingScale and
     * reaches only valid players and battle enemies.
     */
    private void akazaTimeline(LivingEntity target, int action, int age) {
        switch (action) {
            case 1 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_12316_, 1.5F, 0.65F);
                    ring(m_20182_(), 5.0, 56, 1.1F);
                }
                if (age == 4) {
                    dashAt(target, 2.35, 0.18);
                }
                // Five jabs 4 ticks apart land 2.2 ahead along m_20154_, each a 4.8-radius area
                // hit.
                if (age == 7 || age == 11 || age == 15 || age == 19 || age == 23) {
                    areaAttack(m_20182_().m_82549_(m_20154_().m_82490_(2.2)), 4.8, 43.0F, 0.45, false);
                    serverLevel().m_8767_(ParticleTypes.f_123766_,
                            m_20185_() + m_20154_().f_82479_ * 2.2, m_20186_() + 1.1, m_20189_() + m_20154_().f_82481_ * 2.2,
                            10, 1.5, 0.8, 1.5, 0.0);
                    m_5496_(SoundEvents.f_12317_, 1.1F, 0.75F + age * 0.015F);
                }
                if (age == 30) {
                    areaAttack(m_20182_(), 8.5, 112.0F, 2.0, true);
                    ring(m_20182_(), 8.5, 88, 1.7F);
                    serverLevel().m_8767_(ParticleTypes.f_235902_,
                            m_20185_(), m_20186_() + 1.0, m_20189_(), 5, 2.0, 0.8, 2.0, 0.0);
                }
            }
            case 2 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_215772_, 1.2F, 1.25F);
                }
                if (age <= 7 && age % 2 == 0) {
                    dust(m_146892_(), 16, 0.6, 0.02, 1.2F);
                }
                if (age == 9 || age == 15 || age == 21) {
                    rayAttack(target, 48.0, 2.8 + getPhase() * 0.25, 69.0F, 1.15, ParticleTypes.f_235902_);
                    m_5496_(SoundEvents.f_215771_, 1.35F, 1.15F - age * 0.006F);
                }
                if (age == 27 && getPhase() >= 3) {
                    rayAttack(target, 58.0, 4.0, 92.0F, 1.7,
                            new DustParticleOptions(new Vector3f(bossKind.red(), bossKind.green(), bossKind.blue()), 2.0F));
                }
            }
            case 3 -> {
                if (age == 1) {
                    ring(m_20182_(), 10.0, 120, 1.4F);
                    m_5496_(SoundEvents.f_11736_, 1.5F, 1.55F);
                }
                // From age 7 to 31 every 6 ticks (7, 13, 19, 25, 31), a ring of radius 6.5 + 0.17
                // × (age − 7) hits, reaching 10.58 at age 31.
                if (age >= 7 && age <= 31 && age % 6 == 1) {
                    double radius = 6.5 + (age - 7) * 0.17;
                    ring(m_20182_(), radius, 72, 1.25F);
                    areaAttack(m_20182_(), radius, 50.0F, 0.75, false);
                    serverLevel().m_8767_(ParticleTypes.f_123797_,
                            m_20185_(), m_20186_() + 1.0, m_20189_(), 45, radius * 0.55, 1.1, radius * 0.55, 0.15);
                }
                if (age == 38) {
                    areaAttack(m_20182_(), 13.5, 135.0F, 2.4, true);
                    ring(m_20182_(), 13.5, 128, 2.0F);
                    m_5496_(SoundEvents.f_11913_, 1.8F, 0.75F);
                }
            }
            case 4 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_12554_, 1.5F, 0.55F);
                }
                // The ring shrinks from 11 by 0.3 per tick but never below 1: 10.1 at age 3 and
                // 2.9 at age 27.
                if (age < 30 && age % 3 == 0) {
                    double radius = Math.max(1.0, 11.0 - age * 0.3);
                    ring(m_20182_(), radius, 64, 1.5F + age * 0.025F);
                    dust(m_20182_().m_82520_(0.0, 1.0, 0.0), 25, radius * 0.15, 0.06, 1.6F);
                }
                if (age == 31) {
                    dashAt(target, 3.1, 0.25);
                }
                if (age == 38) {
                    griefingBlast(m_20182_(), 16.5, 205.0F, 4.8F);
                    m_5496_(SoundEvents.f_215771_, 2.0F, 0.55F);
                }
            }
            case 5 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11852_, 1.5F, 1.35F);
                }
                // Each of the five strikes is centred on the target, independent of where
                // teleportNear leaves the boss.
                if (age == 7 || age == 15 || age == 23 || age == 31 || age == 39) {
                    Vec3 old = m_20182_();
                    teleportNear(target, 2.6, 4.4);
                    areaAttack(target.m_20182_(), 5.8, 58.0F, 0.7, false);
                    serverLevel().m_8767_(ParticleTypes.f_123766_,
                            target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 14, 1.8, 1.0, 1.8, 0.0);
                    serverLevel().m_8767_(ParticleTypes.f_123789_,
                            old.f_82479_, old.f_82480_ + 1.0, old.f_82481_, 40, 0.6, 0.9, 0.6, 0.15);
                }
                if (age == 50) {
                    areaAttack(m_20182_(), 15.0, 185.0F, 3.0, true);
                    ring(m_20182_(), 15.0, 144, 2.3F);
                    m_5496_(SoundEvents.f_12090_, 1.5F, 0.8F);
                }
            }
            case 6 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_215772_, 1.35F, 1.45F);
                    ring(m_20182_(), 7.0, 72, 1.25F);
                }
                if (age == 7 || age == 11 || age == 15 || age == 19 || age == 23) {
                    rayAttack(target, 36.0, 3.0, 49.0F, 0.80, ParticleTypes.f_235902_);
                    serverLevel().m_8767_(ParticleTypes.f_123797_,
                            m_20185_(), m_20186_() + 1.2, m_20189_(), 28, 1.2, 0.7, 1.2, 0.18);
                    m_5496_(SoundEvents.f_12316_, 1.05F, 0.82F + age * 0.01F);
                }
                if (age == 34) {
                    areaAttack(target.m_20182_(), 11.0, 148.0F, 2.4, true);
                    ring(target.m_20182_(), 11.0, 112, 1.9F);
                    m_5496_(SoundEvents.f_215771_, 1.8F, 0.68F);
                }
            }
            case 7 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_12314_, 1.4F, 0.72F);
                }
                if (age == 7) {
                    dashAt(target, 2.9, 0.34);
                }
                if (age == 13) {
                    areaAttack(target.m_20182_(), 6.2, 128.0F, 1.5, true);
                    serverLevel().m_8767_(ParticleTypes.f_123766_,
                            target.m_20185_(), target.m_20186_() + 1.1, target.m_20189_(), 20, 1.8, 1.5, 1.8, 0.0);
                    m_5496_(SoundEvents.f_12313_, 1.7F, 0.58F);
                }
                if (age == 25) {
                    areaAttack(target.m_20182_(), 9.0, 108.0F, 2.2, true);
                    serverLevel().m_8767_(ParticleTypes.f_235902_,
                            target.m_20185_(), target.m_20186_() + 2.0, target.m_20189_(), 5, 1.4, 1.4, 1.4, 0.0);
                }
            }
            case 8 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_12519_, 1.4F, 1.3F);
                }
                if (age == 6 || age == 14 || age == 22 || age == 30 || age == 38) {
                    Vec3 old = m_20182_();
                    teleportNear(target, 2.4, 4.8);
                    areaAttack(target.m_20182_(), 5.8, 55.0F, 0.75, false);
                    serverLevel().m_8767_(ParticleTypes.f_123766_,
                            target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 18, 2.0, 1.0, 2.0, 0.0);
                    serverLevel().m_8767_(ParticleTypes.f_123789_,
                            old.f_82479_, old.f_82480_ + 1.0, old.f_82481_, 36, 0.5, 0.8, 0.5, 0.14);
                }
                if (age == 46) {
                    areaAttack(m_20182_(), 12.5, 168.0F, 2.8, true);
                    ring(m_20182_(), 12.5, 128, 2.0F);
                    m_5496_(SoundEvents.f_11913_, 1.7F, 0.82F);
                }
            }
            case 9 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_12554_, 1.45F, 0.72F);
                    ring(m_20182_(), 12.0, 120, 1.45F);
                }
                if (age == 7) {
                    // The leap is the aim direction led by 2 ticks, scaled by 1.15, plus 1.2
                    // upward.
                    Vec3 leap = aimDirection(target, 2.0).m_82490_(1.15).m_82520_(0.0, 1.2, 0.0);
                    m_20256_(leap);
                    f_19812_ = true;
                }
                if (age >= 12 && age <= 24 && age % 3 == 0) {
                    dust(m_20182_().m_82520_(0.0, 0.8, 0.0), 28, 1.2, 0.08, 1.5F);
                }
                if (age == 29) {
                    teleportNear(target, 1.8, 3.4);
                    griefingBlast(m_20182_(), 17.5, 242.0F, 5.5F);
                    m_5496_(SoundEvents.f_12090_, 2.2F, 0.54F);
                }
            }
            case 10 -> {
                if (age == 1) {
                    ring(m_20182_(), 16.0, 160, 2.0F);
                    m_5496_(SoundEvents.f_11860_, 1.8F, 1.2F);
                }
                // Eight blink strikes at ages 8, 14, …, 50, each followed by a sound whose pitch
                // rises 0.009 per tick of age.
                if (age >= 8 && age <= 50 && (age - 8) % 6 == 0) {
                    Vec3 old = m_20182_();
                    teleportNear(target, 1.8, 4.2);
                    areaAttack(target.m_20182_(), 6.4, 63.0F, 0.9, false);
                    serverLevel().m_8767_(ParticleTypes.f_123766_,
                            target.m_20185_(), target.m_20186_() + 1.1, target.m_20189_(), 22, 2.2, 1.2, 2.2, 0.0);
                    serverLevel().m_8767_(ParticleTypes.f_123760_,
                            old.f_82479_, old.f_82480_ + 1.0, old.f_82481_, 45, 0.7, 1.0, 0.7, 0.22);
                    m_5496_(SoundEvents.f_12317_, 1.25F, 0.72F + age * 0.009F);
                }
                if (age == 60) {
                    griefingBlast(m_20182_(), 18.5, 278.0F, 5.8F);
                    serverLevel().m_8767_(ParticleTypes.f_123747_,
                            m_20185_(), m_20186_() + 1.2, m_20189_(), 6, 4.0, 1.8, 4.0, 0.0);
                    m_5496_(SoundEvents.f_215771_, 2.4F, 0.46F);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Scripted REZE sequences keyed by action age, built from dashes, missile volleys and area
     * blasts; several end in griefingBlast centred on the boss, actionOrigin or the target's
     * predicted position.
     */
    private void rezeTimeline(LivingEntity target, int action, int age) {
        switch (action) {
            case 1 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11942_, 1.3F, 0.7F);
                }
                if (age == 5) {
                    dashAt(target, 3.0, 0.2);
                }
                // Ages 7, 11, 15, 19 and 23 satisfy age % 4 == 3, giving five close-range bursts
                // around the boss.
                if (age >= 7 && age <= 23 && age % 4 == 3) {
                    areaAttack(m_20182_(), 5.2, 46.0F, 0.7, false);
                    serverLevel().m_8767_(ParticleTypes.f_123744_,
                            m_20185_(), m_20186_() + 0.8, m_20189_(), 38, 1.6, 0.8, 1.6, 0.16);
                    serverLevel().m_8767_(ParticleTypes.f_123813_,
                            m_20185_(), m_20186_() + 0.7, m_20189_(), 3, 0.8, 0.4, 0.8, 0.0);
                }
                if (age == 28) {
                    areaAttack(m_20182_(), 9.5, 125.0F, 2.1, true);
                    serverLevel().m_8767_(ParticleTypes.f_123812_,
                            m_20185_(), m_20186_() + 0.5, m_20189_(), 2, 0.5, 0.3, 0.5, 0.0);
                    m_5496_(SoundEvents.f_11913_, 1.7F, 0.8F);
                }
            }
            case 2 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11841_, 1.4F, 0.9F);
                }
                // Volleys 1, 2 and 3 at ages 10, 20 and 30; the volley number alternates the
                // launch side and adds one tick of lead per volley.
                if (age == 10 || age == 20 || age == 30) {
                    missileStrike(target, age / 10);
                }
            }
            case 3 -> {
                if (age == 1) {
                    ring(m_20182_(), 7.0, 72, 1.25F);
                    m_5496_(SoundEvents.f_11932_, 1.8F, 0.55F);
                }
                if (age == 8) {
                    dashAt(target, 3.75, 0.12);
                }
                if (age >= 10 && age <= 27) {
                    Vec3 back = m_20182_().m_82546_(m_20154_().m_82490_(1.6));
                    serverLevel().m_8767_(ParticleTypes.f_123744_,
                            back.f_82479_, back.f_82480_ + 0.8, back.f_82481_, 18, 0.5, 0.5, 0.5, 0.18);
                    if (age % 4 == 0) {
                        areaAttack(m_20182_(), 4.5, 40.0F, 0.5, false);
                    }
                }
                if (age == 31) {
                    griefingBlast(m_20182_(), 17.0, 225.0F, 5.0F);
                    m_5496_(SoundEvents.f_11892_, 2.0F, 0.62F);
                }
            }
            case 4 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_12563_, 1.8F, 1.25F);
                }
                if (age < 48 && age % 3 == 0) {
                    double radius = 3.0 + age * 0.22;
                    ring(m_20182_(), radius, 72, 1.5F + age * 0.02F);
                    serverLevel().m_8767_(ParticleTypes.f_123744_,
                            m_20185_(), m_20186_() + 1.0, m_20189_(), 25, radius * 0.22, 1.0, radius * 0.22, 0.08);
                    serverLevel().m_8767_(ParticleTypes.f_123755_,
                            m_20185_(), m_20186_() + 1.0, m_20189_(), 14, radius * 0.18, 0.7, radius * 0.18, 0.06);
                }
                if (age == 52) {
                    griefingBlast(m_20182_(), 20.0, 320.0F, 6.0F);
                    serverLevel().m_8767_(ParticleTypes.f_123747_,
                            m_20185_(), m_20186_() + 1.5, m_20189_(), 8, 4.0, 2.0, 4.0, 0.0);
                    m_5496_(SoundEvents.f_11913_, 3.0F, 0.45F);
                }
            }
            case 5 -> {
                if (age == 1) {
                    serverLevel().m_8767_(ParticleTypes.f_123762_,
                            actionOrigin.f_82479_, actionOrigin.f_82480_ + 1.0, actionOrigin.f_82481_, 60, 0.7, 1.0, 0.7, 0.08);
                    // The boss jumps toward the target at age 1, but the blast at age 9 lands on
                    // actionOrigin, the spot it left.
                    Vec3 jump = aimDirection(target, 0.0).m_82490_(2.8).m_82520_(0.0, 1.25, 0.0);
                    m_20256_(jump);
                    m_5496_(SoundEvents.f_11932_, 1.4F, 1.3F);
                }
                if (age == 9) {
                    areaAttack(actionOrigin, 11.5, 150.0F, 2.5, true);
                    serverLevel().m_8767_(ParticleTypes.f_123812_,
                            actionOrigin.f_82479_, actionOrigin.f_82480_ + 0.5, actionOrigin.f_82481_, 4, 1.0, 0.5, 1.0, 0.0);
                    ring(actionOrigin, 11.5, 96, 1.8F);
                    m_5496_(SoundEvents.f_11913_, 1.8F, 0.75F);
                }
                if (age > 2 && age < 22) {
                    serverLevel().m_8767_(ParticleTypes.f_123744_,
                            m_20185_(), m_20186_(), m_20189_(), 12, 0.4, 0.5, 0.4, 0.12);
                }
            }
            case 6 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11932_, 1.7F, 0.92F);
                    ring(m_20182_(), 8.0, 80, 1.35F);
                }
                if (age == 8 || age == 16 || age == 24 || age == 32) {
                    // age / 8 + 2 numbers the volleys 3, 4, 5 and 6.
                    missileStrike(target, age / 8 + 2);
                    serverLevel().m_8767_(ParticleTypes.f_123815_,
                            m_20185_(), m_20186_() + 1.2, m_20189_(), 34, 1.2, 0.8, 1.2, 0.18);
                }
                if (age == 42) {
                    Vec3 impact = target.m_20182_().m_82549_(target.m_20184_().m_82490_(3.0));
                    areaAttack(impact, 12.5, 172.0F, 2.5, true);
                    serverLevel().m_8767_(ParticleTypes.f_123812_,
                            impact.f_82479_, impact.f_82480_ + 0.5, impact.f_82481_, 5, 1.2, 0.8, 1.2, 0.0);
                    ring(impact, 12.5, 112, 1.9F);
                    m_5496_(SoundEvents.f_11913_, 2.1F, 0.62F);
                }
            }
            case 7 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11932_, 1.9F, 0.48F);
                }
                if (age >= 5 && age <= 33 && (age - 5) % 4 == 0) {
                    dashAt(target, 3.85, 0.10);
                    areaAttack(m_20182_(), 5.2, 43.0F, 0.65, false);
                    Vec3 back = m_20182_().m_82546_(m_20154_().m_82490_(1.8));
                    serverLevel().m_8767_(ParticleTypes.f_123744_,
                            back.f_82479_, back.f_82480_ + 0.8, back.f_82481_, 28, 0.7, 0.5, 0.7, 0.20);
                    serverLevel().m_8767_(ParticleTypes.f_123755_,
                            back.f_82479_, back.f_82480_ + 0.7, back.f_82481_, 14, 0.5, 0.4, 0.5, 0.10);
                }
                if (age == 39) {
                    griefingBlast(m_20182_(), 14.5, 198.0F, 4.8F);
                    m_5496_(SoundEvents.f_11892_, 2.0F, 0.65F);
                }
            }
            case 8 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11942_, 1.6F, 1.25F);
                    ring(target.m_20182_(), 13.0, 104, 1.4F);
                }
                if (age == 12 || age == 22 || age == 32 || age == 42) {
                    // Impacts orbit the target led by 2.5 ticks at radius 4.5, with angle 0.57 ×
                    // age radians.
                    double angle = age * 0.57;
                    Vec3 impact = target.m_20182_().m_82549_(target.m_20184_().m_82490_(2.5))
                            .m_82520_(Math.cos(angle) * 4.5, 0.2, Math.sin(angle) * 4.5);
                    areaAttack(impact, 8.5, 89.0F, 1.45, true);
                    serverLevel().m_8767_(ParticleTypes.f_123812_,
                            impact.f_82479_, impact.f_82480_ + 0.4, impact.f_82481_, 3, 0.6, 0.35, 0.6, 0.0);
                    serverLevel().m_8767_(ParticleTypes.f_123744_,
                            impact.f_82479_, impact.f_82480_ + 0.5, impact.f_82481_, 65, 2.2, 1.0, 2.2, 0.16);
                    m_5496_(SoundEvents.f_11913_, 1.65F, 0.92F - age * 0.006F);
                }
                if (age == 48) {
                    areaAttack(target.m_20182_(), 14.0, 205.0F, 2.9, true);
                    ring(target.m_20182_(), 14.0, 128, 2.0F);
                    m_5496_(SoundEvents.f_12089_, 1.8F, 0.66F);
                }
            }
            case 9 -> {
                if (age == 1) {
                    m_20334_(0.0, 1.05, 0.0);
                    f_19812_ = true;
                    m_5496_(SoundEvents.f_12558_, 1.7F, 1.35F);
                }
                // Seven volleys numbered 5 to 11 fire at ages 10 to 46, every 6 ticks.
                if (age >= 10 && age <= 46 && (age - 10) % 6 == 0) {
                    missileStrike(target, 5 + (age - 10) / 6);
                }
                if (age == 54) {
                    Vec3 impact = target.m_20182_().m_82549_(target.m_20184_().m_82490_(3.0));
                    griefingBlast(impact, 15.5, 225.0F, 5.2F);
                    m_5496_(SoundEvents.f_11913_, 2.4F, 0.50F);
                }
            }
            case 10 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_12563_, 2.0F, 1.35F);
                }
                if (age <= 34 && age % 3 == 0) {
                    // The ring shrinks by 0.36 per tick from 14 with a floor of 1.2, e.g. 2.12 at
                    // age 33.
                    double radius = Math.max(1.2, 14.0 - age * 0.36);
                    ring(m_20182_(), radius, 80, 1.5F + age * 0.025F);
                    serverLevel().m_8767_(ParticleTypes.f_123744_,
                            m_20185_(), m_20186_() + 1.0, m_20189_(), 32, radius * 0.16, 0.8, radius * 0.16, 0.08);
                }
                if (age == 37) {
                    dashAt(target, 4.5, 0.18);
                }
                if (age == 48) {
                    Vec3 impact = target.m_20182_().m_82549_(target.m_20184_().m_82490_(2.0));
                    griefingBlast(impact, 22.0, 385.0F, 7.0F);
                    serverLevel().m_8767_(ParticleTypes.f_123747_,
                            impact.f_82479_, impact.f_82480_ + 1.0, impact.f_82481_, 10, 5.0, 2.5, 5.0, 0.0);
                    m_5496_(SoundEvents.f_11913_, 3.2F, 0.36F);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Scripted GOJO sequences keyed by action age: pulls that drag valid players toward a focus
     * point, long rays and teleport strikes, each ending in a large hit.
     */
    private void gojoTimeline(LivingEntity target, int action, int age) {
        switch (action) {
            case 1 -> {
                Vec3 focus = target.m_20182_().m_82520_(0.0, 1.0, 0.0);
                if (age == 1) {
                    m_5496_(SoundEvents.f_11739_, 1.4F, 1.55F);
                }
                if (age <= 28 && age % 2 == 0) {
                    ring(focus, Math.max(1.0, 12.0 - age * 0.34), 56, 1.25F);
                    dust(focus, 18, Math.max(0.5, 4.0 - age * 0.10), 0.04, 1.2F);
                }
                // At ages 10, 13, …, 28, players within 18 of the focus keep 75% of their velocity
                // plus a pull of 0.42 + 0.08 × phase toward it, and f_19864_ is set on each.
                if (age >= 10 && age <= 28 && age % 3 == 1) {
                    for (ServerPlayer player : playersNear(focus, 18.0)) {
                        Vec3 pull = focus.m_82546_(player.m_20182_()).m_82541_().m_82490_(0.42 + getPhase() * 0.08);
                        player.m_20256_(player.m_20184_().m_82490_(0.75).m_82549_(pull));
                        player.f_19864_ = true;
                    }
                }
                if (age == 31) {
                    areaAttack(focus, 11.5, 145.0F, 0.2, true);
                    serverLevel().m_8767_(ParticleTypes.f_235902_,
                            focus.f_82479_, focus.f_82480_, focus.f_82481_, 8, 2.0, 1.5, 2.0, 0.0);
                    m_5496_(SoundEvents.f_215771_, 1.8F, 1.45F);
                }
            }
            case 2 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_12049_, 1.5F, 0.75F);
                }
                if (age < 20 && age % 2 == 0) {
                    Vec3 palm = m_146892_().m_82549_(m_20154_().m_82490_(1.2));
                    serverLevel().m_8767_(ParticleTypes.f_123744_,
                            palm.f_82479_, palm.f_82480_, palm.f_82481_, 18, 0.35, 0.35, 0.35, 0.03);
                    dust(palm, 16, 0.35, 0.02, 1.6F);
                }
                if (age == 22) {
                    rayAttack(target, 54.0, 4.2, 168.0F, 3.4, new DustParticleOptions(
                            new Vector3f(1.0F, 0.08F, 0.06F), 2.5F));
                    m_5496_(SoundEvents.f_215771_, 2.0F, 0.70F);
                }
            }
            case 3 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11736_, 2.0F, 0.55F);
                }
                if (age < 40 && age % 2 == 0) {
                    Vec3 focus = m_146892_().m_82549_(m_20154_().m_82490_(2.0));
                    serverLevel().m_8767_(new DustParticleOptions(new Vector3f(0.72F, 0.05F, 1.0F), 2.4F),
                            focus.f_82479_, focus.f_82480_, focus.f_82481_, 35, 0.55, 0.55, 0.55, 0.05);
                    if (age % 6 == 0) {
                        ring(m_20182_(), 3.0 + age * 0.16, 64, 1.5F);
                    }
                }
                if (age == 43) {
                    Vec3 impact = target.m_20182_().m_82549_(target.m_20184_().m_82490_(3.0));
                    rayAttack(target, 72.0, 5.4, 285.0F, 2.8,
                            new DustParticleOptions(new Vector3f(0.72F, 0.05F, 1.0F), 3.2F));
                    griefingBlast(impact, 14.5, 185.0F, 5.0F);
                    m_5496_(SoundEvents.f_12090_, 2.4F, 0.58F);
                }
            }
            case 4 -> {
                if (age == 1) {
                    ring(m_20182_(), 8.0, 80, 1.3F);
                    m_5496_(SoundEvents.f_144243_, 1.6F, 1.8F);
                }
                if (age == 12) {
                    teleportNear(target, 4.5, 7.0);
                    areaAttack(m_20182_(), 10.0, 100.0F, 3.2, true);
                    serverLevel().m_8767_(ParticleTypes.f_123810_,
                            m_20185_(), m_20186_() + 1.0, m_20189_(), 90, 2.5, 1.5, 2.5, 0.18);
                    m_5496_(SoundEvents.f_12314_, 1.5F, 0.50F);
                }
            }
            case 5 -> {
                Vec3 center = m_20182_();
                if (age == 1) {
                    ring(center, 24.0, 180, 2.0F);
                    m_5496_(SoundEvents.f_11860_, 2.2F, 0.48F);
                }
                // Every 4 ticks from 12 to 48, players within 25 get 30-tick effects at amplifiers
                // 6, 4 and 3, so the effects are renewed before they run out. The ring shrinks by
                // 0.28 per tick of age, ending at 13.92.
                if (age >= 12 && age <= 48 && age % 4 == 0) {
                    ring(center, 24.0 - (age - 12) * 0.28, 120, 1.5F);
                    for (ServerPlayer player : playersNear(center, 25.0)) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 6, false, false, true));
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 30, 4, false, false, true));
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 30, 3, false, false, true));
                    }
                    serverLevel().m_8767_(ParticleTypes.f_123810_,
                            m_20185_(), m_20186_() + 1.0, m_20189_(), 38, 12.0, 4.0, 12.0, 0.01);
                }
                if (age == 55) {
                    areaAttack(center, 25.0, 225.0F, 0.8, true);
                    serverLevel().m_8767_(ParticleTypes.f_123747_,
                            m_20185_(), m_20186_() + 1.0, m_20189_(), 7, 8.0, 2.0, 8.0, 0.0);
                    m_5496_(SoundEvents.f_215771_, 2.0F, 0.42F);
                }
            }
            case 6 -> {
                Vec3 focus = target.m_20182_().m_82549_(target.m_20184_().m_82490_(2.0)).m_82520_(0.0, 0.9, 0.0);
                if (age == 1) {
                    m_5496_(SoundEvents.f_11739_, 1.7F, 1.75F);
                }
                if (age <= 36 && age % 2 == 0) {
                    double radius = Math.max(1.0, 17.0 - age * 0.42);
                    ring(focus, radius, 72, 1.35F + age * 0.018F);
                    serverLevel().m_8767_(new DustParticleOptions(new Vector3f(0.05F, 0.38F, 1.0F), 2.0F),
                            focus.f_82479_, focus.f_82480_, focus.f_82481_, 34, radius * 0.20, radius * 0.12, radius * 0.20, 0.04);
                }
                if (age >= 10 && age <= 36 && age % 3 == 1) {
                    for (ServerPlayer player : playersNear(focus, 22.0)) {
                        Vec3 pull = focus.m_82546_(player.m_20182_()).m_82541_().m_82490_(0.68);
                        player.m_20256_(player.m_20184_().m_82490_(0.62).m_82549_(pull));
                        player.f_19864_ = true;
                    }
                }
                if (age == 41) {
                    areaAttack(focus, 15.5, 192.0F, 0.35, true);
                    serverLevel().m_8767_(ParticleTypes.f_235902_,
                            focus.f_82479_, focus.f_82480_, focus.f_82481_, 12, 3.0, 2.0, 3.0, 0.0);
                    m_5496_(SoundEvents.f_215771_, 2.2F, 1.38F);
                }
            }
            case 7 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_12053_, 1.6F, 0.64F);
                }
                if (age <= 24 && age % 2 == 0) {
                    Vec3 palm = m_146892_().m_82549_(m_20154_().m_82490_(1.3));
                    serverLevel().m_8767_(new DustParticleOptions(new Vector3f(1.0F, 0.04F, 0.03F), 2.3F),
                            palm.f_82479_, palm.f_82480_, palm.f_82481_, 28, 0.45, 0.45, 0.45, 0.045);
                    if (age % 6 == 0) {
                        ring(m_20182_(), 2.5 + age * 0.20, 64, 1.45F);
                    }
                }
                if (age == 28) {
                    areaAttack(m_20182_(), 18.5, 232.0F, 4.2, true);
                    ring(m_20182_(), 18.5, 156, 2.3F);
                    serverLevel().m_8767_(ParticleTypes.f_123812_,
                            m_20185_(), m_20186_() + 1.0, m_20189_(), 5, 2.0, 1.0, 2.0, 0.0);
                    m_5496_(SoundEvents.f_215771_, 2.3F, 0.62F);
                }
            }
            case 8 -> {
                if (age == 1) {
                    ring(m_20182_(), 16.0, 144, 1.7F);
                    m_5496_(SoundEvents.f_11736_, 1.8F, 1.12F);
                }
                // Seven waves at ages 10 to 46. Even waves pull players within 13 and deal a light
                // hit, odd waves deal a larger launching hit, and the ring widens by 0.55 per
                // wave.
                if (age >= 10 && age <= 46 && (age - 10) % 6 == 0) {
                    int wave = (age - 10) / 6;
                    boolean blue = (wave & 1) == 0;
                    Vec3 focus = target.m_20182_().m_82549_(target.m_20184_().m_82490_(2.0));
                    DustParticleOptions color = new DustParticleOptions(
                            blue ? new Vector3f(0.04F, 0.34F, 1.0F) : new Vector3f(1.0F, 0.05F, 0.03F),
                            2.1F
                    );
                    ring(focus, 7.0 + wave * 0.55, 76, 1.45F);
                    serverLevel().m_8767_(color, focus.f_82479_, focus.f_82480_ + 0.8, focus.f_82481_,
                            70, 3.2, 1.5, 3.2, 0.09);
                    if (blue) {
                        for (ServerPlayer player : playersNear(focus, 13.0)) {
                            Vec3 pull = focus.m_82546_(player.m_20182_()).m_82541_().m_82490_(0.72);
                            player.m_20256_(player.m_20184_().m_82490_(0.68).m_82549_(pull));
                            player.f_19864_ = true;
                        }
                        areaAttack(focus, 9.5, 72.0F, 0.15, false);
                    } else {
                        areaAttack(focus, 11.0, 86.0F, 2.25, true);
                    }
                    m_5496_(SoundEvents.f_144243_, 1.5F, blue ? 1.75F : 0.72F);
                }
                if (age == 54) {
                    areaAttack(target.m_20182_(), 16.0, 218.0F, 3.2, true);
                    serverLevel().m_8767_(ParticleTypes.f_123747_,
                            target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 6, 3.5, 2.0, 3.5, 0.0);
                    m_5496_(SoundEvents.f_12089_, 2.1F, 0.78F);
                }
            }
            case 9 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11852_, 1.6F, 1.65F);
                }
                // Six blink strikes 6 ticks apart, each centred on the target with pitch rising
                // over the sequence.
                if (age == 6 || age == 12 || age == 18 || age == 24 || age == 30 || age == 36) {
                    Vec3 old = m_20182_();
                    teleportNear(target, 1.7, 3.8);
                    areaAttack(target.m_20182_(), 5.6, 66.0F, 0.8, false);
                    serverLevel().m_8767_(ParticleTypes.f_123810_,
                            target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 36, 1.6, 1.0, 1.6, 0.14);
                    serverLevel().m_8767_(ParticleTypes.f_123760_,
                            old.f_82479_, old.f_82480_ + 1.0, old.f_82481_, 52, 0.65, 0.9, 0.65, 0.22);
                    m_5496_(SoundEvents.f_12313_, 1.25F, 0.82F + age * 0.012F);
                }
                if (age == 43) {
                    areaAttack(m_20182_(), 13.0, 185.0F, 3.0, true);
                    ring(m_20182_(), 13.0, 128, 1.9F);
                }
            }
            case 10 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11860_, 2.4F, 0.42F);
                }
                if (age <= 56 && age % 2 == 0) {
                    Vec3 focus = m_146892_().m_82549_(m_20154_().m_82490_(2.2));
                    float size = 2.2F + age * 0.025F;
                    serverLevel().m_8767_(new DustParticleOptions(new Vector3f(0.7F, 0.03F, 1.0F), size),
                            focus.f_82479_, focus.f_82480_, focus.f_82481_, 48, 0.75, 0.75, 0.75, 0.055);
                    if (age % 6 == 0) {
                        ring(m_20182_(), 4.0 + age * 0.23, 96, 1.7F);
                    }
                }
                if (age == 62) {
                    Vec3 impact = target.m_20182_().m_82549_(target.m_20184_().m_82490_(3.5));
                    rayAttack(target, 86.0, 7.2, 365.0F, 3.8,
                            new DustParticleOptions(new Vector3f(0.7F, 0.03F, 1.0F), 3.6F));
                    griefingBlast(impact, 20.0, 275.0F, 7.0F);
                    serverLevel().m_8767_(ParticleTypes.f_123747_,
                            impact.f_82479_, impact.f_82480_ + 1.0, impact.f_82481_, 12, 6.0, 3.0, 6.0, 0.0);
                    m_5496_(SoundEvents.f_12090_, 3.0F, 0.44F);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Scripted MEMEKO sequences keyed by action age: ray volleys that also apply effects, teleport
     * strikes, a counter stance and a vortex pinned to actionOrigin.
     */
    private void memekoTimeline(LivingEntity target, int action, int age) {
        switch (action) {
            case 1 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11846_, 1.2F, 1.45F);
                }
                if (age == 7 || age == 12 || age == 17 || age == 22) {
                    rayAttack(target, 38.0, 2.1, 47.0F, 0.25,
                            new DustParticleOptions(new Vector3f(0.25F, 1.0F, 0.22F), 1.35F));
                    // Each of the four shots at 7, 12, 17 and 22 also applies f_19614_ along the
                    // same ray. Both calls aim with a 3-tick lead in the same tick, so the damaged
                    // line and the effect line coincide.
                    applyEffectAlongRay(target, 38.0, 2.1,
                            new MobEffectInstance(MobEffects.f_19614_, 90, 2, false, true, true));
                    m_5496_(SoundEvents.f_11847_, 1.0F, 1.25F + age * 0.01F);
                }
            }
            case 2 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_144231_, 1.2F, 0.8F);
                }
                if (age < 27 && age % 3 == 0) {
                    Vec3 muzzle = m_146892_().m_82549_(m_20154_().m_82490_(1.2));
                    dust(muzzle, 12, 0.22, 0.01, 1.25F + age * 0.025F);
                }
                if (age == 29) {
                    rayAttack(target, 72.0, 3.7, 185.0F, 1.7,
                            new DustParticleOptions(new Vector3f(1.0F, 0.06F, 0.22F), 2.0F));
                    m_5496_(SoundEvents.f_11928_, 1.8F, 0.72F);
                }
            }
            case 3 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11852_, 1.4F, 1.5F);
                }
                if (age == 6 || age == 14 || age == 22 || age == 30 || age == 38) {
                    Vec3 old = m_20182_();
                    teleportNear(target, 2.0, 4.2);
                    areaAttack(target.m_20182_(), 5.5, 55.0F, 0.45, false);
                    serverLevel().m_8767_(ParticleTypes.f_123766_,
                            target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 16, 1.6, 0.9, 1.6, 0.0);
                    serverLevel().m_8767_(ParticleTypes.f_123789_,
                            old.f_82479_, old.f_82480_ + 1.0, old.f_82481_, 42, 0.55, 0.85, 0.55, 0.18);
                    m_5496_(SoundEvents.f_12317_, 1.25F, 1.05F + age * 0.008F);
                }
            }
            case 4 -> {
                if (age == 1) {
                    ring(m_20182_(), 7.5, 88, 1.25F);
                    m_5496_(SoundEvents.f_12516_, 1.4F, 1.3F);
                }
                if (age <= 35 && age % 3 == 0) {
                    ring(m_20182_(), 4.0 + Math.sin(age * 0.5) * 0.8, 56, 1.1F);
                    serverLevel().m_8767_(ParticleTypes.f_123808_,
                            m_20185_(), m_20186_() + 1.0, m_20189_(), 14, 1.0, 1.0, 1.0, 0.05);
                }
                // The stance ends with reversalCounter at age 36 only if the target still passes
                // m_6084_, and that call finishes the action early.
                if (age == 36 && target.m_6084_()) {
                    reversalCounter(target);
                }
            }
            case 5 -> {
                if (age == 1) {
                    ring(m_20182_(), 14.0, 140, 1.8F);
                    m_5496_(SoundEvents.f_11738_, 1.8F, 1.45F);
                }
                if (age == 9 || age == 17 || age == 25 || age == 33 || age == 41) {
                    teleportNear(target, 1.8, 3.5);
                    areaAttack(target.m_20182_(), 6.2, 68.0F, 0.65, false);
                    serverLevel().m_8767_(ParticleTypes.f_123766_,
                            target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 24, 2.1, 1.2, 2.1, 0.0);
                    dust(target.m_20182_().m_82520_(0.0, 1.0, 0.0), 24, 1.8, 0.12, 1.4F);
                }
                if (age == 52) {
                    areaAttack(m_20182_(), 15.0, 210.0F, 2.8, true);
                    ring(m_20182_(), 15.0, 144, 2.1F);
                    serverLevel().m_8767_(ParticleTypes.f_123747_,
                            m_20185_(), m_20186_() + 1.0, m_20189_(), 4, 3.0, 1.5, 3.0, 0.0);
                    m_5496_(SoundEvents.f_12089_, 1.8F, 1.15F);
                }
            }
            case 6 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11846_, 1.5F, 1.2F);
                }
                if (age == 8 || age == 14 || age == 20 || age == 26 || age == 32) {
                    double angle = age * 0.73;
                    Vec3 impact = target.m_20182_().m_82549_(target.m_20184_().m_82490_(2.0))
                            .m_82520_(Math.cos(angle) * 3.4, 0.5, Math.sin(angle) * 3.4);
                    areaAttack(impact, 6.8, 54.0F, 0.80, false);
                    for (ServerPlayer player : playersNear(impact, 7.5)) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 70, 1, false, true, true));
                    }
                    serverLevel().m_8767_(ParticleTypes.f_123813_,
                            impact.f_82479_, impact.f_82480_, impact.f_82481_, 5, 0.7, 0.4, 0.7, 0.0);
                    serverLevel().m_8767_(new DustParticleOptions(new Vector3f(0.2F, 1.0F, 0.3F), 1.55F),
                            impact.f_82479_, impact.f_82480_, impact.f_82481_, 42, 1.6, 0.8, 1.6, 0.12);
                    m_5496_(SoundEvents.f_11847_, 1.1F, 1.2F + age * 0.01F);
                }
                if (age == 40) {
                    areaAttack(target.m_20182_(), 12.0, 152.0F, 2.4, true);
                    ring(target.m_20182_(), 12.0, 112, 1.85F);
                    m_5496_(SoundEvents.f_11913_, 1.8F, 0.86F);
                }
            }
            case 7 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11739_, 1.4F, 1.7F);
                }
                // (age − 9) % 5 == 0 gives seven shots at 9, 14, …, 39 before the large beam at
                // 46.
                if (age >= 9 && age <= 39 && (age - 9) % 5 == 0) {
                    rayAttack(target, 52.0, 2.8, 53.0F, 0.42,
                            new DustParticleOptions(new Vector3f(0.08F, 0.45F, 1.0F), 1.7F));
                    applyEffectAlongRay(target, 52.0, 2.8,
                            new MobEffectInstance(MobEffects.f_19597_, 35, 2, false, true, true));
                    m_5496_(SoundEvents.f_11928_, 1.15F, 1.3F + age * 0.006F);
                }
                if (age == 46) {
                    rayAttack(target, 68.0, 4.5, 172.0F, 1.8,
                            new DustParticleOptions(new Vector3f(0.14F, 0.68F, 1.0F), 2.6F));
                    m_5496_(SoundEvents.f_215771_, 1.9F, 1.12F);
                }
            }
            case 8 -> {
                Vec3 focus = target.m_20182_().m_82520_(0.0, 0.2, 0.0);
                if (age == 1) {
                    ring(focus, 12.0, 120, 1.5F);
                    m_5496_(SoundEvents.f_11868_, 1.5F, 1.25F);
                }
                // At ages 6, 9, …, 24 the ring shrinks by 0.28 per tick with a floor of 2, and
                // players within 13 of the focus get short effects renewed every 3 ticks.
                if (age >= 6 && age <= 25 && age % 3 == 0) {
                    double radius = Math.max(2.0, 10.0 - age * 0.28);
                    ring(focus, radius, 68, 1.3F);
                    for (ServerPlayer player : playersNear(focus, 13.0)) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 25, 5, false, false, true));
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 25, 2, false, false, true));
                    }
                }
                if (age == 28) {
                    Vec3 old = m_20182_();
                    teleportNear(target, 1.5, 2.8);
                    damageTarget(target, 178.0F, 1.4, m_20182_());
                    areaAttack(target.m_20182_(), 8.5, 92.0F, 1.8, true);
                    serverLevel().m_8767_(ParticleTypes.f_123766_,
                            target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 28, 2.2, 1.2, 2.2, 0.0);
                    serverLevel().m_8767_(ParticleTypes.f_123789_,
                            old.f_82479_, old.f_82480_ + 1.0, old.f_82481_, 60, 0.7, 1.0, 0.7, 0.20);
                    m_5496_(SoundEvents.f_12317_, 1.8F, 0.56F);
                }
            }
            case 9 -> {
                if (age == 1) {
                    m_5496_(SoundEvents.f_11852_, 1.7F, 1.6F);
                }
                // Twelve blink strikes at ages 6, 10, …, 50 before the closing blast at 55.
                if (age >= 6 && age <= 50 && (age - 6) % 4 == 0) {
                    Vec3 old = m_20182_();
                    teleportNear(target, 1.5, 3.6);
                    areaAttack(target.m_20182_(), 5.0, 43.0F, 0.48, false);
                    serverLevel().m_8767_(ParticleTypes.f_123766_,
                            target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 14, 1.5, 0.9, 1.5, 0.0);
                    serverLevel().m_8767_(ParticleTypes.f_123760_,
                            old.f_82479_, old.f_82480_ + 1.0, old.f_82481_, 32, 0.45, 0.8, 0.45, 0.18);
                }
                if (age == 55) {
                    areaAttack(m_20182_(), 13.5, 182.0F, 2.8, true);
                    ring(m_20182_(), 13.5, 132, 2.0F);
                    m_5496_(SoundEvents.f_12089_, 1.9F, 1.18F);
                }
            }
            case 10 -> {
                // The vortex is pinned to actionOrigin, so it stays where the action began even if
                // the boss moves.
                Vec3 center = actionOrigin;
                if (age == 1) {
                    ring(center, 20.0, 180, 2.1F);
                    m_5496_(SoundEvents.f_11860_, 2.1F, 1.30F);
                }
                // Nine pulses at ages 12, 17, …, 52 pull players within 21 toward the centre and
                // hit them, with radius 19 − 0.22 × (age − 12), ending at 10.2.
                if (age >= 12 && age <= 52 && (age - 12) % 5 == 0) {
                    double radius = 19.0 - (age - 12) * 0.22;
                    ring(center, radius, 112, 1.55F);
                    for (ServerPlayer player : playersNear(center, 21.0)) {
                        Vec3 pull = center.m_82546_(player.m_20182_()).m_82541_().m_82490_(0.44);
                        player.m_20256_(player.m_20184_().m_82490_(0.76).m_82549_(pull));
                        player.f_19864_ = true;
                    }
                    areaAttack(center, radius, 47.0F, 0.25, false);
                    serverLevel().m_8767_(ParticleTypes.f_123808_,
                            center.f_82479_, center.f_82480_ + 1.0, center.f_82481_, 42, radius * 0.40, 1.5, radius * 0.40, 0.08);
                }
                if (age == 61) {
                    areaAttack(center, 18.0, 255.0F, 3.2, true);
                    serverLevel().m_8767_(ParticleTypes.f_123747_,
                            center.f_82479_, center.f_82480_ + 1.0, center.f_82481_, 8, 4.0, 2.0, 4.0, 0.0);
                    ring(center, 18.0, 160, 2.4F);
                    m_5496_(SoundEvents.f_11738_, 2.2F, 0.62F);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Sets velocity straight at the target's m_146892_ point, scaled by speed plus lift upward,
     * falling back to m_20154_ if the points coincide, and sets f_19812_.
     */
    private void dashAt(LivingEntity target, double speed, double lift) {
        Vec3 direction = target.m_146892_().m_82546_(m_146892_());
        if (direction.m_82556_() < 1.0E-5) {
            direction = m_20154_();
        } else {
            direction = direction.m_82541_();
        }
        m_20256_(direction.m_82490_(speed).m_82520_(0.0, lift, 0.0));
        f_19812_ = true;
    }

    /**
     * Launches from 0.9 to one side of m_146892_, the side alternating with volley parity via the
     * cross product of m_20154_ and up. A particle trail runs to the target led by 5 + volley
     * ticks, with path length / 0.55 points and at least 12, and a 7-radius launching area hit
     * lands there.
     */
    private void missileStrike(LivingEntity target, int volley) {
        Vec3 start = m_146892_().m_82549_(m_20154_().m_82537_(new Vec3(0.0, 1.0, 0.0)).m_82490_(volley % 2 == 0 ? 0.9 : -0.9));
        Vec3 impact = target.m_20182_().m_82549_(target.m_20184_().m_82490_(5.0 + volley));
        Vec3 path = impact.m_82546_(start);
        int samples = Math.max(12, (int) (path.m_82553_() / 0.55));
        for (int i = 0; i <= samples; i++) {
            Vec3 point = start.m_82549_(path.m_82490_((double) i / samples));
            serverLevel().m_8767_(i % 3 == 0 ? ParticleTypes.f_123744_ : ParticleTypes.f_123762_,
                    point.f_82479_, point.f_82480_ + 0.5, point.f_82481_, 2, 0.16, 0.16, 0.16, 0.025);
        }
        areaAttack(impact, 7.0, 78.0F, 1.3, true);
        serverLevel().m_8767_(ParticleTypes.f_123812_,
                impact.f_82479_, impact.f_82480_ + 0.4, impact.f_82481_, 2, 0.4, 0.25, 0.4, 0.0);
        m_5496_(SoundEvents.f_11913_, 1.5F, 0.85F + volley * 0.05F);
    }

    /**
     * Uses the same segment test as rayAttack, but only for valid players and without damage; each
     * player within width of the line gets its own copy of the MobEffectInstance.
     */
    private void applyEffectAlongRay(LivingEntity target, double range, double width, MobEffectInstance effect) {
        Vec3 start = m_146892_();
        Vec3 direction = aimDirection(target, 3.0);
        Vec3 end = start.m_82549_(direction.m_82490_(range));
        AABB query = new AABB(start, end).m_82400_(width + 1.0);
        for (ServerPlayer player : serverLevel().m_6443_(ServerPlayer.class, query,
                this::isValidPlayerTarget)) {
            if (distanceToSegment(player.m_146892_(), start, end) <= width) {
                player.m_7292_(new MobEffectInstance(effect));
            }
        }
    }
}
