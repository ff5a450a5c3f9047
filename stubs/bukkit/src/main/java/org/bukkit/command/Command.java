// Stand-in for the Bukkit API (org.bukkit.command.Command): a command that a plugin declares in its plugin.yml.
package org.bukkit.command;

public class Command {

	private final String name;
	private final String usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	/**
	 * @return the name declared in plugin.yml, whichever alias was typed
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the usage text, "/<command>" where the label typed belongs
	 */
	public String getUsage() {
		return usage;
	}
}
