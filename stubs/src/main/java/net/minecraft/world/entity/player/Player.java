// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Player {
    private final String name;
    private final Map<EquipmentSlot, ItemStack> armor = new EnumMap<>(EquipmentSlot.class);
    private final Inventory inventory = new Inventory();

    public Player(String name) {
        this.name = name;
    }

    public Component getName() {
        return new Component(name);
    }

    public BlockPos blockPosition() {
        // Fixed here, unlike Minecraft, where it is the player's current block position.
        return new BlockPos(0, 64, 0);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return armor.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        armor.put(slot, stack);
    }

    public Inventory getInventory() {
        return inventory;
    }
}
