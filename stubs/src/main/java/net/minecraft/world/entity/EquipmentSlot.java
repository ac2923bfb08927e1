// Stand-in for Minecraft's EquipmentSlot; armor slots only.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    HEAD, CHEST, LEGS, FEET
}
