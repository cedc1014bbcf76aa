/*
 * Sends each joining player to one stored spawn chosen by permission, then applies the join
 * extras. onJoin picks the staff, VIP or default section and schedules a one-shot task. That task
 * teleports the player and calls joinEvent, which may launch a firework for first-time players,
 * clear the inventory and play a configured sound. Every value is read from the config when it is
 * used.
 */
package com.solvotia.SpawnJoin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

    /**
     * Source of every config lookup and the owner passed to the scheduler.
     */
    private SpawnJoin plugin;

    public JoinEvent(SpawnJoin plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs only from the scheduled tasks, after the teleport, so the firework and sound happen at
     * the spawn point rather than where the player logged in.
     */
    public void joinEvent(Player p) {
        if (plugin.getConfig().getBoolean("JoinControl.fireworks-on-first-join")) {
            // hasPlayedBefore is false only on a player's first join to the server, so returning
            // players get no firework.
            if (!p.hasPlayedBefore()) {
                World world = p.getWorld();
                Location location = p.getLocation();
                world.spawnEntity(location, EntityType.FIREWORK);
            }
        }
        if (plugin.getConfig().getBoolean("JoinControl.clear-inventory-join")) {
            p.getInventory().clear();
        }
        // With sounds disabled the method ends here, after the firework and inventory steps have
        // already run.
        if (!plugin.getConfig().getBoolean("Sounds.enabled")) {
            return;
        } else try {
            String sound = plugin.getConfig().getString("Sounds.sound");
            int volume = plugin.getConfig().getInt("Sounds.volume");
            int pitch = plugin.getConfig().getInt("Sounds.pitch");
            // Sound.valueOf throws for a null name or one that matches no Sound constant; the
            // catch then ends the method quietly, so a bad config entry gives no sound and no
            // error.
            p.playSound(p.getLocation(), Sound.valueOf(sound), volume, pitch);
        } catch (final Throwable e) {
            return;
        }
    }

    // Teleports the joining player to the staff, VIP or default spawn a few ticks after joining.
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onJoin(final PlayerJoinEvent e) {
        // Order decides the spawn: a player with both spawnjoin.staff and spawnjoin.vip goes to
        // Staff. A branch is taken only if its section exists, so a staff player with no Staff
        // section falls through to the VIP check and then Spawn; if nothing matches, no task is
        // scheduled and joinEvent does not run at all.
        if (e.getPlayer().hasPermission("spawnjoin.staff") && plugin.getConfig().getConfigurationSection("Staff") != null) {
            // The task runs on the main server thread 4 ticks later, after the join event has
            // finished.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    Player p = e.getPlayer();
                    double x = plugin.getConfig().getDouble("Staff.x");
                    double y = plugin.getConfig().getDouble("Staff.y");
                    double z = plugin.getConfig().getDouble("Staff.z");
                    float pitch = (float) plugin.getConfig().getDouble("Staff.pitch");
                    float yaw = (float) plugin.getConfig().getDouble("Staff.yaw");
                    World world = Bukkit.getServer().getWorld(plugin.getConfig().getString("Staff.world"));
                    // The constructor takes yaw before pitch, which matches the variables even
                    // though the config is read pitch first.
                    Location l = new Location(world, x, y, z, yaw, pitch);
                    p.teleport(l);
                    joinEvent(p);
                }
            }, 4);

        } else if (e.getPlayer().hasPermission("spawnjoin.vip") && plugin.getConfig().getConfigurationSection("VIPSpawn") != null) {
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    Player p = e.getPlayer();
                    double x = plugin.getConfig().getDouble("VIPSpawn.x");
                    double y = plugin.getConfig().getDouble("VIPSpawn.y");
                    double z = plugin.getConfig().getDouble("VIPSpawn.z");
                    float pitch = (float) plugin.getConfig().getDouble("VIPSpawn.pitch");
                    float yaw = (float) plugin.getConfig().getDouble("VIPSpawn.yaw");
                    World world = Bukkit.getServer().getWorld(plugin.getConfig().getString("VIPSpawn.world"));
                    Location l = new Location(world, x, y, z, yaw, pitch);
                    p.teleport(l);
                    joinEvent(p);
                }
            }, 4);
        } else if (plugin.getConfig().getConfigurationSection("Spawn") != null) {
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    Player p = e.getPlayer();
                    double x = plugin.getConfig().getDouble("Spawn.x");
                    double y = plugin.getConfig().getDouble("Spawn.y");
                    double z = plugin.getConfig().getDouble("Spawn.z");
                    float pitch = (float) plugin.getConfig().getDouble("Spawn.pitch");
                    float yaw = (float) plugin.getConfig().getDouble("Spawn.yaw");
                    World world = Bukkit.getServer().getWorld(plugin.getConfig().getString("Spawn.world"));
                    Location l = new Location(world, x, y, z, yaw, pitch);
                    p.teleport(l);
                    joinEvent(p);
                }
            }, 4);
        }
    }

}
