// Stand-in for Bukkit's PlayerInteractEvent (see README.md): one hand's part of a right-click.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEvent {
	private final Player player;
	private final EquipmentSlot hand;
	private boolean cancelled;

	/**
	 * Bukkit's constructor also takes the action, item, block and block face.
	 */
	public PlayerInteractEvent(Player player, EquipmentSlot hand) {
		this.player = player;
		this.hand = hand;
	}

	public EquipmentSlot getHand() {
		return hand;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
