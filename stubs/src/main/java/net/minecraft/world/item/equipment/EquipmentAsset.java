// Stand-in for Minecraft's EquipmentAsset: the type of an equipment model key.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
