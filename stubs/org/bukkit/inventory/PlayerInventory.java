// Stand-in for the server API's PlayerInventory: a player's inventory, which shows when it is cleared.
package org.bukkit.inventory;

import org.bukkit.Bukkit;

public class PlayerInventory {

    private final String owner;

    public PlayerInventory(String owner) {
        this.owner = owner;
    }

    public void clear() {
        Bukkit.getServer().out.println(owner + "'s inventory cleared");
    }
}
