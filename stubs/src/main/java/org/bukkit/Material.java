// Stand-in for Bukkit's Material (see README.md): the materials the plugin names.
package org.bukkit;

public enum Material {
	AIR, STRING, WRITTEN_BOOK
}
