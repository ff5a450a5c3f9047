package com.wellaza.locationteleport;

import java.net.URL;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Migrates stored settings once, at construction: old teleports move to teleports.yml, missing
 * keys get defaults, and obsolete keys are removed.
 */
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
	protected UpdateManager(LocationTeleport callingClass)
	{

		plugin = callingClass;

		TeleportConfigFile config2 = plugin.getTeleportConfigFile();
		config2.reloadConfig();
		// A nonzero Y for Teleport1 in the main config means teleports still use the old layout; a
		// Y of 0 counts as absent.
		if (plugin.getConfig().getInt("Teleport1.loc1.Y") != 0)
		{
			updateToNewTeleportConfigFile();
		}
		
		// Only one teleport is probed; if it lacks a type, every teleport missing one gets
		// "location".
		String value = plugin.getTeleportConfigFile().getConfig().getString("Teleport" + firstTeleportTypeLocation() + ".type");
		if (value==null) {
			addNewTypeToTeleports();
		}
		
		String value2 = plugin.getTeleportConfigFile().getConfig().getString("Teleport" + firstTeleportTypeLocation() + ".permission-required");
		if (value2==null) {
			addNewPermissionBOOLToTeleports();
		}
		
		removeOldConfigKeys();
		config2.saveConfig();
		
	}
	
	private void addNewTypeToTeleports() {
		TeleportConfigFile config2 = plugin.getTeleportConfigFile();
		int num = plugin.numberOfTeleports();
		for (int i = 1; i <= num; i++) {
			String value = config2.getConfig().getString("Teleport" + i + ".type"); 
			if (value==null) {
				config2.getConfig().set("Teleport" + i + ".type","location");
			}
		}
		config2.saveConfig();
	}
	
	private void addNewPermissionBOOLToTeleports() {
		TeleportConfigFile config2 = plugin.getTeleportConfigFile();
		config2.reloadConfig();
		int num = plugin.numberOfTeleports();
		for (int i = 1; i <= num; i++) {
			String value = config2.getConfig().getString("Teleport" + i + ".permission-required"); 
			if (value==null) {
				config2.getConfig().set("Teleport" + i + ".permission-required",false);
			}
		}
		config2.saveConfig();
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
			String text = plugin.getConfig().getString(path);
			// Throws when the key is absent, but finally still runs after that return, so the key
			// is cleared and saved either way.
			text.length();
		} catch (NullPointerException e)
		{
			return;
		} finally
		{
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
		// With no match this is the last index, or 0 when there are no teleports.
		return num;
	}

	private void updateToNewTeleportConfigFile()
	{
		TeleportConfigFile config2 = plugin.getTeleportConfigFile();

		FileConfiguration config = plugin.getConfig();

		config2.reloadConfig();

		int numberOfTeleportsInoldFile = 0;

		// Count the consecutive teleports stored in the old config file
		for (int ii = 1; ii < 9999999; ii++)
		{

			// Counting stops at the first teleport whose loc1.Y reads 0: with Teleport1 to 3 set
			// and Teleport4 missing, the count is 3.
			if (config.getInt("Teleport" + ii + ".loc1.Y") == 0)
			{
				numberOfTeleportsInoldFile = ii - 1;
				ii = 10000000;
			}
		}

		plugin.getLogger().info("NumberOfTeleportsInoldFile:" + numberOfTeleportsInoldFile);

		for (int ii = 1; ii <= numberOfTeleportsInoldFile; ii++)
		{
			config2.getConfig().set("Teleport" + ii + ".Direction", config.getString("Teleport" + ii + ".Direction"));

			config2.getConfig().set("Teleport" + ii + ".loc1.World", config.getString("Teleport" + ii + ".loc1.World"));
			config2.getConfig().set("Teleport" + ii + ".loc1.X", config.getInt("Teleport" + ii + ".loc1.X"));
			config2.getConfig().set("Teleport" + ii + ".loc1.Y", config.getInt("Teleport" + ii + ".loc1.Y"));
			config2.getConfig().set("Teleport" + ii + ".loc1.Z", config.getInt("Teleport" + ii + ".loc1.Z"));

			config2.getConfig().set("Teleport" + ii + ".loc2.World", config.getString("Teleport" + ii + ".loc2.World"));
			config2.getConfig().set("Teleport" + ii + ".loc2.X", config.getInt("Teleport" + ii + ".loc2.X"));
			config2.getConfig().set("Teleport" + ii + ".loc2.Y", config.getInt("Teleport" + ii + ".loc2.Y"));
			config2.getConfig().set("Teleport" + ii + ".loc2.Z", config.getInt("Teleport" + ii + ".loc2.Z"));

			// The old entry is dropped only after its values are copied; nothing reaches disk
			// until both saves below.
			config.set("Teleport" + ii, null);

			plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Moved " + ChatColor.BLUE + "Teleport" + ii + ChatColor.RED + " to teleports.yml");
		}

		config2.saveConfig();
		plugin.saveConfig();
	}

}
