// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents: the sounds the mod plays (plain, for running the mod without the game).
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Every entry is a blank SoundEvent with no name, so entries differ only by identity, unlike the
 * game's, which each carry their sound's location.
 */
public final class SoundEvents {
    public static final SoundEvent f_11736_ = new SoundEvent();
    public static final SoundEvent f_11738_ = new SoundEvent();
    public static final SoundEvent f_11739_ = new SoundEvent();
    public static final SoundEvent f_11841_ = new SoundEvent();
    public static final SoundEvent f_11846_ = new SoundEvent();
    public static final SoundEvent f_11847_ = new SoundEvent();
    public static final SoundEvent f_11852_ = new SoundEvent();
    public static final SoundEvent f_11860_ = new SoundEvent();
    public static final SoundEvent f_11868_ = new SoundEvent();
    public static final SoundEvent f_11892_ = new SoundEvent();
    public static final SoundEvent f_11894_ = new SoundEvent();
    public static final SoundEvent f_11898_ = new SoundEvent();
    public static final SoundEvent f_11913_ = new SoundEvent();
    public static final SoundEvent f_11928_ = new SoundEvent();
    public static final SoundEvent f_11932_ = new SoundEvent();
    public static final SoundEvent f_11942_ = new SoundEvent();
    public static final SoundEvent f_12049_ = new SoundEvent();
    public static final SoundEvent f_12053_ = new SoundEvent();
    public static final SoundEvent f_12089_ = new SoundEvent();
    public static final SoundEvent f_12090_ = new SoundEvent();
    public static final SoundEvent f_12313_ = new SoundEvent();
    public static final SoundEvent f_12314_ = new SoundEvent();
    public static final SoundEvent f_12316_ = new SoundEvent();
    public static final SoundEvent f_12317_ = new SoundEvent();
    public static final SoundEvent f_12346_ = new SoundEvent();
    public static final SoundEvent f_12347_ = new SoundEvent();
    public static final SoundEvent f_12516_ = new SoundEvent();
    public static final SoundEvent f_12519_ = new SoundEvent();
    public static final SoundEvent f_12554_ = new SoundEvent();
    public static final SoundEvent f_12558_ = new SoundEvent();
    public static final SoundEvent f_12563_ = new SoundEvent();
    public static final SoundEvent f_144231_ = new SoundEvent();
    public static final SoundEvent f_144243_ = new SoundEvent();
    public static final SoundEvent f_215771_ = new SoundEvent();
    public static final SoundEvent f_215772_ = new SoundEvent();
    public static final SoundEvent f_276532_ = new SoundEvent();
    public static final Holder.Reference<SoundEvent> f_12209_ = new Holder.Reference<>(new SoundEvent());
    public static final Holder.Reference<SoundEvent> f_12216_ = new Holder.Reference<>(new SoundEvent());

    private SoundEvents() {
    }
}
