/*
 * Starts the plugin. On enable it merges default settings into a config file that already exists,
 * then registers two listeners, then binds each command label to an executor. Last, it stores the
 * first loaded world's name as world-name when that setting is unset or empty.
 */
package mc.f4ngdev.Commish;

import java.io.File;
import java.util.List;

import mc.f4ngdev.Commish.Mechanics.Bandits;
import mc.f4ngdev.Commish.Mechanics.Bondsman;
import mc.f4ngdev.Commish.Mechanics.DoaHandler;
import mc.f4ngdev.Commish.Utilities.JoinWorld;

import org.bukkit.World;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A plugin for Bukkit servers that introduces bounty mechanics.
 */
public class Main extends JavaPlugin {

	public void onEnable() {

		getLogger().info("Loading Commish Configuration...");
		File config = new File(this.getDataFolder(), "config.yml");
		if (config.exists()) {
			getLogger().info("Copying default values...");
			this.getConfig().options().copyDefaults(true);
			saveConfig();
			reloadConfig();
		}

		registerNewEvents();
		registerNewCommands();

		// An unset or empty world-name gets the first world the server lists, and is then saved
		// and reread so later getString calls see it.
		if (getConfig().getString("world-name") == null || getConfig().getString("world-name").isEmpty()) {
			List<World> worlds = getServer().getWorlds();
			String bountyWorld = worlds.get(0).getName();
			getConfig().set("world-name", bountyWorld);
			saveConfig();
			reloadConfig();
		}

		getLogger().info("Commish configured successfully!");
	}

	public void registerNewEvents() {

		PluginManager pm = getServer().getPluginManager();
		getLogger().info("Registering events with server...");
		pm.registerEvents(new JoinWorld(this), this);
		pm.registerEvents(new DoaHandler(this), this);
	}

	public void registerNewCommands() {

		getLogger().info("Compiling command syntax...");
		// Each label must be declared in plugin.yml, since getCommand returns null for unknown
		// labels.
		getCommand("setbounty").setExecutor(new Bondsman(this));
		getCommand("sbty").setExecutor(new Bondsman(this));
		getCommand("removebounty").setExecutor(new Bondsman(this));
		getCommand("rmbty").setExecutor(new Bondsman(this));
		getCommand("issuelicense").setExecutor(new Bondsman(this));
		getCommand("isslic").setExecutor(new Bondsman(this));
		getCommand("issuecuffs").setExecutor(new Bondsman(this));

		getCommand("checkbountytotal").setExecutor(new Bandits(this));
		getCommand("cbtotal").setExecutor(new Bandits(this));
		getCommand("checkbounties").setExecutor(new Bandits(this));
		// Each DoaHandler constructor replaces the static plugin and BountyTickets, so the
		// listener registered earlier shares the ticket object made last here.
		getCommand("arrest").setExecutor(new DoaHandler(this));
		getCommand("cuff").setExecutor(new DoaHandler(this));
		getCommand("uncuff").setExecutor(new DoaHandler(this));
	}
}
