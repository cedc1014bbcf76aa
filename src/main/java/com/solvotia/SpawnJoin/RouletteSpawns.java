/*
 * Sends each joining player to a randomly chosen stored spawn, without checking permissions, then
 * applies the same join extras as JoinEvent. onJoin rolls a number, teleportToRolledSpawn maps it
 * to the VIP, staff or default section, and joinEvent handles the first-join firework, inventory
 * clearing and configured sound.
 */
package com.solvotia.SpawnJoin;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class RouletteSpawns implements Listener {

    private SpawnJoin plugin;

    public RouletteSpawns(SpawnJoin plugin) {
        this.plugin = plugin;
    }

    /**
     * Same steps as JoinEvent.joinEvent: a first-join firework at the current location, an
     * optional inventory clear, then a sound whose bad name is swallowed by the catch.
     */
    public void joinEvent(Player p) {
        if (plugin.getConfig().getBoolean("JoinControl.fireworks-on-first-join")) {
            if (!p.hasPlayedBefore()) {
                final World world = p.getWorld();
                final Location location = p.getLocation();
                world.spawnEntity(location, EntityType.FIREWORK);
            }
        }
        if (plugin.getConfig().getBoolean("JoinControl.clear-inventory-join")) {
            p.getInventory().clear();
        }
        if (!plugin.getConfig().getBoolean("Sounds.enabled")) {
            return;
        } else try {
            String sound = plugin.getConfig().getString("Sounds.sound");
            int volume = plugin.getConfig().getInt("Sounds.volume");
            int pitch = plugin.getConfig().getInt("Sounds.pitch");
            p.playSound(p.getLocation(), Sound.valueOf(sound), volume, pitch);
        } catch (final Throwable e) {
            return;
        }
    }

    @EventHandler
    public void onJoin(final PlayerJoinEvent e) {
        // A new Random is created on every join.
        Random random = new Random();

        // nextInt(6) yields 0 to 5 with equal odds, so each of the three spawns gets a 2 in 6
        // chance.
        int chance = random.nextInt(6);

        Player p = e.getPlayer();
        // The teleport happens at once inside the event, with no delayed task as in JoinEvent.
        teleportToRolledSpawn(chance, p);

        // Runs whether or not a teleport happened, so a missing section still leads to the
        // inventory clear and sound.
        joinEvent(p);
    }

    // Rolls 0-1 pick the VIP spawn, 2-3 the staff spawn and 4-5 the default spawn.
    private void teleportToRolledSpawn(int roll, Player p) {
        // There is no fallback when the rolled section is missing: a roll of 3 with no Staff
        // section leaves the player where they joined.
        if ((roll == 0 || roll == 1) && plugin.getConfig().getConfigurationSection("VIPSpawn") != null) {
            double x = plugin.getConfig().getDouble("VIPSpawn.x");
            double y = plugin.getConfig().getDouble("VIPSpawn.y");
            double z = plugin.getConfig().getDouble("VIPSpawn.z");
            float pitch = (float) plugin.getConfig().getDouble("VIPSpawn.pitch");
            float yaw = (float) plugin.getConfig().getDouble("VIPSpawn.yaw");
            // The world is resolved by the name stored when the spawn was set.
            World world = Bukkit.getServer().getWorld(plugin.getConfig().getString("VIPSpawn.world"));
            Location l = new Location(world, x, y, z, yaw, pitch);
            p.teleport(l);
        } else if ((roll == 2 || roll == 3) && plugin.getConfig().getConfigurationSection("Staff") != null) {
            double x = plugin.getConfig().getDouble("Staff.x");
            double y = plugin.getConfig().getDouble("Staff.y");
            double z = plugin.getConfig().getDouble("Staff.z");
            float pitch = (float) plugin.getConfig().getDouble("Staff.pitch");
            float yaw = (float) plugin.getConfig().getDouble("Staff.yaw");
            World world = Bukkit.getServer().getWorld(plugin.getConfig().getString("Staff.world"));
            Location l = new Location(world, x, y, z, yaw, pitch);
            p.teleport(l);
        } else if ((roll == 4 || roll == 5) && plugin.getConfig().getConfigurationSection("Spawn") != null) {
            double x = plugin.getConfig().getDouble("Spawn.x");
            double y = plugin.getConfig().getDouble("Spawn.y");
            double z = plugin.getConfig().getDouble("Spawn.z");
            float pitch = (float) plugin.getConfig().getDouble("Spawn.pitch");
            float yaw = (float) plugin.getConfig().getDouble("Spawn.yaw");
            World world = Bukkit.getServer().getWorld(plugin.getConfig().getString("Spawn.world"));
            Location l = new Location(world, x, y, z, yaw, pitch);
            p.teleport(l);
        }
    }
}
