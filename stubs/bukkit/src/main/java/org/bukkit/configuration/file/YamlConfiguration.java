// Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfiguration): a configuration kept as YAML,
// read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		Map<String, Object> values = valuesToSave();
		return values.isEmpty() ? "" : new Yaml(options).dump(values);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) {
		// A top level that is not a map, such as a bare scalar, gives an empty configuration here,
		// while Bukkit's loadFromString throws InvalidConfigurationException.
		Object loaded = new Yaml().load(contents);
		root = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
	}

	/**
	 * @return the file's configuration; an empty one when the file is missing or unreadable
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
		} catch (NoSuchFileException e) {
			// a missing file is an empty configuration
		} catch (IOException | RuntimeException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try (reader) {
			StringWriter contents = new StringWriter();
			reader.transferTo(contents);
			config.loadFromString(contents.toString());
		} catch (IOException | RuntimeException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load configuration from stream", e);
		}
		return config;
	}
}
