package mc.f4ngdev.Commish.Mechanics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mc.f4ngdev.Commish.Main;
import mc.f4ngdev.Commish.Utilities.BountyTickets;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the bounty office side of the plugin. Lets operators and the console set and remove bounties, issue bounty hunter
 * licenses and hand out Zip Cuffs.
 * 
 * <p>This class implements the CommandExecutor interface to execute commands.
 */
public class Bondsman implements CommandExecutor {

	/**
	 * This is an instance of the Main class.
	 * 
	 * @see Main
	 */
	static Main plugin;

	/**
	 * Specified constructor for this class. This constructor sets the value for <code>plugin</code> to its given parameter.
	 * 
	 * @param main
	 *            The instance of <code>Main</code>.
	 */
	public Bondsman(Main main) {

		plugin = main;
	}

	/**
	 * Dispatches on the alias typed (lbl). The first argument names an online player, whose data is then changed, saved and
	 * reloaded. Returning false makes Bukkit print the command's usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lbl, String[] args) {

		if (!sender.isOp()) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.errors.no-perms")));
			return true;
		}

		final boolean setBounty = lbl.equalsIgnoreCase("setbounty") || lbl.equalsIgnoreCase("sbty");
		if (args.length < (setBounty ? 3 : 1)) {
			return false;
		}
		Integer amount = 0;
		if (setBounty) {
			try {
				amount = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				return false;
			}
		}

		final Player p = plugin.getServer().getPlayer(args[0]);
		if (p == null) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.errors.player-not-online").replace("{PLAYER}", args[0])));
			return true;
		}

		// active-players.<uuid> holds [title, role, bounty total, cuff state], as JoinWorld writes it.
		final String pPath = "active-players." + p.getUniqueId().toString();
		final String reasonsPath = "bounty-reasons." + p.getUniqueId().toString();
		List<String> pData = plugin.getConfig().getStringList(pPath);
		String message;

		if (setBounty) {

			List<String> bountyReasons = plugin.getConfig().getStringList(reasonsPath);
			bountyReasons.add(String.join(" ", Arrays.copyOfRange(args, 2, args.length)));
			pData.set(1, "Criminal");
			pData.set(2, String.valueOf(Integer.parseInt(pData.get(2)) + amount));
			plugin.getConfig().set(reasonsPath, bountyReasons);
			message = plugin.getConfig().getString("messages.success.bounty-set").replace("{AMOUNT}", String.valueOf(amount));
		}

		else if (lbl.equalsIgnoreCase("removebounty") || lbl.equalsIgnoreCase("rmbty")) {

			pData.set(1, "Clean");
			pData.set(2, "0");
			plugin.getConfig().set(reasonsPath, new ArrayList<String>());
			message = plugin.getConfig().getString("messages.success.bounty-removed");
		}

		else if (lbl.equalsIgnoreCase("issuelicense") || lbl.equalsIgnoreCase("isslic")) {

			pData.set(0, "BountyHunter");
			message = plugin.getConfig().getString("messages.success.license-issued");
		}

		else if (lbl.equalsIgnoreCase("issuecuffs")) {

			p.getInventory().addItem(BountyTickets.getYoCuffs());
			message = plugin.getConfig().getString("messages.success.cuffs-issued");
		}

		else {
			return false;
		}

		plugin.getConfig().set(pPath, pData);
		plugin.saveConfig();
		plugin.reloadConfig();
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + message.replace("{PLAYER}", p.getDisplayName())));
		return true;
	}
}
