// Stand-in for NeoForge's ModList: this mod from its descriptor, and mods marked loaded.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new HashMap<>();

    private ModList() {
        for (Config mod : new TomlParser().parse(ModList.class.getResource("/META-INF/neoforge.mods.toml")).<List<Config>>get("mods")) {
            String version = mod.get("version");
            mods.put(mod.get("modId"), new ModContainer(() -> version));
        }
    }

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * NeoForge's ModList has no such method; a mod marked loaded here reports version "0".
     */
    public void setLoaded(String modId, boolean loaded) {
        if (loaded) {
            mods.putIfAbsent(modId, new ModContainer(() -> "0"));
        } else {
            mods.remove(modId);
        }
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
