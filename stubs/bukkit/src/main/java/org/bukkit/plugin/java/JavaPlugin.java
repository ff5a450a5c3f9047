// Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPlugin): the base of a plugin, with its description,
// data folder, config.yml and the resources of its own jar.
package org.bukkit.plugin.java;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File file;
	private File configFile;
	private FileConfiguration config;
	private Logger logger;

	/**
	 * Called by the plugin manager right after it creates the plugin.
	 */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
		this.configFile = new File(dataFolder, "config.yml");
		this.logger = new Logger(description.getName(), null) {
			@Override
			public void log(LogRecord record) {
				server.getConsoleSender().sendMessage("[" + description.getName() + "] " + record.getMessage()
						+ (record.getThrown() == null ? "" : ": " + record.getThrown()));
			}
		};
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/**
	 * @return true when the command was handled; false has the server send the command's usage
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public final Server getServer() {
		return server;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	/**
	 * @return plugins/<name>
	 */
	public final File getDataFolder() {
		return dataFolder;
	}

	/**
	 * @return the plugin's jar
	 */
	protected final File getFile() {
		return file;
	}

	public final Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Reads config.yml again, with the jar's config.yml as its defaults.
	 */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	/**
	 * Writes the jar's config.yml only when the data folder has none.
	 */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			saveResource("config.yml", false);
		}
	}

	/**
	 * Copies a resource of the jar into the data folder; an existing file stays unless replace.
	 */
	public void saveResource(String resourcePath, boolean replace) {
		InputStream in = getResource(resourcePath);
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + file);
		}
		File out = new File(dataFolder, resourcePath);
		try {
			if (out.exists() && !replace) {
				logger.warning("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
				return;
			}
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, e);
		}
	}

	/**
	 * @return the resource read from the plugin's own jar, or null when the jar has none
	 */
	public InputStream getResource(String filename) {
		try (JarFile jar = new JarFile(file)) {
			JarEntry entry = jar.getJarEntry(filename);
			return entry == null ? null : new ByteArrayInputStream(jar.getInputStream(entry).readAllBytes());
		} catch (IOException e) {
			return null;
		}
	}
}
