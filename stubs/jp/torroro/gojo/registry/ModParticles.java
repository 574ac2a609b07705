// Small working replacement of the Gojo mod's jp.torroro.gojo.registry.ModParticles: written from what anime_bosses' PlayerTechniqueBridge calls.
package jp.torroro.gojo.registry;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;

public final class ModParticles {
    private static final SimpleParticleType INFINITY_TYPE = new SimpleParticleType(false);
    public static final Supplier<SimpleParticleType> INFINITY = () -> INFINITY_TYPE;
}
