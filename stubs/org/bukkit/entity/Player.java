// Stand-in for the server API's Player: a joined player, whose messages and moves show on the server's console.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions;
    private final boolean playedBefore;
    private final PlayerInventory inventory;
    private Location location;

    public Player(String name, Set<String> permissions, Location location, boolean playedBefore) {
        this.name = name;
        this.permissions = permissions;
        this.location = location;
        this.playedBefore = playedBefore;
        this.inventory = new PlayerInventory(name);
    }

    private void show(String line) {
        Bukkit.getServer().out.println(line);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        show("to " + name + ": " + message);
    }

    public Player getPlayer() {
        return this;
    }

    /**
     * Returns the stored Location itself, so setYaw or setPitch on it turn the player, while
     * Bukkit returns a fresh copy.
     */
    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        if (location.getWorld() == null) {
            throw new IllegalArgumentException("location has no world");
        }
        this.location = location;
        show(name + " teleported to " + location);
    }

    /**
     * Ignores the location, which Bukkit uses as the sound's source.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show(name + " hears " + sound + " volume " + volume + " pitch " + pitch);
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void setAllowFlight(boolean flight) {
        show(name + " allow flight " + flight);
    }

    public void setFlying(boolean flying) {
        show(name + " flying " + flying);
    }
}
