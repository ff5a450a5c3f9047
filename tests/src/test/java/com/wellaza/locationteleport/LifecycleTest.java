/*
 * Tests for what starting and stopping the plugin do to its data folder. A start writes a default
 * config.yml and teleports.yml. A config.yml an admin already has keeps its values and gains the
 * keys it lacks. Teleports kept in config.yml in the old layout are moved to teleports.yml. Files
 * are seeded with ServerRun.write before start.
 */
package com.wellaza.locationteleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Start and stop, and the upgrade of teleports kept in config.yml.
 */
class LifecycleTest {

	@TempDir
	Path folder;

	@Test
	void startWritesBothFilesAndRegistersTheListenerAndStopDisables() throws Exception {
		// No try-with-resources here, because stop() closes the server itself and returns what the
		// stop printed.
		ServerRun run = new ServerRun(folder, false);
		String start = run.start();
		assertTrue(start.contains("LocationTeleport v1.0 by Alex Sample has been enabled."), start);
		assertTrue(start.contains("Checking for update..."), start);
		YamlConfiguration config = run.yaml("config.yml");
		assertTrue(config.getBoolean("updater"));
		assertTrue(config.getBoolean("messages.teleport-messages.op-message"));
		assertFalse(config.getBoolean("messages.teleport-messages.broadcast-teleport-message"));
		assertTrue(Files.exists(run.data("teleports.yml")));

		run.run("join Alex", "op Alex", "as Alex /lt create 20 70 20 world");
		String moved = run.run("move Alex 0.5 64 0.5", "move Alex 1.5 64 0.5", "move Alex 0.5 64 0.5");
		// Landing at 20.5 70 20.5, the centre of the block 20 70 20, shows that stepping on the
		// source teleported the player, so the move listener is registered.
		assertTrue(moved.contains("Alex stands at world 20.5 70.0 20.5"), moved);

		assertTrue(run.stop().contains("LocationTeleport v1.0 is disabled"));
	}

	@Test
	void anExistingConfigKeepsItsValuesAndGainsTheMissingKeys() throws Exception {
		// The seeded config sets only updater to false.
		try (ServerRun run = new ServerRun(folder, false).write("config.yml", "updater: false\n")) {
			String start = run.start();
			// With the updater off, the start warns and does not check for an update.
			assertTrue(start.contains("The updater class is currently DISABLED. change updater in config.yml"), start);
			assertFalse(start.contains("Checking for update..."), start);
			YamlConfiguration config = run.yaml("config.yml");
			assertFalse(config.getBoolean("updater"));
			// Keys missing from the seeded file are added with their defaults.
			assertTrue(config.getBoolean("check-updates-on-start"));
			assertTrue(config.getBoolean("messages.permission-messages.no-permission-message"));
		}
	}

	@Test
	void teleportsKeptInConfigMoveToTeleportsFileAndOldKeysGo() throws Exception {
		// The old layout keeps the message flags at the top level and TeleportN sections beside
		// them. Here Teleport1 is duplex at X 1, and Teleport2 is simplex at X 2 with loc2 at Y 80
		// Z 9.
		String old = "op-message: true\nteleport-messages: true\nupdater: true\n";
		for (int n = 1; n <= 2; n++) {
			old += "Teleport" + n + ":\n  Direction: " + (n == 1 ? "duplex" : "simplex") + "\n"
					+ "  loc1: {World: world, X: " + n + ", Y: 64, Z: 0}\n  loc2: {World: world, X: " + n + ", Y: 80, Z: 9}\n";
		}
		try (ServerRun run = new ServerRun(folder, false).write("config.yml", old)) {
			String start = run.start();
			assertTrue(start.contains("Moved Teleport1 to teleports.yml") && start.contains("Moved Teleport2 to teleports.yml"), start);

			YamlConfiguration teleports = run.yaml("teleports.yml");
			// Each moved entry gains type location and permission-required false.
			assertEquals("location", teleports.getString("Teleport2.type"));
			assertEquals("simplex", teleports.getString("Teleport2.Direction"));
			assertEquals("false", teleports.getString("Teleport1.permission-required"));
			assertEquals(9, teleports.getInt("Teleport2.loc2.Z"));
			YamlConfiguration config = run.yaml("config.yml");
			// The old section and the old top-level keys are removed, and the nested key takes
			// their place.
			assertNull(config.get("Teleport1"));
			assertNull(config.get("op-message"));
			assertNull(config.get("teleport-messages"));
			assertTrue(config.getBoolean("messages.teleport-messages.op-message"));

			String list = run.run("join Alex", "op Alex", "as Alex /lt list");
			// The moved Teleport2 lists with X:2 from the loop's n = 2.
			assertTrue(list.contains("Teleport2 (simplex) between X:2 Y:64 Z:0 World:world and X:2 Y:80 Z:9 World:world"), list);
		}
	}
}
