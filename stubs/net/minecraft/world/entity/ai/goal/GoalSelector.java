// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.GoalSelector (plain, for running the mod without the game).
package net.minecraft.world.entity.ai.goal;

import java.util.Map;
import java.util.TreeMap;

public class GoalSelector {
    private final Map<Integer, Goal> goals = new TreeMap<>();

    /**
     * A second goal at the same priority replaces the first here; the game keeps both.
     */
    public void m_25352_(int priority, Goal goal) {
        goals.put(priority, goal);
    }
}
