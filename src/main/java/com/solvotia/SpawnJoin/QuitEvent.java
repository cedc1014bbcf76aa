/*
 * Listener that keeps the SpawnJoin plug-in given to its constructor.
 */
package com.solvotia.SpawnJoin;

import org.bukkit.event.Listener;

@SuppressWarnings("unused")
public class QuitEvent implements Listener {

    private SpawnJoin plugin;

    public QuitEvent(SpawnJoin plugin) {
        this.plugin = plugin;
    }

}
