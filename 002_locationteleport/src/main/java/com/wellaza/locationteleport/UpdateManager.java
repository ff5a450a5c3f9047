/*
 * Moves teleport entries out of the plugin's main config into the separate teleport config file.
 * The constructor runs the move only when the main config still has a nonzero Teleport1.loc1.Y.
 * The move then counts the consecutive entries, copies each entry's direction, worlds and
 * coordinates, removes it from the main config, and saves both files at the end.
 */
package com.wellaza.locationteleport;

import java.net.URL;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class UpdateManager {
	
	 private LocationTeleport plugin;
	 private URL feedUrl;
	 private String version, link;

	 public UpdateManager(LocationTeleport plugin) {
	  this.plugin = plugin;
	  // A first teleport stored at Y 0 reads the same as a missing one, so no migration happens.
	  if (plugin.getConfig().getInt("Teleport1.loc1.Y") != 0){
		  updateToNewTeleportConfigFile();
	  }
	 }
	 
	 public void updateToNewTeleportConfigFile(){
		 TeleportConfigFile teleportConfigFile = plugin.getTeleportConfigFile();
		 FileConfiguration oldConfig = plugin.getConfig();
		 // Reloading first means the copied keys are set on the teleport file's contents as loaded
		 // from disk.
		 teleportConfigFile.reloadConfig();
		 int NumberOfTeleportsInoldFile = 0;
		 // Missing keys read as 0, so counting stops at the first gap: with Teleport1 to 3 present
		 // and Teleport4 absent, the count is 3, and any entries after the gap stay behind.
		 for(int i=1; i<9999999; i++){
			 if(!(oldConfig.getInt("Teleport" + i + ".loc1.Y") != 0)){
				 //first missing teleport found, so all before it are the ones to copy over
				 NumberOfTeleportsInoldFile = i-1;
				 // Setting i past the bound ends the loop after this pass.
				 i = 10000000;  //to break this loop
			 }
		 }
		 plugin.getLogger().info("NumberOfTeleportsInoldFile:" + NumberOfTeleportsInoldFile);
		 
		 for(int i=1; i<=NumberOfTeleportsInoldFile; i++){
			 teleportConfigFile.getConfig().set("Teleport" + i + ".Direction",        oldConfig.getString("Teleport" + i + ".Direction"));
			 
			 teleportConfigFile.getConfig().set("Teleport" + i + ".loc1.World",        oldConfig.getString("Teleport" + i + ".loc1.World"));
			 // Coordinates are read with getInt, so they are written as whole numbers.
			 teleportConfigFile.getConfig().set("Teleport" + i + ".loc1.X",            oldConfig.getInt("Teleport" + i + ".loc1.X"));
			 teleportConfigFile.getConfig().set("Teleport" + i + ".loc1.Y",            oldConfig.getInt("Teleport" + i + ".loc1.Y"));
			 teleportConfigFile.getConfig().set("Teleport" + i + ".loc1.Z",            oldConfig.getInt("Teleport" + i + ".loc1.Z"));
			 
			 teleportConfigFile.getConfig().set("Teleport" + i + ".loc2.World",        oldConfig.getString("Teleport" + i + ".loc2.World"));
			 teleportConfigFile.getConfig().set("Teleport" + i + ".loc2.X",            oldConfig.getInt("Teleport" + i + ".loc2.X"));
			 teleportConfigFile.getConfig().set("Teleport" + i + ".loc2.Y",            oldConfig.getInt("Teleport" + i + ".loc2.Y"));
			 teleportConfigFile.getConfig().set("Teleport" + i + ".loc2.Z",            oldConfig.getInt("Teleport" + i + ".loc2.Z"));
			 
			 
			 
			 //after it's copied over to teleports.yml, delete it from the old config
			 oldConfig.set("Teleport" + i, null);
			 // The removal above only changes the in-memory config until it is saved below.
			 plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Moved " + ChatColor.BLUE + "Teleport" + i + ChatColor.RED + " to teleports.yml");
		 }
		 
		 //when it's done copying everything, save the teleports file and the old config, to save the deletions
		 teleportConfigFile.saveConfig();
		 // Saving the main config writes the removals to disk.
		 plugin.saveConfig();
	 }
	 
}
