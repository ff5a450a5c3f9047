/*
 * Moves stored teleport settings to the current layout when the object is constructed, so creating
 * it does the whole job. The constructor reloads the teleports file and moves teleports out of the
 * main config if they are still there. It then fills in missing type and permission-required keys,
 * strips obsolete main-config keys and saves. Teleports live in TeleportN sections numbered from
 * 1, and a loc1.Y of 0, which is also what a missing key reads as, counts as no teleport.
 */
package com.wellaza.locationteleport;

import java.net.URL;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class UpdateManager
{
	@SuppressWarnings("unused")
	private URL feedUrl;
	@SuppressWarnings("unused")
	private String link, version;
	private LocationTeleport plugin;

	/*
	 * Call these private methods once inside the constructor
	 */
	protected UpdateManager(LocationTeleport plugin)
	{

		this.plugin = plugin;

		TeleportConfigFile teleportConfigFile = plugin.getTeleportConfigFile();
		teleportConfigFile.reloadConfig();
		// A nonzero Y for the first teleport in the main config means the teleports are still
		// stored there in the old layout.
		if (plugin.getConfig().getInt("Teleport1.loc1.Y") != 0)
		{
			updateToNewTeleportConfigFile();
		}
		
		// Only the first teleport with a set location is probed; if it lacks a type, every
		// teleport is checked and given the default.
		if (plugin.getTeleportConfigFile().getConfig().getString("Teleport" + firstTeleportTypeLocation() + ".type")==null) {
			addNewTypeToTeleports();
		}
		
		if (plugin.getTeleportConfigFile().getConfig().getString("Teleport" + firstTeleportTypeLocation() + ".permission-required")==null) {
			addNewPermissionBOOLToTeleports();
		}
		
		removeOldConfigKeys();
		teleportConfigFile.saveConfig();
		
	}
	
	private void addNewTypeToTeleports() {
		TeleportConfigFile teleportConfigFile = plugin.getTeleportConfigFile();
		int num = plugin.numberOfTeleports();
		for (int i = 1; i <= num; i++) {
			if (teleportConfigFile.getConfig().getString("Teleport" + i + ".type")==null) {
				teleportConfigFile.getConfig().set("Teleport" + i + ".type","location");
			}
		}
		teleportConfigFile.saveConfig();
	}
	
	private void addNewPermissionBOOLToTeleports() {
		TeleportConfigFile teleportConfigFile = plugin.getTeleportConfigFile();
		// Reloading here keeps the type defaults, because addNewTypeToTeleports saved them before
		// returning.
		teleportConfigFile.reloadConfig();
		int num = plugin.numberOfTeleports();
		for (int i = 1; i <= num; i++) {
			if (teleportConfigFile.getConfig().getString("Teleport" + i + ".permission-required")==null) {
				teleportConfigFile.getConfig().set("Teleport" + i + ".permission-required",false);
			}
		}
		teleportConfigFile.saveConfig();
	}

	
	private void removeOldConfigKeys()
	{
		removeConfigObjectAtPath("op-message");
		removeConfigObjectAtPath("teleport-messages");
	}
	
	private void removeConfigObjectAtPath(String path)
	{
		plugin.reloadConfig();
		try
		{
			// Calling length on the value turns a missing key into a NullPointerException.
			plugin.getConfig().getString(path).length();
		} catch (NullPointerException e)
		{
			return;
		} finally
		{
			// The finally block also runs after the return above, so the key is cleared and the
			// file saved in every case.
			plugin.getConfig().set(path, null);
			plugin.saveConfig();
		}
	}

	protected int firstTeleportTypeLocation()
	{
		int num = plugin.numberOfTeleports();

		for (int i = 1; i <= num; i++)
		{
			if (plugin.getTeleportConfigFile().getConfig().getInt("Teleport" + i + ".loc1.Y") != 0)
				return i;
		}
		// Example: with 3 teleports where Teleport1 has Y 0 and Teleport2 has Y 64, the result is
		// 2; if none has a nonzero Y, the count is returned, which is 0 when there are no
		// teleports.
		return num;
	}

	private void updateToNewTeleportConfigFile()
	{
		TeleportConfigFile teleportConfigFile = plugin.getTeleportConfigFile();

		FileConfiguration config = plugin.getConfig();

		teleportConfigFile.reloadConfig();

		int numberOfTeleportsInoldFile = 0;

		// Count the consecutive teleports stored in the old config file
		for (int ii = 1; ii < 9999999; ii++)
		{

			if (config.getInt("Teleport" + ii + ".loc1.Y") == 0)
			{
				numberOfTeleportsInoldFile = ii - 1;
				// Setting ii past the bound ends the loop; with Teleport1 and Teleport2 set and
				// Teleport3 missing, the count is 2.
				ii = 10000000;
			}
		}

		plugin.getLogger().info("NumberOfTeleportsInoldFile:" + numberOfTeleportsInoldFile);

		for (int ii = 1; ii <= numberOfTeleportsInoldFile; ii++)
		{
			teleportConfigFile.getConfig().set("Teleport" + ii + ".Direction", config.getString("Teleport" + ii + ".Direction"));

			teleportConfigFile.getConfig().set("Teleport" + ii + ".loc1.World", config.getString("Teleport" + ii + ".loc1.World"));
			teleportConfigFile.getConfig().set("Teleport" + ii + ".loc1.X", config.getInt("Teleport" + ii + ".loc1.X"));
			teleportConfigFile.getConfig().set("Teleport" + ii + ".loc1.Y", config.getInt("Teleport" + ii + ".loc1.Y"));
			teleportConfigFile.getConfig().set("Teleport" + ii + ".loc1.Z", config.getInt("Teleport" + ii + ".loc1.Z"));

			teleportConfigFile.getConfig().set("Teleport" + ii + ".loc2.World", config.getString("Teleport" + ii + ".loc2.World"));
			teleportConfigFile.getConfig().set("Teleport" + ii + ".loc2.X", config.getInt("Teleport" + ii + ".loc2.X"));
			teleportConfigFile.getConfig().set("Teleport" + ii + ".loc2.Y", config.getInt("Teleport" + ii + ".loc2.Y"));
			teleportConfigFile.getConfig().set("Teleport" + ii + ".loc2.Z", config.getInt("Teleport" + ii + ".loc2.Z"));

			// Removing the section from the main config completes the move; both files are written
			// only after the loop.
			config.set("Teleport" + ii, null);

			plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Moved " + ChatColor.BLUE + "Teleport" + ii + ChatColor.RED + " to teleports.yml");
		}

		teleportConfigFile.saveConfig();
		plugin.saveConfig();
	}

}
