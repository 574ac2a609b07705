// Small working replacement of the Reze mod's jp.torroro.reze.server.TechniqueExecutor: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.reze.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.torroro.reze.ability.Ability;
import jp.torroro.reze.state.RezeState;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class TechniqueExecutor {
    private static final String DECOY_KEY = "reze:decoy_invulnerable_until";
    private static final int DASH_TICKS = 10;
    private static final Map<UUID, List<Step>> TIMELINE = new HashMap<>();
    private static final Map<UUID, Dash> DASHES = new HashMap<>();

    public static void handleAction(Player player, int action) {
        RezeState state = RezeState.of(player);
        Ability ability = state.selected();
        if (action != 1 || !state.isTransformed() || state.inputLock() > 0 || state.cooldown(ability) > 0) return;
        // Using Blast Dash again while dashing ends the dash at no cost.
        if (ability == Ability.BLAST_DASH && state.isBlastDashActive()) {
            endDash(player, state);
            return;
        }
        if (state.energy() < ability.energyCost()) return;
        state.setEnergy(state.energy() - ability.energyCost());
        state.setCooldown(ability, 20 + ability.energyCost() * 4);
        state.setInputLock(3);
        Vec3 flat = player.m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
        flat = flat.m_82556_() < 1.0E-6D ? Vec3.f_82478_ : flat.m_82541_();
        switch (ability) {
            case EXPLOSIVE_PUNCH -> hitAll(player, along(player, 7.0D, 1.5D), 7.0F, 0.6D);
            case EXPLOSIVE_KICK -> hitAll(player, along(player, 7.0D, 1.5D), 8.0F, 1.2D);
            case BLAST_DASH -> {
                state.setBlastDashActive(true);
                Vec3 velocity = flat.m_82490_(1.2D);
                player.m_20256_(velocity);
                DASHES.put(player.m_20148_(), new Dash(velocity, DASH_TICKS));
            }
            case BLAST_FLIGHT -> {
                hitAll(player, around(player, player.m_20182_(), 4.0D), 5.0F, 0.8D);
                player.m_20256_(flat.m_82490_(0.9D).m_82520_(0.0D, 0.9D, 0.0D));
            }
            case SPARK_VOLLEY -> hitAll(player, along(player, 12.0D, 1.5D), 6.0F, 0.0D);
            case LIMB_MISSILE -> hitAll(player, along(player, 24.0D, 1.5D), 10.0F, 0.8D);
            case FUSE_BARRAGE -> {
                hitAll(player, along(player, 12.0D, 1.5D), 4.0F, 0.0D);
                later(player, 10, () -> hitAll(player, along(player, 12.0D, 1.5D), 4.0F, 0.0D));
                later(player, 20, () -> hitAll(player, along(player, 12.0D, 1.5D), 4.0F, 0.0D));
            }
            case DECOY_BOMB -> {
                // The decoy blows up where Reze stood while she is thrown up and back, untouchable
                // for two seconds.
                hitAll(player, around(player, player.m_20182_(), 4.0D), 8.0F, 1.0D);
                player.getPersistentData().m_128356_(DECOY_KEY, player.m_9236_().m_46467_() + 40L);
                player.m_20256_(flat.m_82490_(-0.6D).m_82520_(0.0D, 0.8D, 0.0D));
            }
            case TORPEDO_CHARGE -> {
                List<LivingEntity> line = along(player, 14.0D, 1.5D);
                Vec3 end = line.isEmpty() ? player.m_20182_().m_82549_(flat.m_82490_(8.0D)) : stopShort(player, line.get(0), 1.5D);
                player.m_6021_(end.f_82479_, end.f_82480_, end.f_82481_);
                hitAll(player, around(player, end, 3.0D), 14.0F, 1.2D);
            }
            case CATASTROPHE -> {
                List<LivingEntity> line = along(player, 24.0D, 1.5D);
                Vec3 blast = line.isEmpty() ? player.m_146892_().m_82549_(player.m_20154_().m_82490_(24.0D)) : line.get(0).m_20182_();
                hitAll(player, around(player, blast, 5.0D), 18.0F, 1.5D);
            }
        }
    }

    public static void tickTimeline(Player player) {
        UUID id = player.m_20148_();
        List<Step> steps = TIMELINE.get(id);
        if (steps != null) {
            List<Step> due = new ArrayList<>();
            for (Step step : steps) {
                if (--step.ticks <= 0) due.add(step);
            }
            steps.removeAll(due);
            if (steps.isEmpty()) TIMELINE.remove(id);
            due.forEach(step -> step.action.run());
        }
        RezeState state = RezeState.of(player);
        Dash dash = DASHES.remove(id);
        // A dash whose flag was cleared elsewhere (it hit something) is simply dropped.
        if (dash == null || !state.isBlastDashActive()) return;
        if (dash.ticksLeft <= 0) {
            endDash(player, state);
            return;
        }
        DASHES.put(id, new Dash(dash.velocity, dash.ticksLeft - 1));
        player.m_20256_(dash.velocity);
        hitAll(player, around(player, player.m_20182_(), 2.5D), 6.0F, 0.0D);
    }

    public static void clearTimeline(Player player) {
        TIMELINE.remove(player.m_20148_());
        RezeState state = RezeState.of(player);
        if (state.isBlastDashActive()) endDash(player, state);
        DASHES.remove(player.m_20148_());
    }

    private static void endDash(Player player, RezeState state) {
        state.setBlastDashActive(false);
        DASHES.remove(player.m_20148_());
        player.m_20256_(Vec3.f_82478_);
    }

    private static void later(Player player, int ticks, Runnable step) {
        TIMELINE.computeIfAbsent(player.m_20148_(), id -> new ArrayList<>()).add(new Step(ticks, step));
    }

    // The spot gap blocks short of the target, on its side facing the user.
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

    // Entities whose middle lies within width of the look ray from the eyes, nearest first.
    private static List<LivingEntity> along(Player player, double reach, double width) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        return targets(player, new AABB(eye, eye.m_82549_(look.m_82490_(reach))).m_82400_(width + 1.0D)).stream().filter(e -> {
            Vec3 to = e.m_20182_().m_82520_(0.0D, e.m_20206_() * 0.5D, 0.0D).m_82546_(eye);
            double t = to.m_82526_(look);
            return t > 0.0D && t <= reach && to.m_82556_() - t * t <= width * width;
        }).sorted(Comparator.comparingDouble(e -> e.m_20182_().m_82557_(eye))).toList();
    }

    // Blasts push what they hit away from the user.
    private static void hitAll(Player player, List<LivingEntity> hit, float amount, double knockback) {
        for (LivingEntity target : hit) {
            if (target.m_6469_(player.m_269291_().m_269075_(player), amount) && knockback > 0.0D) {
                target.m_147240_(knockback, player.m_20185_() - target.m_20185_(), player.m_20189_() - target.m_20189_());
            }
        }
    }

    private record Dash(Vec3 velocity, int ticksLeft) {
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
