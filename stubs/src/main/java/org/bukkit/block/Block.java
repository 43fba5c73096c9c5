// Stand-in for Bukkit's Block (see README.md): a block's position; every block is air.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
	private final Location location;

	public Block(int x, int y, int z) {
		location = new Location(x, y, z, 0);
	}

	public Location getLocation() {
		return location;
	}
}
