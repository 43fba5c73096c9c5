package mc.f4ngdev.Commish.Mechanics;

import java.util.List;

import mc.f4ngdev.Commish.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the criminal side of the plugin. Lets players check their bounty total and the reasons for their bounties.
 * 
 * <p>This class implements the CommandExecutor interface to execute commands.
 */
public class Bandits implements CommandExecutor {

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
	public Bandits(Main main) {

		plugin = main;
	}

	/**
	 * Dispatches on the alias typed (lbl), so every alias must be matched here as well as
	 * declared. Returning false makes Bukkit print the command's usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lbl, String[] args) {

		if (lbl.equalsIgnoreCase("checkbountytotal") || lbl.equalsIgnoreCase("cbtotal")) {

			if (sender instanceof Player) {

				final Player p = (Player) sender;
				// active-players.<uuid> is a list whose index 2 holds the bounty total as text. A
				// player with no entry has no bounty, so the total reads 0. A non-numeric value
				// makes parseInt throw.
				List<String> pData = plugin.getConfig().getStringList("active-players." + p.getUniqueId().toString());
				Integer bountyTotal = pData.size() > 2 ? Integer.parseInt(pData.get(2)) : 0;
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						plugin.getConfig().getString("prefix")
								+ plugin.getConfig().getString("messages.success.current-bounty-total").replace("{AMOUNT}", String.valueOf(bountyTotal))));
				return true;
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.errors.not-player")));
			return false;
		}

		else if (lbl.equalsIgnoreCase("checkbounties")) {

			if (sender instanceof Player) {

				final Player p = (Player) sender;
				List<String> pData = plugin.getConfig().getStringList("active-players." + p.getUniqueId().toString());
				List<String> bountyReasons = plugin.getConfig().getStringList("bounty-reasons." + p.getUniqueId().toString());

				// The title is sent without the prefix. Each reason is then listed in gold, and an
				// empty reason list shows the title alone.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("player-bounty-title").replace("{PLAYER}", p.getDisplayName())));

				for (String reason : bountyReasons) {
					p.sendMessage(ChatColor.GOLD + reason);
				}
				return true;
			}
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.errors.not-player")));
			return false;
		}
		return false;
	}
}
