/*
 * Starts the plugin in a test server against an update feed named by the updater.url system
 * property, then checks the start log, the /lt notice, the /lt update reply and what lands in
 * plugins/update. Each test sets the property before building its ServerRun, and the after-each
 * hook clears it.
 */
package com.wellaza.locationteleport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static com.wellaza.locationteleport.ServerRun.assertHas;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The update check at start, the notice of /lt and /lt update, against the feed in stubs/updates
 * or one of the test's own.
 */
class UpdaterTest {

	/**
	 * The updates.dir property must be set when the class loads, since Path.of rejects null.
	 */
	static final Path UPDATES = Path.of(System.getProperty("updates.dir"));
	/**
	 * Start-log form of the notice; the in-game form below splits it into three prefixed lines.
	 */
	static final String NOTICE = "Found another version! The latest RELEASE version on bukkit/curse is LocationTeleport v2.0."
			+ " Do /lt update to update to:LocationTeleport v2.0 for CraftBukkit CB 1.7.9-R0.2";

	@TempDir
	Path folder;

	@AfterEach
	void forgetTheFeed() {
		// System properties are JVM-wide, so without this a later test would still see the
		// previous feed.
		System.clearProperty("updater.url");
	}

	@Test
	void aNewerFileIsAnnouncedAndDownloaded() throws Exception {
		System.setProperty("updater.url", UPDATES.resolve("files.json").toUri().toString());
		try (ServerRun run = new ServerRun(folder, false)) {
			assertHas(run.start(), "Checking for update...\n" + NOTICE);
			assertHas(run.run("join Alex", "op Alex", "as Alex /lt"), "[Alex] LocationTeleport v1.0 By Alex Sample:",
					"[Alex] type /lt help for a list of commands", "[Alex] Found another version! \n"
							+ "[Alex] The latest RELEASE version on bukkit/curse is LocationTeleport v2.0\n"
							+ "[Alex] Do /lt update to update to:LocationTeleport v2.0 for CraftBukkit CB 1.7.9-R0.2");
			assertHas(run.run("as Alex /lt update"), "[Alex] SUCCESS\n[Alex] LocationTeleport v2.0 will be enabled on next reload");
			// The new jar is saved as LocationTeleport.jar, whatever name the feed gives it, and
			// must match byte for byte.
			assertArrayEquals(Files.readAllBytes(UPDATES.resolve("LocationTeleport-2.0.jar")),
					Files.readAllBytes(folder.resolve("plugins/update/LocationTeleport.jar")));
		}
	}

	@Test
	void noNewerFileGivesNoUpdateAndNoNotice() throws Exception {
		// The feed's only entry has the running version, v1.0, so nothing counts as newer.
		Path feed = Files.writeString(folder.resolve("feed.json"), "[{\"name\": \"LocationTeleport v1.0\", \"releaseType\": \"release\","
				+ " \"gameVersion\": \"CB 1.7.9\", \"downloadUrl\": \"LocationTeleport-1.0.jar\"}]");
		System.setProperty("updater.url", feed.toUri().toString());
		try (ServerRun run = new ServerRun(folder, false)) {
			assertFalse(run.start().contains("Found another version!"));
			String info = run.run("join Alex", "op Alex", "as Alex /lt");
			assertFalse(info.contains("Found another version!"), info);
			assertHas(run.run("as Alex /lt update"), "[Alex] NO_UPDATE");
			// No update folder is created when there is nothing to fetch.
			assertFalse(Files.exists(folder.resolve("plugins/update")));
		}
	}

	@Test
	void withoutAFeedThePluginStartsAndTheUpdateFails() throws Exception {
		// No feed property is set, and the config turns off the start check.
		try (ServerRun run = new ServerRun(folder, false).write("config.yml", "check-updates-on-start: false\n")) {
			String start = run.start();
			assertHas(start, "LocationTeleport v1.0 by Alex Sample has been enabled.");
			assertFalse(start.contains("Checking for update..."), start);
			assertHas(run.run("join Alex", "op Alex", "as Alex /lt update"), "[Alex] FAIL_FEED");
			// The plugin keeps serving commands after the failed update.
			assertHas(run.run("as Alex /lt list"), "Currently 0 teleports exist:");
		}
	}
}
