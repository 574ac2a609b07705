// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLEnvironment; the host sets the side it runs as (plain, for running the mod without the game).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
