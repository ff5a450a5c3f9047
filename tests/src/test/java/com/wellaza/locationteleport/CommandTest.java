/*
 * Tests for the /lt commands, sent as console lines on behalf of an operator player. They check
 * the printed replies and the YAML files that are saved. Each test gets a new server in its own
 * temporary folder: it is started before the test and closed after it, so teleport numbers start
 * again at 1.
 */
package com.wellaza.locationteleport;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static com.wellaza.locationteleport.ServerRun.assertHas;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The /lt commands an admin types, with Alex an operator.
 */
class CommandTest {

	@TempDir
	Path folder;
	/**
	 * This field is shared by the hooks and the test that runs between them.
	 */
	ServerRun run;

	@BeforeEach
	void start() throws Exception {
		// Passing false means WorldEdit is not installed.
		run = new ServerRun(folder, false);
		run.start();
		run.run("join Alex", "op Alex");
	}

	@AfterEach
	void stop() {
		run.close();
	}

	@Test
	void infoAndHelp() {
		assertHas(run.run("as Alex /lt"), "[Alex] LocationTeleport v1.0 By Alex Sample:",
				"[Alex] type /lt help for a list of commands");
		// The full command name gives the same command as its short alias.
		assertHas(run.run("as Alex /LocationTeleport help"), "[Alex] LocationTeleport(lt) v.1.0 commands:",
				"[Alex] /lt create loc1 saves your current location", "[Alex] /lt delete <number> deletes a Teleport",
				"[Alex] /lt updater on(or 'off') turns on(or off) the updater class", "[Alex] Example: /lt updater off");
	}

	@Test
	void createToCoordinatesDuplexOrSimplexAndUnknownWorld() {
		// The form is x y z world, with an optional direction that defaults to duplex. The source
		// is where the player stands, 0 64 0 after joining, and the destination is printed with
		// decimals.
		assertHas(run.run("as Alex /lt create 20 70 -20 world"),
				"[Alex] Created Teloport1 (duplex) between X:0 Y:64 Z:0 and X:20.0 Y:70.0 Z:-20.0 in world:world");
		// "d" is taken as duplex; "simplex" and "s" both give simplex.
		assertHas(run.run("as Alex /lt create 1 2 3 world_nether d"), "[Alex] Created Teloport2 (duplex)");
		assertHas(run.run("as Alex /lt create 1 2 3 world_the_end simplex"),
				"[Alex] Created Teloport3 (simplex) between X:0 Y:64 Z:0 and X:1.0 Y:2.0 Z:3.0 in world:world_the_end");
		// An unknown world lists the loaded worlds and saves nothing, so the later list counts 3.
		assertHas(run.run("as Alex /lt create 1 2 3 mars s"), "[Alex] World:mars does not exist",
				"[Alex] Currently active worlds:\n[Alex] world\n[Alex] world_nether\n[Alex] world_the_end\n[Alex] Try Again.");
		assertHas(run.run("as Alex /lt create 1 2 3 mars"), "[Alex] World:mars does not exist");
		assertHas(run.run("as Alex /lt list"), "Currently 3 teleports exist:");
	}

	@Test
	void createFromLoc1AndLoc2() {
		assertHas(run.run("as Alex /lt create loc2"), "[Alex] Not saved! You need to perform /lt create loc1 first");
		assertHas(run.run("as Alex /lt create loc1"), "[Alex] Current location was saved temporary as 'loc1'");
		// The loc2 position -3.5 65 7.2 is printed as X:-3 Y:65 Z:7.
		assertHas(run.run("move Alex -3.5 65 7.2", "as Alex /lt create loc2"),
				"[Alex] Created Teloport1 (duplex) between X:0 Y:64 Z:0 and X:-3 Y:65 Z:7 in world:world");
		// A completed create uses up loc1, so a second loc2 is refused.
		assertHas(run.run("as Alex /lt create loc2"), "Not saved!");

		assertHas(run.run("as Alex /lt create loc1 s"), "Teleport will be using 'simplex' (ONLY one direction)");
		// loc1 was given s, but loc2 was given d, and the result is duplex: the direction given
		// with loc2 wins.
		assertHas(run.run("move Alex 9 64 9", "as Alex /lt create loc2 d"), "[Alex] Created Teloport2 (duplex)");
		run.run("as Alex /lt create loc1");
		// loc1 with no direction followed by loc2 with s gives simplex.
		assertHas(run.run("as Alex /lt create loc2 s"), "[Alex] Created Teloport3 (simplex)");
		run.run("as Alex /lt create loc1 duplex");
		// A direction given only on loc1 is still used when loc2 gives none.
		assertHas(run.run("as Alex /lt create loc2"), "[Alex] Created Teloport4 (duplex)");
	}

	@Test
	void listShowsEachTeleport() {
		assertHas(run.run("as Alex /lt list"), "[Alex] Currently 0 teleports exist:");
		run.run("as Alex /lt create 5 6 7 world_nether s", "move Alex 3 64 3", "as Alex /lt create 8 9 10 world");
		// "teleports" gives the same listing as "list". Each line shows both ends with their
		// worlds.
		assertHas(run.run("as Alex /lt teleports"), "[Alex] Currently 2 teleports exist:",
				"[Alex] Teleport1 (simplex) between X:0 Y:64 Z:0 World:world and X:5 Y:6 Z:7 World:world_nether",
				"[Alex] Teleport2 (duplex) between X:3 Y:64 Z:3 World:world and X:8 Y:9 Z:10 World:world");
	}

	@Test
	void deleteRenumbersTheLaterOnes() throws Exception {
		run.run("as Alex /lt create 1 70 1 world", "as Alex /lt create 2 70 2 world s", "as Alex /lt create 3 70 3 world");
		assertHas(run.run("as Alex /lt delete 2"), "[Alex] Teleport2 deleted");
		// The old Teleport3, which was duplex with its far end at 3 70 3, is now Teleport2.
		assertHas(run.run("as Alex /lt list"), "Currently 2 teleports exist:",
				"[Alex] Teleport2 (duplex) between X:0 Y:64 Z:0 World:world and X:3 Y:70 Z:3 World:world");
		// The renumbering is also saved: teleports.yml has no Teleport3 key left.
		assertFalse(run.read("teleports.yml").contains("Teleport3"));
		assertHas(run.run("as Alex /lt delete 3"), "[Alex] Teleport3 does not exist");
		assertHas(run.run("as Alex /lt delete x"), "[Alex] To many or wrong arguments.", "* /lt delete all to delete all Teleports");
		// "all" deletes them in order and reports each one.
		assertHas(run.run("as Alex /lt delete all"), "[Alex] Teleport1 deleted\n[Alex] Teleport2 deleted");
		assertHas(run.run("as Alex /lt list"), "Currently 0 teleports exist:");
	}

	@Test
	void updaterOnAndOff() {
		// The setting is written to config.yml at once, as the next line checks.
		assertHas(run.run("as Alex /lt updater off"), "[Alex] updater is now turned off. Changes will take affect on next /reload.");
		assertFalse(run.yaml("config.yml").getBoolean("updater"));
		assertHas(run.run("as Alex /lt update"), "[Alex] Couldn't update! updater is turned off. do /lt updater on");
		assertHas(run.run("as Alex /lt updater on"), "[Alex] updater is now turned on.");
		assertTrue(run.yaml("config.yml").getBoolean("updater"));
		assertHas(run.run("as Alex /lt updater maybe"), "[Alex] Command: /lt updater\n[Alex] To many/few or wrong arguments.",
				"[Alex] * /lt updater on to turn the updater class on", "[Alex] * /lt updater off to turn the updater class off");
		// An extra argument is refused and the setting stays on.
		assertHas(run.run("as Alex /lt updater on now"), "[Alex] To many arguments");
		assertTrue(run.yaml("config.yml").getBoolean("updater"));
	}

	@Test
	void guardsPermissionConsoleAndArguments() {
		run.run("join Bob");
		assertHas(run.run("as Bob /lt list"), "[Bob] You don't have permission");
		// Granting the admin node alone is enough without being an operator.
		run.run("perm Bob LocationTeleport.admin");
		assertHas(run.run("as Bob /lt list"), "[Bob] Currently 0 teleports exist:");

		// A line without "as" is typed at the console, which is refused together with the usage.
		assertHas(run.run("lt list"), "Command must be executed by a player\nUsage: /lt [help | list | create");

		assertHas(run.run("as Alex /lt create somewhere"), "[Alex] Command: /LocationTeleport create",
				"[Alex] To many or to few arguments.");
		assertHas(run.run("as Alex /lt create 1 2 3 world sideways"), "To many or to few arguments.");
		// A coordinate that is not a number falls through to the usage text.
		assertHas(run.run("as Alex /lt create x 2 3 world"), "[Alex] Usage: /lt [help | list | create");
		assertHas(run.run("as Alex /lt delete 1 2"), "[Alex] To many arguments");
		assertHas(run.run("as Alex /lt update now"), "[Alex] To many arguments");
		assertHas(run.run("as Alex /lt fly"), "[Alex] Usage: /lt [help | list");
		// None of the refused creates above saved a teleport.
		assertHas(run.run("as Alex /lt list"), "Currently 0 teleports exist:");
	}
}
