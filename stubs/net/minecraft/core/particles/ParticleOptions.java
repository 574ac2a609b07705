// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleOptions (plain, for running the mod without the game).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
