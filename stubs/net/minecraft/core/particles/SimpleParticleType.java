// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.SimpleParticleType (plain, for running the mod without the game).
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final boolean overrideLimiter;

    public SimpleParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }
}
