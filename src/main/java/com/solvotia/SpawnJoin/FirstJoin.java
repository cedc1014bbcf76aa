/*
 * Keeps the plugin reference it is built with and offers a joinEvent method that takes a player
 * and does nothing.
 */
package com.solvotia.SpawnJoin;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

@SuppressWarnings("unused")
public class FirstJoin implements Listener {

    private SpawnJoin plugin;

    public FirstJoin(SpawnJoin plugin) {
        this.plugin = plugin;
    }

    public void joinEvent(Player p) {
    }

}
