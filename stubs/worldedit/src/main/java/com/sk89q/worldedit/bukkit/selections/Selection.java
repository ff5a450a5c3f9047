// Stand-in for WorldEdit's Selection: a cuboid region of one world, known by its two opposite corner blocks.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public class Selection {

	private final World world;
	private final Location a;
	private final Location b;

	/**
	 * @param a one corner block, b the opposite one, both in the world
	 */
	public Selection(World world, Location a, Location b) {
		this.world = world;
		this.a = a;
		this.b = b;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * @return a new location at the block with the lowest coordinates on each axis
	 */
	public Location getMinimumPoint() {
		return new Location(world, Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
	}

	/**
	 * @return a new location at the block with the highest coordinates on each axis
	 */
	public Location getMaximumPoint() {
		return new Location(world, Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
	}
}
