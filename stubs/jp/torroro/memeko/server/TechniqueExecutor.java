// Small working replacement of the Memeko mod's jp.torroro.memeko.server.TechniqueExecutor: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.memeko.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.torroro.memeko.ability.Ability;
import jp.torroro.memeko.state.MemekoState;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class TechniqueExecutor {
    private static final double BLINK_DISTANCE = 4.0D;
    private static final Map<UUID, List<Step>> TIMELINE = new HashMap<>();

    // Action 1 uses the selected ability; action 3 spends a blink charge, steered by the movement
    // input (sideways, forward, up).
    public static void handleAction(Player player, int action, float strafe, float forward, float up) {
        MemekoState state = MemekoState.of(player);
        if (!state.isTransformed() || state.inputLock() > 0) return;
        if (action == 3) {
            if (state.blinkCharges() > 0) blink(player, state, strafe, forward, up);
            return;
        }
        Ability ability = state.selected();
        if (action != 1 || state.cooldown(ability) > 0) return;
        String dimension = player.m_9236_().m_46472_().m_135782_().toString();
        if (ability == Ability.SHOCKWANDER && !state.hasAnchor(dimension)) {
            // The first use only plants the anchor where the user stands.
            state.setAnchor(player.m_20182_(), dimension, flat(player.m_20154_()));
            return;
        }
        Vec3 eye = player.m_146892_();
        List<LivingEntity> line = along(player, eye, player.m_20154_(), ability == Ability.SNIPER_KNIFE ? 24.0D : 16.0D, 1.5D);
        if (ability == Ability.BACKSTAB && (line.isEmpty() || line.get(0).m_20270_(player) > 12.0F)) return;
        if (state.energy() < ability.energyCost()) return;
        state.setEnergy(state.energy() - ability.energyCost());
        state.setCooldown(ability, 20 + ability.energyCost() * 4);
        state.setInputLock(3);
        LivingEntity first = line.isEmpty() ? null : line.get(0);
        switch (ability) {
            case BACKSTAB -> {
                moveTo(player, stopShort(player, first, -1.5D));
                hit(player, first, 9.0F);
            }
            case TRIPLE_BLINK -> state.setBlinkCharges(3);
            case SNIPER_KNIFE -> hit(player, first, 9.0F);
            case SHOCKWANDER -> {
                // Travel to the anchor, slash along its facing and hang there for a moment.
                Vec3 anchor = state.anchorPos();
                Vec3 facing = flat(state.anchorFacing());
                state.clearAnchor();
                moveTo(player, anchor);
                hitAll(player, along(player, anchor.m_82520_(0.0D, 1.0D, 0.0D), facing, 12.0D, 1.5D), 7.0F);
                state.setClingTicks(12);
            }
            case SPINNING_BLADES -> state.setSpinTicks(30);
            case SLASH_TRANSFER -> hitAll(player, along(player, eye, player.m_20154_(), 14.0D, 1.5D), 8.0F);
            case REVERSAL_SLASH -> state.setCounterTicks(30);
            case KNIFE_RAIN -> {
                Vec3 spot = first != null ? first.m_20182_() : eye.m_82549_(player.m_20154_().m_82490_(10.0D));
                hitAll(player, around(player, spot, 4.0D), 6.0F);
                later(player, 10, () -> hitAll(player, around(player, spot, 4.0D), 6.0F));
            }
            case POISON_KNIFE -> {
                hit(player, first, 6.0F);
                later(player, 10, () -> hit(player, first, 3.0F));
                later(player, 20, () -> hit(player, first, 3.0F));
            }
            case DEATH_DANCE -> {
                state.setInvulnerableTicks(20);
                for (int i = 0; i < 4; i++) {
                    later(player, i * 10, () -> hitAll(player, around(player, player.m_20182_(), 8.0D), 5.0F));
                }
            }
        }
    }

    public static void spinPulse(Player player) {
        hitAll(player, around(player, player.m_20182_(), 7.0D), 3.0F);
    }

    public static void counterStrike(Player player, LivingEntity attacker) {
        if (attacker == null || attacker == player || !attacker.m_6084_()) return;
        if (attacker.m_20270_(player) > 3.0F) moveTo(player, stopShort(player, attacker, 1.5D));
        hit(player, attacker, 10.0F);
    }

    public static void tickTimeline(Player player) {
        List<Step> steps = TIMELINE.get(player.m_20148_());
        if (steps != null) {
            List<Step> due = new ArrayList<>();
            for (Step step : steps) {
                if (--step.ticks <= 0) due.add(step);
            }
            steps.removeAll(due);
            if (steps.isEmpty()) TIMELINE.remove(player.m_20148_());
            due.forEach(step -> step.action.run());
        }
        if (MemekoState.of(player).clingTicks() > 0) player.m_20256_(Vec3.f_82478_);
    }

    public static void clearTimeline(Player player) {
        TIMELINE.remove(player.m_20148_());
        MemekoState state = MemekoState.of(player);
        state.setBlinkCharges(0);
        state.setSpinTicks(0);
        state.setClingTicks(0);
        state.setCounterTicks(0);
        state.setInvulnerableTicks(0);
    }

    private static void blink(Player player, MemekoState state, float strafe, float forward, float up) {
        Vec3 look = player.m_20154_();
        Vec3 left = new Vec3(look.f_82481_, 0.0D, -look.f_82479_);
        Vec3 dir = look.m_82490_(forward).m_82549_(left.m_82490_(strafe)).m_82520_(0.0D, up, 0.0D);
        if (dir.m_82556_() < 1.0E-6D) dir = look;
        state.setBlinkCharges(state.blinkCharges() - 1);
        Vec3 landing = player.m_20182_().m_82549_(dir.m_82541_().m_82490_(BLINK_DISTANCE));
        moveTo(player, landing);
        hitAll(player, around(player, landing, 2.5D), 5.0F);
    }

    private static void later(Player player, int ticks, Runnable step) {
        if (ticks <= 0) {
            step.run();
            return;
        }
        TIMELINE.computeIfAbsent(player.m_20148_(), id -> new ArrayList<>()).add(new Step(ticks, step));
    }

    private static Vec3 flat(Vec3 v) {
        Vec3 f = new Vec3(v.f_82479_, 0.0D, v.f_82481_);
        return f.m_82556_() < 1.0E-6D ? new Vec3(0.0D, 0.0D, 1.0D) : f.m_82541_();
    }

    private static void moveTo(Player player, Vec3 pos) {
        player.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    // The spot gap blocks short of the target on the user's side (negative: behind it).
    private static Vec3 stopShort(Player player, LivingEntity target, double gap) {
        Vec3 back = player.m_20182_().m_82546_(target.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
        return back.m_82556_() < 1.0E-6D ? target.m_20182_() : target.m_20182_().m_82549_(back.m_82541_().m_82490_(gap));
    }

    // Living entities in the box, skipping the user and whatever stands exactly where it stands
    // (the body a proxy user is placed on).
    private static List<LivingEntity> targets(Player player, AABB box) {
        return player.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != player && e.m_6084_() && e.m_20182_().m_82557_(player.m_20182_()) > 1.0E-4D);
    }

    private static List<LivingEntity> around(Player player, Vec3 center, double radius) {
        return targets(player, new AABB(center, center).m_82400_(radius)).stream()
                .filter(e -> e.m_20182_().m_82557_(center) <= radius * radius).toList();
    }

    // Entities whose middle lies within width of the ray, nearest first.
    private static List<LivingEntity> along(Player player, Vec3 from, Vec3 dir, double reach, double width) {
        return targets(player, new AABB(from, from.m_82549_(dir.m_82490_(reach))).m_82400_(width + 1.0D)).stream().filter(e -> {
            Vec3 to = e.m_20182_().m_82520_(0.0D, e.m_20206_() * 0.5D, 0.0D).m_82546_(from);
            double t = to.m_82526_(dir);
            return t > 0.0D && t <= reach && to.m_82556_() - t * t <= width * width;
        }).sorted(Comparator.comparingDouble(e -> e.m_20182_().m_82557_(from))).toList();
    }

    private static void hitAll(Player player, List<LivingEntity> hit, float amount) {
        hit.forEach(target -> hit(player, target, amount));
    }

    private static void hit(Player player, LivingEntity target, float amount) {
        if (target != null && target.m_6084_()) target.m_6469_(player.m_269291_().m_269075_(player), amount);
    }

    private static final class Step {
        private int ticks;
        private final Runnable action;

        private Step(int ticks, Runnable action) {
            this.ticks = ticks;
            this.action = action;
        }
    }
}
