// Stand-in for the Bukkit API (org.bukkit.configuration.file.FileConfigurationOptions): copyDefaults alone.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	private boolean copyDefaults;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	/**
	 * With true, the defaults become part of the configuration, so saving writes them.
	 */
	public FileConfigurationOptions copyDefaults(boolean value) {
		this.copyDefaults = value;
		return this;
	}
}
