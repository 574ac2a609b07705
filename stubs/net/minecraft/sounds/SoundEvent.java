// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvent (plain, for running the mod without the game).
package net.minecraft.sounds;

public class SoundEvent {
}
