// Small working replacement of the Akaza mod's jp.torroro.akaza.server.TechniqueExecutor: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.akaza.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.torroro.akaza.ability.Ability;
import jp.torroro.akaza.state.AkazaState;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class TechniqueExecutor {
    private static final SimpleParticleType COMPASS = new SimpleParticleType(false);
    // Delayed hits per player.
    private static final Map<UUID, List<Step>> TIMELINE = new HashMap<>();

    public static void handleAction(Player player, int action) {
        AkazaState state = AkazaState.of(player);
        Ability ability = state.selectedAbility();
        if (action != 1 || !state.isTransformed() || state.inputLockTicks() > 0 || state.cooldown(ability) > 0) return;
        if (ability == Ability.RASHIN && state.isRashinActive()) {
            state.setRashinActive(false);
            return;
        }
        // The Aogin burst draws on the compass, so it needs Rashin on.
        if (ability == Ability.AOGIN_RANZANKOU && !state.isRashinActive()) return;
        if (!state.consumeFightingSpirit(ability.spiritCost())) return;
        state.setCooldown(ability, 20 + ability.spiritCost() * 4);
        state.setInputLockTicks(3);
        switch (ability) {
            case RASHIN -> state.setRashinActive(true);
            case KUSHIKI -> hitAll(player, along(player, 24.0D, 1.5D), 6.0F);
            case RANSHIKI -> {
                hitAll(player, along(player, 6.0D, 1.2D), 4.0F);
                later(player, 10, () -> hitAll(player, along(player, 6.0D, 1.2D), 4.0F));
                later(player, 20, () -> hitAll(player, along(player, 6.0D, 1.2D), 4.0F));
            }
            case MESSHIKI -> hitAll(player, along(player, 6.0D, 1.5D), 14.0F);
            case KAMURO_SAKIWARI -> hitAll(player, around(player, 6.0D), 8.0F);
            case RYUSEN_GUNKOU -> {
                // A kicking rush: land just short of the first foe along the look, then kick around.
                List<LivingEntity> line = along(player, 20.0D, 1.5D);
                if (!line.isEmpty()) {
                    Vec3 spot = stopShort(player, line.get(0), 1.5D);
                    player.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
                }
                hitAll(player, around(player, 3.5D), 9.0F);
            }
            case HIYUSEI_SENRIN -> hitAll(player, around(player, 6.0D), 10.0F);
            case MANYO_SENYANAGI -> {
                hitAll(player, along(player, 8.0D, 1.5D), 12.0F);
                later(player, 10, () -> hitAll(player, along(player, 8.0D, 1.5D), 6.0F));
            }
            case KISHIN_YAESHIN -> hitAll(player, around(player, 7.0D), 16.0F);
            case AOGIN_RANZANKOU -> {
                hitAll(player, around(player, 8.0D), 18.0F);
                later(player, 10, () -> hitAll(player, around(player, 8.0D), 8.0F));
                later(player, 20, () -> hitAll(player, around(player, 8.0D), 8.0F));
            }
        }
    }

    public static void drawCompass(Player player, double radius) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        for (int i = 0; i < 8; i++) {
            double angle = i * Math.PI / 4.0D;
            level.m_8767_(COMPASS, player.m_20185_() + Math.cos(angle) * radius, player.m_20186_() + 0.05D,
                    player.m_20189_() + Math.sin(angle) * radius, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    public static void tickPlayer(Player player) {
        List<Step> steps = TIMELINE.get(player.m_20148_());
        if (steps == null) return;
        List<Step> due = new ArrayList<>();
        for (Step step : steps) {
            if (--step.ticks <= 0) due.add(step);
        }
        steps.removeAll(due);
        if (steps.isEmpty()) TIMELINE.remove(player.m_20148_());
        due.forEach(step -> step.action.run());
    }

    public static void clearTransientState(Player player) {
        TIMELINE.remove(player.m_20148_());
        AkazaState state = AkazaState.of(player);
        state.setRashinActive(false);
        state.setInputLockTicks(0);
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

    private static List<LivingEntity> around(Player player, double radius) {
        Vec3 center = player.m_20182_();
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

    private static void hitAll(Player player, List<LivingEntity> hit, float amount) {
        for (LivingEntity target : hit) {
            target.m_6469_(player.m_269291_().m_269075_(player), amount);
        }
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
