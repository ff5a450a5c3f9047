// Stand-in for the Bukkit API (org.bukkit.entity.Player): the members the plugin and the WorldEdit stand-in call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	String getName();

	boolean isOp();

	/**
	 * @return true for an operator, or when the permission was granted to the player
	 */
	boolean hasPermission(String permission);

	/**
	 * @return a copy of where the player stands
	 */
	Location getLocation();

	boolean teleport(Location location);

	void setFallDistance(float distance);
}
