// Stand-in for Forge 47's net.minecraftforge.eventbus.api.IEventBus (plain, for running the mod without the game).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    boolean post(Event event);
}
