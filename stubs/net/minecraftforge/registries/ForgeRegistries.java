// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistries (plain, for running the mod without the game).
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new SimpleRegistry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new SimpleRegistry<>();

    private ForgeRegistries() {
    }

    private static final class SimpleRegistry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

        @Override
        public void register(ResourceLocation key, V value) {
            if (entries.putIfAbsent(key, value) != null) {
                throw new IllegalStateException("Duplicate registration " + key);
            }
        }

        @Override
        @Nullable
        public V getValue(ResourceLocation key) {
            // An unknown key gives null here; Forge's item registry is defaulted and returns air
            // instead.
            return entries.get(key);
        }

        @Override
        @Nullable
        public ResourceLocation getKey(V value) {
            return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }
    }
}
