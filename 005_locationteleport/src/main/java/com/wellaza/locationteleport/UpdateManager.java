/*
 * Migrates stored plugin data when the UpdateManager is constructed. Teleports in the main config
 * are copied into the separate teleports file and removed from the main config. Teleports lacking
 * a type are then marked "location", and two obsolete top-level keys are deleted. The migration
 * saves the main config before removeConfigObjectAtPath reloads it, so the reload does not discard
 * the moved data.
 */
package com.wellaza.locationteleport;

import java.net.URL;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class UpdateManager {

    private LocationTeleport plugin;

    private URL feedUrl;
    private String version;
    private String link;

    protected UpdateManager(LocationTeleport plugin) {
        this.plugin = plugin;
        // A non-zero Y for Teleport1 in the main config marks the old layout; migration removes
        // that section, so later starts skip this.
        if (plugin.getConfig().getInt("Teleport1.loc1.Y")!=0) {
            updateToNewTeleportConfigFile();
        }
        // Only the teleport picked by firstTeleportTypeLocation is checked; if it has no type,
        // every teleport missing one gets "location".
        if (plugin.getTeleportConfigFile().getConfig().getString("Teleport"+firstTeleportTypeLocation()+".type")==null) {
            addNewTypeToTeleports();
        }
        removeOldConfigKeys();
    }

    private void addNewTypeToTeleports() {
        TeleportConfigFile teleportConfigFile = plugin.getTeleportConfigFile();
        int n = plugin.numberOfTeleports();
        // Teleports are read as numbered 1 to numberOfTeleports, and existing types are kept.
        for (int x=1; x<=n; x++) {
            if (plugin.getTeleportConfigFile().getConfig().getString("Teleport"+x+".type")==null) {
                teleportConfigFile.getConfig().set("Teleport"+x+".type", "location");
            }
        }
        teleportConfigFile.saveConfig();
    }

    private void removeOldConfigKeys() {
        removeConfigObjectAtPath("op-message");
        removeConfigObjectAtPath("teleport-messages");
    }

    private void removeConfigObjectAtPath(String path) {
        // Reloading first drops any unsaved in-memory changes to the main config.
        plugin.reloadConfig();
        // A missing value throws here; the finally block clears the path and saves in both cases
        try {
            plugin.getConfig().getString(path).length();
        }
        catch(NullPointerException e) {
            return;
        }
        finally {
            plugin.getConfig().set(path, null);
            plugin.saveConfig();
        }
    }

    /**
     * Returns the lowest teleport number with a non-zero loc1.Y, or numberOfTeleports when none
     * has one.
     */
    protected int firstTeleportTypeLocation() {
        int n = plugin.numberOfTeleports();
        for (int x=1; x<=n; x++) {
            if (plugin.getTeleportConfigFile().getConfig().getInt("Teleport"+x+".loc1.Y")!=0) {
                return x;
            }
        }
        return n;
    }

    private void updateToNewTeleportConfigFile() {
        TeleportConfigFile teleportConfigFile = plugin.getTeleportConfigFile();
        FileConfiguration oldConfig = plugin.getConfig();
        teleportConfigFile.reloadConfig();

        // Count the teleports stored in the old config until the first missing one
        int n = 0;
        // Setting x past the bound ends the loop; with Teleport1 to 3 present and Teleport4
        // missing, n = 3, and a missing Teleport1 gives n = 0. A Y of exactly 0 counts as missing.
        for (int x=1; x<9999999; x++) {
            if (oldConfig.getInt("Teleport"+x+".loc1.Y")==0) {
                n = x-1;
                x=10000000;
            }
        }

        plugin.getLogger().info("NumberOfTeleportsInoldFile:"+n);
        for (int x=1; x<=n; x++) {
            teleportConfigFile.getConfig().set("Teleport"+x+".Direction", oldConfig.getString("Teleport"+x+".Direction"));
            teleportConfigFile.getConfig().set("Teleport"+x+".loc1.World", oldConfig.getString("Teleport"+x+".loc1.World"));
            teleportConfigFile.getConfig().set("Teleport"+x+".loc1.X", oldConfig.getInt("Teleport"+x+".loc1.X"));
            teleportConfigFile.getConfig().set("Teleport"+x+".loc1.Y", oldConfig.getInt("Teleport"+x+".loc1.Y"));
            teleportConfigFile.getConfig().set("Teleport"+x+".loc1.Z", oldConfig.getInt("Teleport"+x+".loc1.Z"));
            teleportConfigFile.getConfig().set("Teleport"+x+".loc2.World", oldConfig.getString("Teleport"+x+".loc2.World"));
            teleportConfigFile.getConfig().set("Teleport"+x+".loc2.X", oldConfig.getInt("Teleport"+x+".loc2.X"));
            teleportConfigFile.getConfig().set("Teleport"+x+".loc2.Y", oldConfig.getInt("Teleport"+x+".loc2.Y"));
            teleportConfigFile.getConfig().set("Teleport"+x+".loc2.Z", oldConfig.getInt("Teleport"+x+".loc2.Z"));
            // Clearing the old section after copying stops the main config from being migrated
            // again.
            oldConfig.set("Teleport"+x, null);
            plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED+"Moved "+ChatColor.BLUE+"Teleport"+x+ChatColor.RED+" to teleports.yml");
        }
        teleportConfigFile.saveConfig();
        plugin.saveConfig();
    }
}
