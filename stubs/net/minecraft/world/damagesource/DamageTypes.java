// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageTypes: the types the mod and the stand-in's sources name (plain, for running the mod without the game).
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft's DamageTypes is an interface declaring many more keys than this stub's twelve.
 */
public final class DamageTypes {
    public static final ResourceKey<DamageType> f_268444_ = key("f268444");
    public static final ResourceKey<DamageType> f_268448_ = key("f268448");
    public static final ResourceKey<DamageType> f_268565_ = key("f268565");
    public static final ResourceKey<DamageType> f_268576_ = key("f268576");
    public static final ResourceKey<DamageType> f_268612_ = key("f268612");
    public static final ResourceKey<DamageType> f_268613_ = key("f268613");
    public static final ResourceKey<DamageType> f_268671_ = key("f268671");
    public static final ResourceKey<DamageType> f_268722_ = key("f268722");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("fell_out_of_world");
    public static final ResourceKey<DamageType> ARROW = key("arrow");

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", name));
    }
}
