// Stand-in for Minecraft's Items, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Items {
    public static final Item IRON_HELMET = register("iron_helmet", 165);
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", 240);
    public static final Item IRON_LEGGINGS = register("iron_leggings", 225);
    public static final Item IRON_BOOTS = register("iron_boots", 195);
    public static final Item IRON_SWORD = register("iron_sword", 250);
    public static final Item IRON_PICKAXE = register("iron_pickaxe", 250);
    public static final Item IRON_AXE = register("iron_axe", 250);
    public static final Item IRON_SHOVEL = register("iron_shovel", 250);
    public static final Item BOW = register("bow", 384);
    public static final Item BREAD = register("bread", 0);
    public static final Item TORCH = register("torch", 0);
    public static final Item ARROW = register("arrow", 0);

    static {
        register("iron_spear", 250);
    }

    private static Item register(String id, int maxDamage) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.parse(id), new Item(maxDamage));
    }
}
