// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel (plain, for running the mod without the game).
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, int floorHeight) {
        super(dimension, true, floorHeight);
    }

    public void m_104627_(int id, Entity entity) {
        entity.m_20234_(id);
        // An older entity with this id is just dropped from the list, while the game's level also
        // marks it removed as discarded.
        entities.removeIf(existing -> existing.m_19879_() == id);
        entities.add(entity);
    }

    @Override
    public boolean m_7967_(Entity entity) {
        return false;
    }

    @Nullable
    public Entity m_6815_(int id) {
        return entities.stream().filter(entity -> entity.m_19879_() == id).findFirst().orElse(null);
    }
}
