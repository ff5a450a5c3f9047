/*
 * Tests for stepping onto a location teleport: both ways for duplex, one way for simplex, facing
 * and messages set by the config, the permission-required flag and cancelling through
 * TeleportEvent. withTeleport builds the shared setup. Some tests edit teleports.yml or config.yml
 * on disk during a run, and the moves after the edit follow the new contents.
 */
package com.wellaza.locationteleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static com.wellaza.locationteleport.ServerRun.assertHas;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Stepping onto a location teleport, permission-required and TeleportEvent.
 */
class TeleportTest {

	@TempDir
	Path folder;

	/**
	 * Alex, an operator, makes Teleport1 from 0 64 0 to 10 64 -7 (the example in the README).
	 */
	private ServerRun withTeleport(String config, String direction) throws Exception {
		ServerRun run = new ServerRun(folder, false);
		// With null the plugin writes its default config on start.
		if (config != null) {
			run.write("config.yml", config);
		}
		run.start();
		// loc1 is the join position 0 64 0. loc2 is set at 10.3 64 -7.6 while facing yaw 90. The
		// player then walks off to 5 64 5 facing yaw 45, so the next step onto either end is a new
		// arrival. An empty direction gives the default.
		run.run("join Alex", "op Alex", "as Alex /lt create loc1 " + direction, "move Alex 10.3 64 -7.6 world 90 0",
				"as Alex /lt create loc2", "move Alex 5 64 5 world 45 0");
		return run;
	}

	@Test
	void duplexLeadsBothWaysCentredKeepingTheFacingAndFall() throws Exception {
		try (ServerRun run = withTeleport(null, "")) {
			run.run("move Alex 0.5 70 5");
			// Coming down from y 70 adds fall distance, which the teleport must reset to 0. The
			// player lands at the block centre of loc2: 10.3 becomes 10.5 and -7.6 becomes -7.5,
			// and keeps the current yaw 45.
			String there = run.run("move Alex 0.9 64 0.2");
			assertHas(there, "[Alex] You were teleported via Teleport1 to X:10.5 Y:64.0 Z:-7.5 in world:world",
					"Alex stands at world 10.5 64.0 -7.5 yaw 45.0 pitch 0.0");
			assertEquals(0, run.server.getPlayer("Alex").getFallDistance());
			// With the default config only the player is told; no broadcast is sent.
			assertFalse(there.contains("was teleported ("), there);

			// The point 10.2 -7.9 is the landing block itself, so it does not send the player
			// back. Stepping off to x 12 and back does.
			assertFalse(run.run("move Alex 10.2 64 -7.9").contains("teleported"));
			run.run("move Alex 12 64 -7.9");
			assertHas(run.run("move Alex 10.2 64 -7.9"), "Alex stands at world 0.5 64.0 0.5 yaw 45.0");
		}
	}

	@Test
	void simplexLeadsFromLoc1Only() throws Exception {
		try (ServerRun run = withTeleport(null, "s")) {
			// On a simplex teleport, standing on loc2 does nothing and only loc1 leads on.
			assertHas(run.run("move Alex 10.5 64 -7.5"), "Alex stands at world 10.5 64.0 -7.5");
			assertHas(run.run("move Alex 0.5 64 0.5"), "Alex stands at world 10.5 64.0 -7.5");
		}
	}

	@Test
	void aTeleportInAWorldNotLoadedLeavesTheOthersWorking() throws Exception {
		try (ServerRun run = withTeleport(null, "")) {
			// A Teleport1 in the unloaded world "gone" is put in front, and the real one is
			// renamed Teleport2. Stepping on loc1 still works.
			run.write("teleports.yml", "Teleport1: {type: location, loc1: {World: gone, Y: 64}, loc2: {World: gone, Y: 64}}\n"
					+ run.read("teleports.yml").replace("Teleport1:", "Teleport2:"));
			assertHas(run.run("move Alex 0.5 64 0.5"), "Alex stands at world 10.5 64.0 -7.5");
		}
	}

	@Test
	void rememberedFacingAndMessagesFollowConfig() throws Exception {
		String config = "direction:\n  remember-directions: true\nmessages:\n  teleport-messages:\n"
				+ "    op-message: false\n    broadcast-teleport-message: true\n";
		try (ServerRun run = withTeleport(config, "")) {
			run.run("join Bob");
			String moved = run.run("move Alex 0.5 64 0.5");
			// With remembered facing on, the player arrives with the yaw 90 saved at loc2. The
			// broadcast reaches each player, then comes as an unprefixed line.
			assertHas(moved, "Alex stands at world 10.5 64.0 -7.5 yaw 90.0 pitch 0.0", "[Alex] Alex was teleported (1)",
					"[Bob] Alex was teleported (1)\nAlex was teleported (1)");
			assertFalse(moved.contains("You were teleported"), moved);
			// Going back lands with yaw 0, the facing saved at loc1.
			assertHas(run.run("move Alex 11 64 -7.5", "move Alex 10.5 64 -7.5"), "Alex stands at world 0.5 64.0 0.5 yaw 0.0 pitch 0.0");
		}
	}

	@Test
	void permissionRequiredNeedsTheTeleportsNode() throws Exception {
		try (ServerRun run = withTeleport(null, "")) {
			run.write("teleports.yml", run.read("teleports.yml").replace("permission-required: false", "permission-required: true"));
			// The second player first stands off the teleport so that the next move is a step onto
			// it.
			run.run("join Bob", "move Bob 2 64 2");
			String refused = run.run("move Bob 0.5 64 0.5");
			assertHas(refused, "[Bob] You don't have permission to teleport through this Teleport", "Bob stands at world 0.5 64.0 0.5");
			// The refusal does not add the hint naming the needed node.
			assertFalse(refused.contains("You will need the permission"), refused);
			assertHas(run.run("move Alex 0.5 64 0.5"), "Alex stands at world 10.5 64.0 -7.5");

			// With the no-permission message turned off, the refused step prints only the move
			// line.
			run.write("config.yml", run.read("config.yml").replace("no-permission-message: true", "no-permission-message: false"));
			run.run("move Bob 2 64 2");
			String silent = run.run("move Bob 0.5 64 0.5");
			assertEquals("Bob stands at world 0.5 64.0 0.5 yaw 0.0 pitch 0.0\n", silent);

			// The per-teleport node is lt.teleport followed by the teleport's number.
			run.run("perm Bob lt.teleport.1", "move Bob 2 64 2");
			assertHas(run.run("move Bob 0.5 64 0.5"), "Bob stands at world 10.5 64.0 -7.5");
		}
	}

	/**
	 * Cancels every TeleportEvent and keeps what it saw.
	 */
	public static class Canceller implements Listener {
		/**
		 * These are the events seen, in the order they fired.
		 */
		final List<TeleportEvent> seen = new ArrayList<>();

		@EventHandler
		public void onTeleport(TeleportEvent event) {
			seen.add(event);
			event.setCancelled(true);
		}
	}

	@Test
	void aCancelledTeleportEventStopsTheTeleport() throws Exception {
		try (ServerRun run = withTeleport(null, "")) {
			Canceller canceller = new Canceller();
			// The listener is registered under the LocationTeleport plugin.
			run.server.getPluginManager().registerEvents(canceller, run.server.getPluginManager().getPlugin("LocationTeleport"));
			String moved = run.run("join Bob", "move Bob 3 64 3", "move Bob 0.5 64 0.5", "move Alex 0.5 64 0.5");
			// Only the operator gets the admin notice of the cancel, and both players stay on
			// loc1.
			assertHas(moved, "Bob stands at world 0.5 64.0 0.5", "[Alex] Teleport Event was cancelled. (admin message)",
					"Alex stands at world 0.5 64.0 0.5");
			assertFalse(moved.contains("[Bob] Teleport Event was cancelled."), moved);
			// One event fires for each player's step, so the second one is the operator's. Its
			// source and destination are the block centres 0.5 and 10.5.
			assertEquals(2, canceller.seen.size());
			TeleportEvent event = canceller.seen.get(1);
			assertEquals("Alex", event.getPlayer().getName());
			assertEquals(0.5, event.getSourceLocation().getX());
			assertEquals(10.5, event.getDestination().getX());
		}
	}
}
