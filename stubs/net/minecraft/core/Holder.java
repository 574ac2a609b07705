// Stand-in for Minecraft 1.20.1's net.minecraft.core.Holder (plain, for running the mod without the game).
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> extends Supplier<T> {
    record Reference<T>(T get) implements Holder<T> {
    }
}
