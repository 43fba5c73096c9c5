// Stand-in for Bukkit's Sound (see README.md): the sound the plugin plays.
package org.bukkit;

public enum Sound {
	EVENT_RAID_HORN
}
