// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffects: the effects the mod names (plain, for running the mod without the game).
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect();
    public static final MobEffect f_19599_ = new MobEffect();
    public static final MobEffect f_19610_ = new MobEffect();
    public static final MobEffect f_19613_ = new MobEffect();
    public static final MobEffect f_19614_ = new MobEffect();
    public static final MobEffect f_19615_ = new MobEffect();
    public static final MobEffect f_19620_ = new MobEffect();

    private MobEffects() {
    }
}
