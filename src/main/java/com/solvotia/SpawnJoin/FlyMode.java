/*
 * On each player join, a player holding spawnjoin.flymode has flight allowed and switched on, but
 * only while JoinControl.perms-fly-mode is true in the config.
 */
package com.solvotia.SpawnJoin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class FlyMode implements Listener {

    private SpawnJoin plugin;

    public FlyMode(SpawnJoin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoinFly(PlayerJoinEvent e) {
        // The flag is checked again here even though SpawnJoin registers this listener only when
        // the flag was true at enable.
        if (plugin.getConfig().getBoolean("JoinControl.perms-fly-mode")) {
            Player p = e.getPlayer();
            if (p.hasPermission("spawnjoin.flymode")) {
                p.setAllowFlight(true);
                p.setFlying(true);
            }
        }
    }
}
