// Stand-in for Bukkit's EquipmentSlot (see README.md): the hand an interaction comes from.
package org.bukkit.inventory;

public enum EquipmentSlot {
	HAND, OFF_HAND
}
