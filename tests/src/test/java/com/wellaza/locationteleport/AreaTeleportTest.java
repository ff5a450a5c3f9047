/*
 * Tests for area teleports made from a WorldEdit selection: creating one, and walking into one.
 * Each test starts a new server in its own temporary folder through ServerRun. The two corners are
 * set with //pos1 and //pos2 where the player stands. /lt create areaTeleport then takes its
 * destination from where the player is when it is typed.
 */
package com.wellaza.locationteleport;

import static com.wellaza.locationteleport.ServerRun.assertHas;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Area teleports from a WorldEdit selection: creating one and walking into one.
 */
class AreaTeleportTest {

	@TempDir
	Path folder;

	/**
	 * Alex selects the blocks from -6 64 -4 to 2 66 1 in world, then stands at 100.7 70 -20.3 in
	 * world_nether.
	 */
	private static String selectAndCreate(ServerRun run) {
		// The corners are set at -5.5 64 -3.2 and 2.5 66 1.5 in world, which are the blocks -6 64
		// -4 and 2 66 1. A move that names no world keeps the current one. The create is typed
		// from world_nether.
		return run.run("move Alex -5.5 64 -3.2 world", "as Alex //pos1", "move Alex 2.5 66 1.5", "as Alex //pos2",
				"move Alex 100.7 70 -20.3 world_nether", "as Alex /lt create areaTeleport");
	}

	@Test
	void createFromTheSelection() throws Exception {
		try (ServerRun run = new ServerRun(folder, true)) {
			run.start();
			run.run("join Alex", "op Alex");
			assertHas(run.run("as Alex /lt create areaTeleport"), "[Alex] No WorldEdit selection available");
			// The first corner is in world and the second in world_nether, so there is no usable
			// selection, and the reply adds the hint to select a region.
			assertHas(run.run("as Alex //pos1", "move Alex 0.5 64 0.5 world_nether", "as Alex //pos2", "as Alex /lt create areaTeleport"),
					"[Alex] No WorldEdit selection available", "[Alex] You need to select a region with WorldEdit.");
			// The destination 100.7 70 -20.3 is printed without its fractions, as 100 70 -20.
			assertHas(selectAndCreate(run), "[Alex] Created AreaTeleport1 from Area Min Location World:world,  X:-5 Y:64 Z:-3"
					+ " Max Location X:2 Y:66 Z:1 To location X:100 Y:70 Z:-20 World:world_nether");
			assertTrue(run.read("teleports.yml").contains("type: area"));
		}
	}

	@Test
	void withoutWorldEditTheCreateSaysItIsRequired() throws Exception {
		// Passing false copies no WorldEdit jar into plugins.
		try (ServerRun run = new ServerRun(folder, false)) {
			run.start();
			assertHas(run.run("join Alex", "op Alex", "as Alex /lt create areaTeleport"), "[Alex] WorldEdit plugin REQUIRED.");
		}
	}

	@Test
	void walkingIntoTheAreaLeadsToItsDestinationInItsWorld() throws Exception {
		try (ServerRun run = new ServerRun(folder, true)) {
			run.start();
			// A location teleport is made first, so deleting number 1 leaves the area teleport
			// alone, and the list shows it renumbered as AreaTeleport1.
			run.run("join Alex", "op Alex", "as Alex /lt create 40 64 40 world");
			selectAndCreate(run);
			assertHas(run.run("as Alex /lt delete 1"), "Teleport1 deleted");
			assertHas(run.run("as Alex /lt list"), "[Alex] Currently 1 teleports exist:\n[Alex] AreaTeleport1 from Area");

			run.run("join Bob");
			// The next three moves each miss the area on one axis: x -6.5 is below -6, x 3.1 is
			// beyond block 2, and y 67 is above 66.
			assertHas(run.run("move Bob -6.5 64 -3.5"), "Bob stands at world -6.5 64.0 -3.5");
			assertHas(run.run("move Bob 3.1 64 -3.5"), "Bob stands at world 3.1 64.0 -3.5");
			assertHas(run.run("move Bob 2.9 67 -3.5"), "Bob stands at world 2.9 67.0 -3.5");
			// Inside the area the player lands at the block centre of the saved destination, 100.5
			// 70 -20.5, in world_nether.
			assertHas(run.run("move Bob -5.5 64 -3.5"), "Bob stands at world_nether 100.5 70.0 -20.5");
			// The same coordinates in world_nether are outside the area's world, so the player
			// does not move.
			assertHas(run.run("move Bob -5.5 64 -3.5"), "Bob stands at world_nether -5.5 64.0 -3.5");
			// The point 2.9 66 1.9 is in the maximum corner block, which counts as inside.
			assertHas(run.run("move Bob 2.9 66 1.9 world"), "Bob stands at world_nether 100.5 70.0 -20.5");
		}
	}
}
