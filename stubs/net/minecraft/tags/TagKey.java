// Stand-in for Minecraft 1.20.1's net.minecraft.tags.TagKey: a fixed set of keys instead of data-driven tags (plain, for running the mod without the game).
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceKey;

public record TagKey<T>(Set<ResourceKey<T>> values) {
    public boolean contains(ResourceKey<T> key) {
        return values.contains(key);
    }
}
