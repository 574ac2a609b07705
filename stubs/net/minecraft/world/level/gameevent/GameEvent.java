// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.gameevent.GameEvent (plain, for running the mod without the game).
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157810_ = new GameEvent();
}
