// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.navigation.PathNavigation: walks straight toward its goal (plain, for running the mod without the game).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    private final Mob mob;
    @Nullable
    private Vec3 goal;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always returns true without checking reachability, where the game's moveTo returns false
     * when no path is found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.goal = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public boolean m_26571_() {
        return goal == null;
    }

    public void m_26573_() {
        goal = null;
    }

    public void tick() {
        if (goal == null) {
            return;
        }
        Vec3 toGoal = new Vec3(goal.f_82479_ - mob.m_20185_(), 0.0D, goal.f_82481_ - mob.m_20189_());
        if (toGoal.m_82553_() < 1.0D) {
            goal = null;
            return;
        }
        AttributeInstance movementSpeed = mob.m_21051_(Attributes.f_22279_);
        double step = speed * (movementSpeed == null ? 0.0D : movementSpeed.m_22135_());
        Vec3 walk = toGoal.m_82541_().m_82490_(Math.min(step, toGoal.m_82553_()));
        mob.m_20334_(walk.f_82479_, mob.m_20184_().f_82480_, walk.f_82481_);
        if (mob.f_19862_) {
            mob.m_21569_().m_24901_();
        }
    }
}
