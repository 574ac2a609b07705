// Small working replacement of the Gojo mod's jp.torroro.gojo.server.TechniqueExecutor: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.gojo.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.torroro.gojo.ability.Ability;
import jp.torroro.gojo.state.GojoState;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class TechniqueExecutor {
    private static final Map<UUID, List<Step>> TIMELINE = new HashMap<>();
    private static final Map<UUID, LivingEntity> EXTERNAL_TARGETS = new HashMap<>();

    public static void setExternalTechniqueTarget(Player player, LivingEntity target) {
        if (target == null) {
            EXTERNAL_TARGETS.remove(player.m_20148_());
        } else {
            EXTERNAL_TARGETS.put(player.m_20148_(), target);
        }
    }

    public static void handleAction(Player player, int action) {
        GojoState state = GojoState.of(player);
        Ability ability = state.selected();
        if (action != 1 || !state.isTransformed() || state.inputLock() > 0 || state.cooldown(ability) > 0) return;
        if (ability == Ability.INFINITY && state.isInfinityActive()) {
            state.setInfinityActive(false);
            return;
        }
        LivingEntity target = EXTERNAL_TARGETS.get(player.m_20148_());
        if (ability == Ability.TELEPORT && (target == null || !target.m_6084_())) return;
        if (!state.consumeEnergy(ability.energyCost())) return;
        state.setCooldown(ability, 20 + ability.energyCost() * 4);
        state.setInputLock(3);
        switch (ability) {
            case INFINITY -> state.setInfinityActive(true);
            case BLUE -> hitAll(player, along(player, 16.0D, 1.5D), 6.0F, -0.6D);
            case MAX_BLUE -> {
                hitAll(player, along(player, 24.0D, 2.0D), 10.0F, -0.8D);
                later(player, 10, () -> hitAll(player, along(player, 24.0D, 2.0D), 6.0F, -0.8D));
            }
            case RED -> hitAll(player, along(player, 16.0D, 1.5D), 10.0F, 1.5D);
            case PURPLE -> hitAll(player, along(player, 24.0D, 2.5D), 22.0F, 1.0D);
            case BLUE_BARRAGE -> {
                hitAll(player, along(player, 20.0D, 1.5D), 4.0F, -0.3D);
                later(player, 10, () -> hitAll(player, along(player, 20.0D, 1.5D), 4.0F, -0.3D));
                later(player, 20, () -> hitAll(player, along(player, 20.0D, 1.5D), 4.0F, -0.3D));
            }
            case TELEPORT -> {
                // Reappear 2.5 blocks behind the target, on its far side from the user.
                Vec3 away = target.m_20182_().m_82546_(player.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
                Vec3 spot = target.m_20182_().m_82549_(away.m_82556_() < 1.0E-6D ? Vec3.f_82478_ : away.m_82541_().m_82490_(2.5D));
                player.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
                player.m_20256_(Vec3.f_82478_);
            }
            case REVERSE_CURSED -> player.m_5634_(8.0F);
            case UNLIMITED_VOID -> hitAll(player, around(player, 16.0D), 12.0F, 0.0D);
            case BLACK_FLASH -> hitAll(player, along(player, 8.0D, 1.5D), 20.0F, 1.2D);
        }
    }

    public static void tickTimeline(Player player) {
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

    public static void clearTimeline(Player player) {
        TIMELINE.remove(player.m_20148_());
        EXTERNAL_TARGETS.remove(player.m_20148_());
    }

    private static void later(Player player, int ticks, Runnable step) {
        TIMELINE.computeIfAbsent(player.m_20148_(), id -> new ArrayList<>()).add(new Step(ticks, step));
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

    // Entities whose middle lies within width of the look ray from the eyes.
    private static List<LivingEntity> along(Player player, double reach, double width) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        return targets(player, new AABB(eye, eye.m_82549_(look.m_82490_(reach))).m_82400_(width + 1.0D)).stream().filter(e -> {
            Vec3 to = e.m_20182_().m_82520_(0.0D, e.m_20206_() * 0.5D, 0.0D).m_82546_(eye);
            double t = to.m_82526_(look);
            return t > 0.0D && t <= reach && to.m_82556_() - t * t <= width * width;
        }).toList();
    }

    // push > 0 knocks what is hit away from the user; push < 0 pulls it in (Blue).
    private static void hitAll(Player player, List<LivingEntity> hit, float amount, double push) {
        for (LivingEntity target : hit) {
            if (!target.m_6469_(player.m_269291_().m_269075_(player), amount)) continue;
            Vec3 in = player.m_20182_().m_82546_(target.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
            if (push > 0.0D) {
                target.m_147240_(push, in.f_82479_, in.f_82481_);
            } else if (push < 0.0D && in.m_82556_() > 1.0E-6D) {
                Vec3 pull = in.m_82541_().m_82490_(-push);
                target.m_5997_(pull.f_82479_, 0.1D, pull.f_82481_);
                target.f_19864_ = true;
            }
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
