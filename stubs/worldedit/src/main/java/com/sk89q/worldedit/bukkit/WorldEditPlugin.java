// Stand-in for the WorldEdit plugin: //pos1 and //pos2 mark the block a player stands in as the corners of his
// selection; getSelection gives the cuboid between them.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.bukkit.selections.Selection;

public class WorldEditPlugin extends JavaPlugin {

	/**
	 * Per player name, the corner blocks: index 0 set by //pos1, 1 by //pos2.
	 */
	private final Map<String, Location[]> corners = new HashMap<>();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player player)) {
			sender.sendMessage("Only a player can select a region.");
			return true;
		}
		int index = command.getName().equals("/pos1") ? 0 : 1;
		Location at = player.getLocation();
		Location block = new Location(at.getWorld(), Math.floor(at.getX()), Math.floor(at.getY()), Math.floor(at.getZ()));
		corners.computeIfAbsent(player.getName(), name -> new Location[2])[index] = block;
		player.sendMessage((index == 0 ? "First" : "Second") + " position set to (" + (int) block.getX() + ", "
				+ (int) block.getY() + ", " + (int) block.getZ() + ").");
		return true;
	}

	/**
	 * @return the player's cuboid, or null until both corners are set in one world
	 */
	public Selection getSelection(Player player) {
		Location[] set = corners.get(player.getName());
		if (set == null || set[0] == null || set[1] == null
				|| !set[0].getWorld().getName().equals(set[1].getWorld().getName())) {
			return null;
		}
		return new Selection(set[0].getWorld(), set[0], set[1]);
	}
}
