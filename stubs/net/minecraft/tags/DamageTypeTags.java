// Stand-in for Minecraft 1.20.1's net.minecraft.tags.DamageTypeTags (plain, for running the mod without the game).
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ = new TagKey<>(Set.of(DamageTypes.FELL_OUT_OF_WORLD));
    public static final TagKey<DamageType> f_268415_ = new TagKey<>(Set.of(DamageTypes.ARROW));

    private DamageTypeTags() {
    }
}
