// Stand-in for Bukkit's Player (see README.md): a player on the stand-in server; what the server
// sends it is printed with its name in front.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final Server server;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;
	private Player killer;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getDisplayName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public void sendMessage(String message) {
		server.tell(name, message);
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		server.tell(name, "title: " + title + " / " + subtitle);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.tell(name, "sound: " + sound);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public void teleport(Location to) {
		location = to;
	}

	/** The other players within x, y and z of this one on each axis. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		ArrayList<Entity> near = new ArrayList<>();
		for (Player p : server.getOnlinePlayers()) {
			Location l = p.getLocation();
			if (p != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z) {
				near.add(p);
			}
		}
		return near;
	}

	/** The blocks 1 to max steps from the eye along the yaw (0 faces +Z, 90 faces -X), all of them air. */
	public List<Block> getLineOfSight(Set<Material> transparent, int maxDistance) {
		double yaw = Math.toRadians(location.getYaw());
		int eyeX = (int) Math.floor(location.getX()), eyeY = (int) Math.floor(location.getY() + 1.62), eyeZ = (int) Math.floor(location.getZ());
		ArrayList<Block> blocks = new ArrayList<>();
		for (int i = 1; i <= maxDistance; i++) {
			int x = (int) Math.floor(location.getX() - i * Math.sin(yaw)), z = (int) Math.floor(location.getZ() + i * Math.cos(yaw));
			if (x != eyeX || z != eyeZ) {
				blocks.add(new Block(x, eyeY, z));
			}
		}
		return blocks;
	}
}
