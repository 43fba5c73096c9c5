/*
 * Assembles a written-book payout ticket: the title, a config-derived author and appended lines
 * build one page, which printBountyPayoutTicket writes into the item before givePlayerBountyTicket
 * hands it over. A static helper also builds named cuffs.
 */
package mc.f4ngdev.Commish.Utilities;

import mc.f4ngdev.Commish.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class BountyTickets  {

    /**
     * Static, so the most recently constructed instance sets the plugin for all; setTicketAuthor
     * reads config through it.
     */
    static Main plugin;

    public BountyTickets(Main main) { plugin = main;  }

    ItemStack ticket = new ItemStack(Material.WRITTEN_BOOK, 1);
    /**
     * Title and author edits reach ticket only when printBountyPayoutTicket writes this meta back.
     */
    BookMeta bticket = (BookMeta) ticket.getItemMeta();

    String title;
    String author;
    String currPage = "";

    Integer numPgs;
    Integer numLns;

    public void setTicketTitle(String title) {
        this.title = title; bticket.setTitle(title);
    }

    public void setTicketAuthor() {
        // The {WORLD} placeholder is replaced by world-name, e.g. "Clerk of {WORLD}" with "Aria"
        // gives "Clerk of Aria".
        this.author = plugin.getConfig().getString("bounty-ticket-authoring")
                .replace("{WORLD}", plugin.getConfig().getString("world-name"));
        bticket.setAuthor(author);
    }

    public void printBountyPayoutTicket() {
        // The page holds every line appended so far, and currPage is not cleared, so each payout
        // takes a new BountyTickets.
        bticket.addPage(currPage);
        ticket.setItemMeta(bticket);
    }

    public void createBountyPayoutTicket(String line) {
        currPage += line + "\n";
    }

    public void givePlayerBountyTicket(Player p) {
         // Hands over ticket as it stands, so call printBountyPayoutTicket first.
         p.getInventory().addItem(ticket);
    }

    public static ItemStack getYoCuffs() {

        ItemStack cuffs = new ItemStack(Material.STRING, 1);
        ItemMeta cMeta = cuffs.getItemMeta();
        cMeta.setDisplayName("Zip Cuffs");
        cuffs.setItemMeta(cMeta);

        return cuffs;

    }


}
