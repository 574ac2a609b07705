// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.LookControl: inert (plain, for running the mod without the game).
package net.minecraft.world.entity.ai.control;

public class LookControl {
    public void m_24950_(double x, double y, double z, float yawLimit, float pitchLimit) {
    }
}
