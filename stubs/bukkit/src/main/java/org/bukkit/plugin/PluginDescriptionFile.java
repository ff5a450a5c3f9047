// Stand-in for the Bukkit API (org.bukkit.plugin.PluginDescriptionFile): what a plugin's plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final String name;
	private final String main;
	private final String version;
	private final List<String> authors = new ArrayList<>();
	private final Map<String, Map<String, Object>> commands;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yaml = new Yaml().load(stream);
		// A missing name, main or version becomes the text "null" here, while Bukkit rejects such
		// a plugin.yml with InvalidDescriptionException.
		name = String.valueOf(yaml.get("name"));
		main = String.valueOf(yaml.get("main"));
		version = String.valueOf(yaml.get("version"));
		if (yaml.get("author") != null) {
			authors.add(yaml.get("author").toString());
		}
		if (yaml.get("authors") instanceof List<?> list) {
			list.forEach(author -> authors.add(author.toString()));
		}
		Object declared = yaml.get("commands");
		commands = declared instanceof Map ? (Map<String, Map<String, Object>>) declared : new LinkedHashMap<>();
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	public List<String> getAuthors() {
		return authors;
	}

	/**
	 * @return "name vversion", as the server names a plugin
	 */
	public String getFullName() {
		return name + " v" + version;
	}

	/**
	 * @return each command's name with its settings (aliases, usage)
	 */
	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
