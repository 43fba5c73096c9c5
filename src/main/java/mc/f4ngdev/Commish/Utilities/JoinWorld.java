/*
 * Seeds config entries for a joining player without data: a four-value status list under
 * active-players and an empty bounty-reasons list, both keyed by UUID, then saves and reloads the
 * config.
 */
package mc.f4ngdev.Commish.Utilities;

import java.util.ArrayList;
import java.util.List;

import mc.f4ngdev.Commish.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinWorld implements Listener {

    static Main plugin;

    public JoinWorld(Main main) {  plugin = main; }

    @EventHandler
    public void playerJoinsServer(PlayerJoinEvent event) {
        Player p = event.getPlayer();

        // Players that already have data are left untouched
        if(plugin.getConfig().getStringList("active-players." + p.getUniqueId().toString())!= null) {

            if(!plugin.getConfig().getStringList("active-players." + p.getUniqueId().toString()).isEmpty()) return;

        }

        List<String> pData = new ArrayList<>();
        List<String> bountyData = new ArrayList<>();
        // Explicit indices fix the order of the four default values.
        pData.add(0, "Citizen");
        pData.add(1, "Clean");
        pData.add(2, "0");
        pData.add(3, "Uncuffed");


        plugin.getConfig().set("active-players." + p.getUniqueId().toString(), pData);
        plugin.getConfig().set("bounty-reasons." + p.getUniqueId().toString(), bountyData);
        // Saving before reloading lets the reload keep the new entries rather than drop them.
        plugin.saveConfig();
        plugin.reloadConfig();

    }

}
