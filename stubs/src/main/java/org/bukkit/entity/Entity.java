// Stand-in for Bukkit's Entity (see README.md): something that stands somewhere.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
	protected Location location = new Location(0, 64, 0, 0);

	public Location getLocation() {
		return location;
	}
}
