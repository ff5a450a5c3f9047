// Stand-in for the Bukkit API (org.bukkit.Server): the members the plugin and the stand-ins call.
package org.bukkit;

import java.io.File;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();

	/**
	 * @return the loaded world of that name, or null
	 */
	World getWorld(String name);

	List<World> getWorlds();

	CommandSender getConsoleSender();

	/**
	 * @return the folder that downloaded plugin updates go to, plugins/update
	 */
	File getUpdateFolderFile();

	/**
	 * Sends the message to every player and to the console.
	 */
	void broadcastMessage(String message);
}
