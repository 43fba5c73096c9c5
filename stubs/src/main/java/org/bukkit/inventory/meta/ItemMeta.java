// Stand-in for Bukkit's ItemMeta (see README.md): an item's display name.
package org.bukkit.inventory.meta;

public class ItemMeta {
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public String toString() {
		return displayName == null ? "" : " \"" + displayName + "\"";
	}
}
