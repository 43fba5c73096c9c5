package mc.f4ngdev.Commish.Mechanics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mc.f4ngdev.Commish.Main;
import mc.f4ngdev.Commish.Utilities.BountyTickets;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles non-lethal capture of players (cuffing with commands or Zip Cuffs) and bounty payouts when a player is killed.
 * 
 * <p>This class implements the the Listener interface to identify all case-by-case actions and the CommandExecutor interface to
 * execute commands.
 */
public class DoaHandler implements Listener, CommandExecutor {

	/**
	 * This is an instance of the Main class.
	 * 
	 * @see Main
	 */
	static Main plugin;

	/**
	 * Static and replaced by every constructor call. Main builds one listener and three command
	 * executors, so all of them share the BountyTickets made last. Each bounty payout makes its own.
	 */
	static BountyTickets bt;

	/**
	 * Specified constructor for this class. This constructor sets the value for <code>plugin</code> to its given parameter.
	 * 
	 * @param main
	 *            The instance of <code>Main</code>.
	 */
	public DoaHandler(Main main) {

		plugin = main;
		bt = new BountyTickets(plugin);
	}

	/**
	 * Player data layout used throughout: index 0 is the title ("BountyHunter"), 1 the role, 2 the
	 * bounty total and 3 the cuff state ("Cuffed" or "Uncuffed"). A player with no entry is read as
	 * no bounty hunter and not cuffed, but a player who gets cuffed needs all four entries. A failed
	 * arrest falls through to the final return false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String lbl, String[] args) {

		if (lbl.equalsIgnoreCase("arrest") || lbl.equalsIgnoreCase("cuff")) {

			if (sender instanceof Player) {

				final Player bountyHunter = (Player) sender;
				final List<String> bountyHunterData = plugin.getConfig().getStringList("active-players." + bountyHunter.getUniqueId().toString());
				final String bountyHunterTitle = bountyHunterData.isEmpty() ? "" : bountyHunterData.get(0);

				// Ops pass whatever their title, even with no entry.
				if (bountyHunterTitle.equalsIgnoreCase("BountyHunter") || bountyHunter.isOp()) {

					// getNearbyEntities searches one block each way on every axis and excludes the
					// sender. getLineOfSight with a null set treats only air as transparent, up to
					// one block away.
					List<Entity> nearbyEntities = bountyHunter.getNearbyEntities(1, 1, 1);
					List<Block> nearbyBlocks = bountyHunter.getLineOfSight((Set<Material>) null, 1);
					ArrayList<Location> los = new ArrayList<Location>();
					Player criminal = null;
					List<String> criminalData = null;

					for (int i = 0; i < nearbyBlocks.size(); i++) {

						los.add(nearbyBlocks.get(i).getLocation());
						for (int o = 0; o < nearbyEntities.size(); o++) {

							// An entity matches a sight block when it is within 1.3 on X and Z and
							// within 1.5 on Y of the block's corner. Example: a block at (10, 64,
							// 5) and an entity at (10.8, 64.0, 5.9) give differences of 0.8, 0.0
							// and 0.9, which is a match. break leaves only the inner loop, so a
							// match at a later sight block replaces an earlier one.
							if ((java.lang.Math.abs(nearbyEntities.get(o).getLocation().getX() - los.get(i).getX()) < 1.3)
									&& (java.lang.Math.abs(nearbyEntities.get(o).getLocation().getY() - los.get(i).getY()) < 1.5)
									&& (java.lang.Math.abs(nearbyEntities.get(o).getLocation().getZ() - los.get(i).getZ()) < 1.3)) {

								if (nearbyEntities.get(o) instanceof Player) {

									criminal = (Player) nearbyEntities.get(o);
									break;
								}
							}
						}
					}

					if (criminal != null) {

						criminalData = plugin.getConfig().getStringList("active-players." + criminal.getUniqueId().toString());
						// Index 3 is set to "Cuffed" whatever its current value. The list is
						// written back, saved and reloaded so other handlers read the new state.
						criminalData.set(3, "Cuffed");
						plugin.getConfig().set("active-players." + criminal.getUniqueId().toString(), criminalData);
						plugin.saveConfig();
						plugin.reloadConfig();
						criminal.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.alerts.now-cuffed")));
						bountyHunter.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")
								+ plugin.getConfig().getString("messages.success.cuffed-player").replace("{CRIMINAL}", criminal.getDisplayName())));
						return true;
					} else {
						bountyHunter.sendMessage(
								ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.alerts.no-players-near")));
					}
				} else {
					bountyHunter.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.errors.no-perms")));
				}
			} else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.errors.not-player")));
			}
		}
		if (lbl.equalsIgnoreCase("uncuff")) {

			if (sender instanceof Player) {

				final Player bountyHunter = (Player) sender;
				final List<String> bountyHunterData = plugin.getConfig().getStringList("active-players." + bountyHunter.getUniqueId().toString());
				final String bountyHunterTitle = bountyHunterData.isEmpty() ? "" : bountyHunterData.get(0);

				if (bountyHunterTitle.equalsIgnoreCase("BountyHunter") || bountyHunter.isOp()) {

					List<Entity> nearbyEntities = bountyHunter.getNearbyEntities(1, 1, 1);
					List<Block> nearbyBlocks = bountyHunter.getLineOfSight((Set<Material>) null, 1);
					ArrayList<Location> los = new ArrayList<Location>();
					Player criminal = null;
					List<String> criminalData = null;

					for (int i = 0; i < nearbyBlocks.size(); i++) {

						los.add(nearbyBlocks.get(i).getLocation());
						for (int o = 0; o < nearbyEntities.size(); o++) {

							if ((java.lang.Math.abs(nearbyEntities.get(o).getLocation().getX() - los.get(i).getX()) < 1.3)
									&& (java.lang.Math.abs(nearbyEntities.get(o).getLocation().getY() - los.get(i).getY()) < 1.5)
									&& (java.lang.Math.abs(nearbyEntities.get(o).getLocation().getZ() - los.get(i).getZ()) < 1.3)) {

								if (nearbyEntities.get(o) instanceof Player) {

									criminal = (Player) nearbyEntities.get(o);
									break;
								}
							}
						}
					}

					if (criminal != null) {

						criminalData = plugin.getConfig().getStringList("active-players." + criminal.getUniqueId().toString());
						// Only "Cuffed" can be undone. Any other value, including unknown text or
						// no entry, reports not-cuffed.
						if (criminalData.size() > 3 && criminalData.get(3).equalsIgnoreCase("Cuffed")) {
							criminalData.set(3, "Uncuffed");
							plugin.getConfig().set("active-players." + criminal.getUniqueId().toString(), criminalData);
							plugin.saveConfig();
							plugin.reloadConfig();
							criminal.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.alerts.now-uncuffed")));
							bountyHunter.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")
									+ plugin.getConfig().getString("messages.success.uncuffed-player").replace("{CRIMINAL}", criminal.getDisplayName())));
							return true;
						} else {
							bountyHunter.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")
									+ plugin.getConfig().getString("messages.alerts.not-cuffed").replace("{CRIMINAL}", criminal.getDisplayName())));
							return false;
						}
					} else {
						bountyHunter.sendMessage(
								ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.alerts.no-players-near")));
					}
				} else {
					bountyHunter.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.errors.no-perms")));
				}
			} else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.errors.not-player")));
			}
		}
		return false;
	}

	/**
	 * Runs for every interaction; a player with no entry is not cuffed. Ops are never blocked.
	 */
	@EventHandler
	public void cuffedPlayerTriesToInteract(PlayerInteractEvent event) {

		final Player p = event.getPlayer();
		final List<String> pData = plugin.getConfig().getStringList("active-players." + p.getUniqueId().toString());
		final String cuffedStatus = pData.size() > 3 ? pData.get(3) : "Uncuffed";

		if (cuffedStatus.equalsIgnoreCase("Cuffed") && !p.isOp()) {

			event.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.alerts.you-are-cuffed")));
		}
	}

	/**
	 * The main-hand item must be STRING whose display name equals "Zip Cuffs", ignoring case.
	 * String without meta returns early. A click fires the event once per hand, so only the main
	 * hand's event counts. A cuffed player other than an op is held here as well, since the order
	 * of this handler and cuffedPlayerTriesToInteract is not fixed.
	 */
	@EventHandler
	public void playerCuffsCriminal(PlayerInteractEvent event) {

		if (event.getHand() == EquipmentSlot.HAND && event.getPlayer().getInventory().getItemInMainHand().getType().equals(Material.STRING)) {

			final Player p = event.getPlayer();
			final List<String> pData = plugin.getConfig().getStringList("active-players." + p.getUniqueId().toString());
			ItemStack string = p.getInventory().getItemInMainHand();
			if (!string.hasItemMeta() || (pData.size() > 3 && pData.get(3).equalsIgnoreCase("Cuffed") && !p.isOp())) {
				return;
			}
			ItemMeta sMeta = string.getItemMeta();
			String stringName = sMeta.getDisplayName();

			if (stringName.equalsIgnoreCase("Zip Cuffs")) {

				if (!pData.isEmpty() && pData.get(0).equalsIgnoreCase("BountyHunter") || p.isOp()) {

					List<Entity> nearbyEntities = p.getNearbyEntities(1, 1, 1);
					List<Block> nearbyBlocks = p.getLineOfSight((Set<Material>) null, 1);
					ArrayList<Location> los = new ArrayList<Location>();
					Player criminal = null;
					List<String> criminalData = null;

					for (int i = 0; i < nearbyBlocks.size(); i++) {

						los.add(nearbyBlocks.get(i).getLocation());
						for (int o = 0; o < nearbyEntities.size(); o++) {

							if ((java.lang.Math.abs(nearbyEntities.get(o).getLocation().getX() - los.get(i).getX()) < 1.3)
									&& (java.lang.Math.abs(nearbyEntities.get(o).getLocation().getY() - los.get(i).getY()) < 1.5)
									&& (java.lang.Math.abs(nearbyEntities.get(o).getLocation().getZ() - los.get(i).getZ()) < 1.3)) {

								if (nearbyEntities.get(o) instanceof Player) {

									criminal = (Player) nearbyEntities.get(o);
									break;
								}
							}
						}
					}

					if (criminal != null) {

						criminalData = plugin.getConfig().getStringList("active-players." + criminal.getUniqueId().toString());
						// Acts as a toggle: "Uncuffed" becomes "Cuffed", and any other value,
						// including unknown text, becomes "Uncuffed".
						if (criminalData.get(3).equalsIgnoreCase("Uncuffed")) {
							criminalData.set(3, "Cuffed");
							plugin.getConfig().set("active-players." + criminal.getUniqueId().toString(), criminalData);
							plugin.saveConfig();
							plugin.reloadConfig();
							criminal.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.alerts.now-cuffed")));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")
									+ plugin.getConfig().getString("messages.success.cuffed-player").replace("{CRIMINAL}", criminal.getDisplayName())));
						} else {
							criminalData.set(3, "Uncuffed");
							plugin.getConfig().set("active-players." + criminal.getUniqueId().toString(), criminalData);
							plugin.saveConfig();
							plugin.reloadConfig();
							criminal.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.alerts.now-uncuffed")));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")
									+ plugin.getConfig().getString("messages.success.uncuffed-player").replace("{CRIMINAL}", criminal.getDisplayName())));
						}
						return;
					} else {
						p.sendMessage(
								ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.alerts.no-players-near")));
					}
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.errors.not-bountyhunter")));
				}
			}
		}
	}

	/**
	 * Only kills by a player count. Both entries are read before the title check: a bandit with no
	 * entry is worth 0, but a killer with no entry or a non-numeric bandit total throws even when no
	 * bounty applies. Ops get no special case here.
	 */
	@EventHandler
	public void playerHandlesBounty(PlayerDeathEvent event) {

		final Player bandit = event.getEntity();
		if (event.getEntity().getKiller() instanceof Player) {

			final Player bountyHunter = event.getEntity().getKiller();
			final List<String> banditData = plugin.getConfig().getStringList("active-players." + bandit.getUniqueId().toString());
			final List<String> bountyHunterData = plugin.getConfig().getStringList("active-players." + bountyHunter.getUniqueId().toString());
			final Integer banditBountyTotal = banditData.size() > 2 ? Integer.parseInt(banditData.get(2)) : 0;
			final String bountyHunterTitle = bountyHunterData.get(0);
			if (bountyHunterTitle.equalsIgnoreCase("BountyHunter")) {

				List<String> ticketContents = new ArrayList<String>();
				String builtTitle = "&c" + bandit.getDisplayName() + "'s Bounty Ticket";
				ticketContents.add("This ticket hereby states that");
				ticketContents.add(bountyHunter.getDisplayName() + " has successfully dealt with");
				ticketContents.add(bandit.getDisplayName() + " and is entitled to the award");
				// The amount always gets a fixed ".00", so a total of 250 reads "of $250.00". A
				// zero total still produces a ticket.
				ticketContents.add("of $" + banditBountyTotal + ".00");
				bt = new BountyTickets(plugin);
				bt.setTicketTitle(ChatColor.translateAlternateColorCodes('&', builtTitle));
				bt.setTicketAuthor();
				for (String line : ticketContents) {
					bt.createBountyPayoutTicket(line);
				}
				bt.printBountyPayoutTicket();
				bt.givePlayerBountyTicket(bountyHunter);
				bountyHunter.sendMessage(
						ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.success.bounty-cashed-out")));
			} else {
				// A killer not titled BountyHunter is marked "Criminal", and default-murder-charge
				// is added to their bounty total.
				bountyHunterData.set(1, "Criminal");
				Integer bountyTotal = Integer.parseInt(bountyHunterData.get(2)) + plugin.getConfig().getInt("default-murder-charge");
				bountyHunterData.set(2, String.valueOf(bountyTotal));
				plugin.getConfig().set("active-players." + bountyHunter.getUniqueId().toString(), bountyHunterData);
				plugin.saveConfig();
				plugin.reloadConfig();
				bountyHunter.sendTitle(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("now-criminal")), "", 3, 300, 3);
				bountyHunter.playSound(bandit.getLocation(), Sound.EVENT_RAID_HORN, 1, 0);
				bountyHunter.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix") + plugin.getConfig().getString("messages.alerts.disavowed")));
			}
		}
	}
}
