// Stand-in for the update checker that Bukkit plugins copy into their own package. It asks, at once, the file
// feed at the address in the system property updater.url (a file, or a loopback http address), which stands in
// for the plugin site's feed: a JSON list of the project's files, newest last, each with a name carrying its
// version ("LocationTeleport v2.0"), a release type, a game version and a download address (relative to the
// feed, or absolute).
package com.wellaza.locationteleport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Updater {

	public enum UpdateType {
		/** Downloads a newer file into the server's update folder. */
		DEFAULT,
		/** Only checks whether a newer file exists. */
		NO_DOWNLOAD
	}

	public enum UpdateResult {
		SUCCESS, NO_UPDATE, UPDATE_AVAILABLE, FAIL_FEED, FAIL_DOWNLOAD
	}

	public enum ReleaseType {
		ALPHA, BETA, RELEASE
	}

	private UpdateResult result;
	private String latestName;
	private ReleaseType latestType;
	private String latestGameVersion;

	/**
	 * Checks the feed and, with DEFAULT, downloads a newer file into plugins/update under the name
	 * of the plugin's own jar.
	 *
	 * @param id the project's number on the plugin site; the feed address already names the project
	 * @param file the plugin's jar
	 * @param announce whether to log the download
	 */
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		String feed = System.getProperty("updater.url");
		URL feedUrl;
		JsonObject latest;
		try {
			feedUrl = new URL(feed);
			try (Reader reader = new InputStreamReader(feedUrl.openStream(), StandardCharsets.UTF_8)) {
				JsonArray files = JsonParser.parseReader(reader).getAsJsonArray();
				latest = files.get(files.size() - 1).getAsJsonObject();
			}
			latestName = latest.get("name").getAsString();
			latestType = ReleaseType.valueOf(latest.get("releaseType").getAsString().toUpperCase(Locale.ROOT));
			latestGameVersion = latest.get("gameVersion").getAsString();
		} catch (IOException | RuntimeException e) {
			plugin.getLogger().warning("Could not read the update feed at " + feed + ": " + e);
			result = UpdateResult.FAIL_FEED;
			return;
		}
		if (!isNewer(latestName.substring(latestName.lastIndexOf(" v") + 2), plugin.getDescription().getVersion())) {
			result = UpdateResult.NO_UPDATE;
		} else if (type == UpdateType.NO_DOWNLOAD) {
			result = UpdateResult.UPDATE_AVAILABLE;
		} else {
			File target = new File(plugin.getServer().getUpdateFolderFile(), file.getName());
			try (InputStream in = new URL(feedUrl, latest.get("downloadUrl").getAsString()).openStream()) {
				target.getParentFile().mkdirs();
				Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				result = UpdateResult.SUCCESS;
				if (announce) {
					plugin.getLogger().info("Downloaded " + latestName + " to " + target);
				}
			} catch (IOException e) {
				plugin.getLogger().warning("Could not download " + latestName + ": " + e);
				result = UpdateResult.FAIL_DOWNLOAD;
			}
		}
	}

	/**
	 * Compares the versions number by number, a missing number counting as 0: 2.0 is above 1.9,
	 * and 1.10 above 1.9.
	 */
	private static boolean isNewer(String latest, String current) {
		int[] a = numbers(latest);
		int[] b = numbers(current);
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? a[i] : 0;
			int y = i < b.length ? b[i] : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int[] numbers(String version) {
		return Arrays.stream(version.split("\\D+")).filter(part -> !part.isEmpty()).mapToInt(Integer::parseInt).toArray();
	}

	public UpdateResult getResult() {
		return result;
	}

	public String getLatestName() {
		return latestName;
	}

	public ReleaseType getLatestType() {
		return latestType;
	}

	public String getLatestGameVersion() {
		return latestGameVersion;
	}
}
