/*
 * Plugin entry class: on enable it writes the default config if there is none, registers the join
 * listeners chosen by config flags and upgrades older config versions. The spawnjoin command lets
 * a player with spawnjoin.admin store their current position as the default, VIP or staff spawn
 * through spawnCMD, or teleport to one of them. Each spawn is stored as x, y, z, pitch, yaw and
 * world-name keys under Spawn, VIPSpawn or Staff, the same keys the join listeners read.
 */
package com.solvotia.SpawnJoin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnJoin extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        this.getServer().getPluginManager().registerEvents(this, this);
        // saveDefaultConfig copies the bundled config.yml to the data folder only when no file
        // exists there yet, so the flag reads below see a file on disk.
        registerConfig();
        this.getServer().getPluginManager().registerEvents(new QuitEvent(this), this);
        // Flags are read once here, so changing them takes effect only when the plugin is enabled
        // again.
        if (getConfig().getBoolean("JoinControl.perms-fly-mode")) {
            this.getServer().getPluginManager().registerEvents(new FlyMode(this), this);
        }
        // Exactly one of the two spawn listeners is registered, so roulette mode replaces
        // permission-based spawns and the two never run together.
        if (!getConfig().getBoolean("JoinControl.roulette-spawn")) {
            this.getServer().getPluginManager().registerEvents(new JoinEvent(this), this);
        } else {
            this.getServer().getPluginManager().registerEvents(new RouletteSpawns(this), this);
            this.getLogger().info("RouletteSpawn mode enabled!");
        }
        // Migrate older config versions by adding the newer options.
        if (getConfig().getInt("Version") == 1) {
            // A Version 1 config gives ver 2 here.
            int ver = getConfig().getInt("Version") + 1;
            getConfig().addDefault("JoinControl.roulette-spawn", false);
            getConfig().options().copyDefaults(true);
            getConfig().set("Version", ver);
            saveConfig();
        }
        if (getConfig().getInt("Version") == 2) {
            // A Version 2 config gives ver 3 here.
            int ver = getConfig().getInt("Version") + 1;
            getConfig().addDefault("JoinControl.perms-fly-mode", false);
            getConfig().options().copyDefaults(true);
            getConfig().set("Version", ver);
            saveConfig();
            getLogger().info(ChatColor.RED + "JoinControl.perms-fly-mode: false" + ChatColor.GOLD + " added.");
        }
    }

    public void registerConfig() {
        saveDefaultConfig();
    }

    /**
     * Writes the location as six keys under the given section and saves at once, so the join
     * listeners see it on the next join. mode only picks the confirmation text: 1 default, 2 VIP,
     * 3 staff, and any other value saves without a message. Pitch and yaw are stored from floats
     * and read back elsewhere as doubles cast to float.
     */
    public void spawnCMD(String section, CommandSender sender, Location loc, Integer mode) {

        getConfig().set(section + ".x", loc.getX());
        getConfig().set(section + ".y", loc.getY());
        getConfig().set(section + ".z", loc.getZ());
        getConfig().set(section + ".pitch", loc.getPitch());
        getConfig().set(section + ".yaw", loc.getYaw());
        // Only the world name is stored; later lookups resolve it through Bukkit.getWorld, which
        // finds only loaded worlds by that name.
        getConfig().set(section + ".world", loc.getWorld().getName());
        saveConfig();
        switch (mode) {
            case 1:
                sender.sendMessage(ChatColor.GREEN + "Default" + ChatColor.BLACK + " >" + ChatColor.GOLD + " Spawn Set Successfully.");

                break;
            case 2:
                sender.sendMessage(ChatColor.GREEN + "VIP" + ChatColor.BLACK + " >" + ChatColor.GOLD + " Spawn Set Successfully.");
                sender.sendMessage(ChatColor.GREEN + "VIP" + ChatColor.BLACK + " >" + ChatColor.GOLD + " VIPs Require the permission: " + ChatColor.RED + "spawnjoin.vip");

                break;
            case 3:
                sender.sendMessage(ChatColor.GREEN + "Staff" + ChatColor.BLACK + " >" + ChatColor.GOLD + " Spawn Set Successfully.");
                sender.sendMessage(ChatColor.GREEN + "Staff" + ChatColor.BLACK + " >" + ChatColor.GOLD + " Staff Require the permission: " + ChatColor.RED + "spawnjoin.staff");

                break;
            default:
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("spawnjoin")) {
            if ((sender instanceof Player)) {
                if (sender.hasPermission("spawnjoin.admin")) {
                    // With no arguments the sender gets the help lines and the plugin version.
                    if (args.length == 0) {
                        sender.sendMessage(ChatColor.DARK_GRAY + "SpawnJoin Options : " + ChatColor.RED + "Version " + this.getDescription().getVersion());
                        sender.sendMessage(ChatColor.YELLOW + "/SpawnJoin TP" + ChatColor.DARK_GRAY + " <ARGS>");
                        sender.sendMessage(ChatColor.YELLOW + "/SpawnJoin Set" + ChatColor.DARK_GRAY + " <ARGS>");
                        sender.sendMessage(ChatColor.YELLOW + "ARG Examples: VIP - Staff - Default");

                    } else if (args.length > 1 && args[0].equalsIgnoreCase("set") && args[1].equalsIgnoreCase("default")) {
                        Location loc = ((Player) sender).getLocation();
                        spawnCMD("Spawn", sender, loc, 1);
                        ((Player) sender).playSound(((Player) sender).getLocation(), Sound.BLOCK_ANVIL_LAND, 10, 1);
                    } else if (args.length > 1 && args[0].equalsIgnoreCase("set") && args[1].equalsIgnoreCase("vip")) {
                        Location loc = ((Player) sender).getLocation();
                        spawnCMD("VIPSpawn", sender, loc, 2);
                        ((Player) sender).playSound(((Player) sender).getLocation(), Sound.BLOCK_ANVIL_LAND, 10, 1);

                    } else if (args.length > 1 && args[0].equalsIgnoreCase("set") && args[1].equalsIgnoreCase("staff")) {
                        Location loc = ((Player) sender).getLocation();
                        spawnCMD("Staff", sender, loc, 3);
                        ((Player) sender).playSound(((Player) sender).getLocation(), Sound.BLOCK_ANVIL_LAND, 10, 1);
                    } else if (args.length > 1 && (args[1] != null) && args[0].length() > 1 && args[0] != null && args[0].equalsIgnoreCase("tp")) {

                        // Each tp branch reads the stored keys, builds the location and sets pitch
                        // and yaw after construction. Only spawnjoin.admin is required, not the
                        // spawn's own permission.
                        if (args[1].length() > 1 && args[1] != null && args[1].equalsIgnoreCase("vip")) {
                            // Any exception raised while reading the section, resolving the world
                            // or teleporting is caught and reported to the sender as a failure
                            // message.
                            try {
                                Player p = ((Player) sender).getPlayer();
                                double x = getConfig().getDouble("VIPSpawn.x");
                                double y = getConfig().getDouble("VIPSpawn.y");
                                double z = getConfig().getDouble("VIPSpawn.z");
                                float pitch = (float) getConfig().getDouble("VIPSpawn.pitch");
                                float yaw = (float) getConfig().getDouble("VIPSpawn.yaw");
                                World world = Bukkit.getServer().getWorld(getConfig().getString("VIPSpawn.world"));
                                Location l = new Location(world, x, y, z);
                                l.setPitch(pitch);
                                l.setYaw(yaw);
                                p.teleport(l);
                                sender.sendMessage(ChatColor.GOLD + "Teleported to VIP spawn.");
                                return true;
                            } catch (final Throwable e) {
                                sender.sendMessage(ChatColor.RED + "Could not teleport to VIP spawn.");
                                return true;
                            }
                        } else if (args[1].length() > 1 && args[1] != null && args[1].equalsIgnoreCase("staff")) {
                            try {
                                Player p = ((Player) sender).getPlayer();
                                double x = getConfig().getDouble("Staff.x");
                                double y = getConfig().getDouble("Staff.y");
                                double z = getConfig().getDouble("Staff.z");
                                float pitch = (float) getConfig().getDouble("Staff.pitch");
                                float yaw = (float) getConfig().getDouble("Staff.yaw");
                                World world = Bukkit.getServer().getWorld(getConfig().getString("Staff.world"));
                                Location l = new Location(world, x, y, z);
                                l.setPitch(pitch);
                                l.setYaw(yaw);
                                p.teleport(l);
                                sender.sendMessage(ChatColor.GOLD + "Teleported to Staff spawn.");
                                return true;
                            } catch (final Throwable e) {
                                sender.sendMessage(ChatColor.RED + "Could not teleport to Staff spawn.");
                                return true;
                            }

                        } else if (args[1].length() > 1 && args[1] != null && args[1].equalsIgnoreCase("default")) {
                            try {
                                Player p = ((Player) sender).getPlayer();
                                double x = getConfig().getDouble("Spawn.x");
                                double y = getConfig().getDouble("Spawn.y");
                                double z = getConfig().getDouble("Spawn.z");
                                float pitch = (float) getConfig().getDouble("Spawn.pitch");
                                float yaw = (float) getConfig().getDouble("Spawn.yaw");
                                World world = Bukkit.getServer().getWorld(getConfig().getString("Spawn.world"));
                                Location l = new Location(world, x, y, z);
                                l.setPitch(pitch);
                                l.setYaw(yaw);
                                p.teleport(l);
                                sender.sendMessage(ChatColor.GOLD + "Teleported to Default spawn.");
                                return true;
                            } catch (final Throwable e) {
                                sender.sendMessage(ChatColor.RED + "Could not teleport to Default spawn.");
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Reached by every unmatched case, including other command names.
        return true;
    }
}
