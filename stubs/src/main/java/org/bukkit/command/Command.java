// Stand-in for Bukkit's Command (see README.md): a command declared in plugin.yml and its usage.
package org.bukkit.command;

public class Command {
	private final String usage;

	protected Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}
