// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <T> T register(Registry<T> registry, Identifier identifier, T value) {
        // A duplicate identifier silently replaces the old entry in this stub, unlike Minecraft's
        // registry, which throws.
        registry.entries.put(identifier, new Holder.Reference<>(new ResourceKey<>(identifier), value));
        return value;
    }

    public Optional<T> getOptional(Identifier identifier) {
        return Optional.ofNullable(entries.get(identifier)).map(Holder.Reference::value);
    }

    public Identifier getKey(T value) {
        return entries.keySet().stream().filter(id -> entries.get(id).value() == value).findFirst().orElse(null);
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> entryKey) {
        return Optional.ofNullable(entries.get(entryKey.identifier()))
                .orElseThrow(() -> new IllegalStateException("Missing key in " + key.identifier() + ": " + entryKey.identifier()));
    }
}
