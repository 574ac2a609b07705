// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataSerializers (plain, for running the mod without the game).
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
