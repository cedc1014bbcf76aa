/*
 * Runs the SpawnJoin plug-in end to end on the stub Server, which loads it from plugin.yml, and
 * checks what it leaves behind. Each test gets a new Server on a JUnit temporary folder, and every
 * console line lands in the out buffer. Most assertions compare that transcript, the text of
 * plugins/SpawnJoin/config.yml or a player's Location string. A test that needs settings writes
 * config.yml before enable, or changes the loaded config object after enable. Delayed work only
 * happens when tick moves the scheduler's clock.
 */
package com.solvotia.SpawnJoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpawnJoinTest {

    /**
     * A new empty folder per test, so no config.yml carries over between tests.
     */
    @TempDir
    File folder;
    /**
     * Collects every console line from the logger, joins, teleports, sounds and messages; the
     * PrintStream wraps it with autoflush on.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void start() {
        // Constructing a Server also makes it the one Bukkit.getServer returns, which the stub
        // Player, World, inventory and logger print through.
        server = new Server(folder, new PrintStream(out, true));
    }

    void write(String config) throws Exception {
        // The plug-in folder must exist before the write, or writeString fails on the missing
        // parent.
        new File(folder, "plugins/SpawnJoin").mkdirs();
        Files.writeString(new File(folder, "plugins/SpawnJoin/config.yml").toPath(), config);
    }

    String config() throws Exception {
        return Files.readString(new File(folder, "plugins/SpawnJoin/config.yml").toPath());
    }

    @Test
    void enablingOnAnEmptyFolderWritesTheDefaultConfig() throws Exception {
        server.enable();
        // The written file must match the bundled /config.yml text exactly.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), config());
    }

    @Test
    void enablingBringsAVersion1ConfigUpToVersion3AndKeepsItsSettings() throws Exception {
        write("Version: 1\nJoinControl:\n  clear-inventory-join: true\nSpawn:\n  x: 1.5\n  world: world\n");
        server.enable();
        // Version is rewritten in place and the two missing JoinControl keys are appended after
        // the existing one, while the Spawn values stay as written.
        assertEquals("""
                Version: 3
                JoinControl:
                  clear-inventory-join: true
                  roulette-spawn: false
                  perms-fly-mode: false
                Spawn:
                  x: 1.5
                  world: world
                """, config());
        assertTrue(out.toString().contains("JoinControl.perms-fly-mode: false\u00a76 added."));
    }

    @Test
    void joiningPlayersGoToTheSpawnOfTheirPermissionAfterFourTicks() throws Exception {
        write("Spawn: {x: 1, y: 64, z: 1, world: world}\nVIPSpawn: {x: 2, y: 70, z: 2, world: world_nether}\n"
                + "Staff: {x: 3, y: 80, z: 3, yaw: 90.5, world: world_the_end}\n");
        server.enable();
        // Sam holds both staff and VIP permissions and still lands on the Staff spawn, so staff is
        // chosen first; Dan, with neither, gets Spawn.
        Player staff = server.join("Sam", "spawnjoin.staff", "spawnjoin.vip");
        Player vip = server.join("Val", "spawnjoin.vip");
        Player player = server.join("Dan");
        // Scheduled tasks fall due at the clock plus their delay: after tick(3) the clock is 3 and
        // nothing has moved, and tick(1) brings it to 4, when all three teleports run.
        server.tick(3);
        assertFalse(out.toString().contains("teleported"));
        server.tick(1);
        assertEquals("world_the_end 3.0 80.0 3.0 yaw 90.5 pitch 0.0", staff.getLocation().toString());
        assertEquals("world_nether 2.0 70.0 2.0 yaw 0.0 pitch 0.0", vip.getLocation().toString());
        assertEquals("world 1.0 64.0 1.0 yaw 0.0 pitch 0.0", player.getLocation().toString());
    }

    @Test
    void joinEffectsFollowTheTeleport() throws Exception {
        // enable returns the plug-in, whose config is changed only in memory here and never saved.
        SpawnJoin plugin = (SpawnJoin) server.enable();
        plugin.getConfig().set("Spawn.world", "world");
        plugin.getConfig().set("JoinControl.clear-inventory-join", true);
        server.join("Dan");
        server.tick(4);
        // Dan's second join reports hasPlayedBefore, and the expected lines below show no firework
        // for it.
        server.join("Dan");
        server.tick(4);
        // An unknown sound name leaves Eve with no sound line and no error line.
        plugin.getConfig().set("Sounds.sound", "NO_SUCH_SOUND");
        server.join("Eve");
        server.tick(4);
        assertEquals("""
                [SpawnJoin] Enabling SpawnJoin v1.0
                Dan joined the game
                Dan teleported to world 0.0 0.0 0.0 yaw 0.0 pitch 0.0
                FIREWORK spawned at world 0.0 0.0 0.0 yaw 0.0 pitch 0.0
                Dan's inventory cleared
                Dan hears ENTITY_PLAYER_LEVELUP volume 1.0 pitch 1.0
                Dan joined the game
                Dan teleported to world 0.0 0.0 0.0 yaw 0.0 pitch 0.0
                Dan's inventory cleared
                Dan hears ENTITY_PLAYER_LEVELUP volume 1.0 pitch 1.0
                Eve joined the game
                Eve teleported to world 0.0 0.0 0.0 yaw 0.0 pitch 0.0
                FIREWORK spawned at world 0.0 0.0 0.0 yaw 0.0 pitch 0.0
                Eve's inventory cleared
                """, out.toString());
    }

    @Test
    void flyModeLetsOnlyFlymodePlayersFly() throws Exception {
        write("JoinControl: {perms-fly-mode: true}\n");
        server.enable();
        server.join("Fay", "spawnjoin.flymode");
        server.join("Nat");
        // No tick is run, so flight is granted during the join event itself; Nat, without
        // spawnjoin.flymode, gets no flight lines.
        assertEquals("""
                [SpawnJoin] Enabling SpawnJoin v1.0
                Fay joined the game
                Fay allow flight true
                Fay flying true
                Nat joined the game
                """, out.toString());
    }

    @Test
    void rouletteSendsEachPlayerAtOnceToASpawnThatIsSetByChance() throws Exception {
        write("JoinControl: {roulette-spawn: true}\nVIPSpawn: {x: 2, y: 70, z: 2, pitch: -7.5, world: world_nether}\n");
        server.enable();
        List<String> places = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Locations are read straight after join with no tick, so roulette teleports happen at
            // once.
            places.add(server.join("P" + i).getLocation().toString());
        }
        assertTrue(out.toString().contains("[SpawnJoin] RouletteSpawn mode enabled!"));
        assertTrue(places.contains("world_nether 2.0 70.0 2.0 yaw 0.0 pitch -7.5"));
        // This string is also where Server.join puts a new player, so it matches whether or not
        // that player was moved.
        assertTrue(places.contains("world 0.0 64.0 0.0 yaw 0.0 pitch 0.0"));
        // Exactly these two places occur, so no other spawn is picked.
        assertEquals(2, new HashSet<>(places).size());
    }

    @Test
    void spawnjoinShowsTheOptionsWithTheVersion() throws Exception {
        server.enable();
        // The command name matches plugin.yml ignoring case, and no arguments brings the options
        // list.
        server.command(server.join("Alice", "spawnjoin.admin"), "SpawnJoin");
        assertTrue(out.toString().endsWith("""
                to Alice: §8SpawnJoin Options : §cVersion 1.0
                to Alice: §e/SpawnJoin TP§8 <ARGS>
                to Alice: §e/SpawnJoin Set§8 <ARGS>
                to Alice: §eARG Examples: VIP - Staff - Default
                """));
    }

    @Test
    void setSavesThePlayersLocationAsThatSpawn() throws Exception {
        server.enable();
        Player alice = server.join("Alice", "spawnjoin.admin");
        alice.teleport(new Location(server.getWorld("world_nether"), 10.5, 64, -3.5, 90, 0));
        server.command(alice, "spawnjoin set VIP");
        // Saved keys come out in the order x, y, z, pitch, yaw, world, with the coordinates as
        // doubles.
        assertTrue(config().endsWith("VIPSpawn:\n  x: 10.5\n  y: 64.0\n  z: -3.5\n  pitch: 0.0\n  yaw: 90.0\n  world: world_nether\n"));
        assertTrue(out.toString().endsWith("""
                to Alice: §aVIP§0 >§6 Spawn Set Successfully.
                to Alice: §aVIP§0 >§6 VIPs Require the permission: §cspawnjoin.vip
                Alice hears BLOCK_ANVIL_LAND volume 10.0 pitch 1.0
                """));
    }

    @Test
    void tpGoesBackToTheSavedSpawnWithItsYawAndPitch() throws Exception {
        server.enable();
        Player alice = server.join("Alice", "spawnjoin.admin");
        alice.teleport(new Location(server.getWorld("world"), 1, 70, 2, 45.5f, 10));
        // A lowercase spawn name works for both set and tp, and the reply names it as Staff.
        server.command(alice, "spawnjoin set staff");
        alice.teleport(new Location(server.getWorld("world_the_end"), 0, 0, 0));
        server.command(alice, "spawnjoin tp staff");
        // Yaw 45.5 and pitch 10 from the set position come back with the teleport.
        assertEquals("world 1.0 70.0 2.0 yaw 45.5 pitch 10.0", alice.getLocation().toString());
        assertTrue(out.toString().endsWith("to Alice: §6Teleported to Staff spawn.\n"));
    }

    @Test
    void commandMistakesAndPlayersWithoutAdminChangeNothing() throws Exception {
        server.enable();
        Player alice = server.join("Alice", "spawnjoin.admin");
        Player bob = server.join("Bob");
        // Snapshot of the config written by enable, to prove none of the commands below change it.
        String config = config();
        // Only this failing tp prints anything; set without a name and both of Bob's commands, as
        // he lacks spawnjoin.admin, print nothing.
        server.command(alice, "spawnjoin tp default");
        server.command(alice, "spawnjoin set");
        server.command(bob, "spawnjoin set default");
        server.command(bob, "spawnjoin");
        assertEquals(config, config());
        assertEquals("[SpawnJoin] Enabling SpawnJoin v1.0\nAlice joined the game\nBob joined the game\n"
                + "to Alice: \u00a7cCould not teleport to Default spawn.\n", out.toString());
    }
}
