package com.wellaza.locationteleport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file of its own in the plugin's data folder, such as teleports.yml, handled the way
 * JavaPlugin handles config.yml: the jar's file of the same name gives the defaults.
 */
public class TeleportConfigFile {

	private final JavaPlugin plugin;
	private final String fileName;
	private final File configFile;
	private FileConfiguration fileConfiguration;

	public TeleportConfigFile(JavaPlugin plugin, String fileName) {
		this.plugin = plugin;
		this.fileName = fileName;
		this.configFile = new File(plugin.getDataFolder(), fileName);
	}

	public void reloadConfig() {
		fileConfiguration = YamlConfiguration.loadConfiguration(configFile);
		InputStream defaults = plugin.getResource(fileName);
		if (defaults != null) {
			fileConfiguration.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
	}

	public FileConfiguration getConfig() {
		if (fileConfiguration == null) {
			reloadConfig();
		}
		return fileConfiguration;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			plugin.getLogger().log(Level.SEVERE, "Could not save " + configFile, e);
		}
	}

	/**
	 * Writes the jar's file only when the data folder has none.
	 */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			plugin.saveResource(fileName, false);
		}
	}
}
