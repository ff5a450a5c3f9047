// Stand-in for the Bukkit API (org.bukkit.World): a world is known by its name.
package org.bukkit;

public interface World {

	String getName();
}
