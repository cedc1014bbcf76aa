package com.solvotia.SpawnJoin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpawnJoinTest {

    @TempDir
    File folder;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void start() {
        server = new Server(folder, new PrintStream(out, true));
    }

    String config() throws Exception {
        return Files.readString(new File(folder, "plugins/SpawnJoin/config.yml").toPath());
    }

    @Test
    void enablingOnAnEmptyFolderWritesTheDefaultConfig() throws Exception {
        server.enable();
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), config());
    }
}
