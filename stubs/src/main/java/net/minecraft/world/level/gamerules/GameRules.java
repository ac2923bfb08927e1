// Stand-in for Minecraft's GameRules; a rule is false unless set.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final String KEEP_INVENTORY = "keepInventory";
    private final Map<String, Boolean> values = new HashMap<>();

    public boolean get(String rule) {
        return values.getOrDefault(rule, false);
    }

    public void set(String rule, boolean value) {
        values.put(rule, value);
    }
}
