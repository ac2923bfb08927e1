// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import java.util.List;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final List<Registry<?>> registries;

    public RegistryAccess(Registry<?>... registries) {
        this.registries = List.of(registries);
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return (Registry<T>) registries.stream().filter(registry -> registry.key.equals(key)).findFirst()
                .orElseThrow(() -> new IllegalStateException("Missing registry " + key.identifier()));
    }
}
