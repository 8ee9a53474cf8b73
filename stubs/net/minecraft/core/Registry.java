// Stand-in for Minecraft's Registry: values by id, in the order they were registered.
package net.minecraft.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public static <V extends T, T> V register(Registry<T> registry, Identifier id, V value) {
        // A repeated id silently replaces the entry here; Minecraft's registries reject duplicate
        // keys and refuse registration once frozen.
        registry.entries.put(id, value);
        return value;
    }

    public static <V extends T, T> V register(Registry<T> registry, ResourceKey<T> key, V value) {
        return register(registry, key.location(), value);
    }

    public Map<Identifier, T> entries() {
        return Collections.unmodifiableMap(entries);
    }
}
