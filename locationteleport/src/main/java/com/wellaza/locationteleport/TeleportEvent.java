/*
 * Carries a player with a source and a destination location as a Bukkit event that listeners can
 * cancel. The locations are set at construction, and afterwards only the cancelled flag changes.
 */
package com.wellaza.locationteleport;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class TeleportEvent extends Event implements Cancellable
{
	
	/**
	 * One list is shared by every instance, and Bukkit reads it through the static getHandlerList,
	 * so both getters must return this same object.
	 */
	private static final HandlerList handlers = new HandlerList();
	private boolean cancelled;
	private Player player;
	private Location sourceLocation;
	private Location destination;
	
	public TeleportEvent(Player player, Location sourceLocation, Location destination)
	{
		this.player = player;
		this.destination = destination;
		this.sourceLocation = sourceLocation;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}

	public Player getPlayer()
	{
		return player;
	}

	public Location getDestination()
	{
		return destination;
	}
	
	public Location getSourceLocation()
	{
		return sourceLocation;
	}
	
	public HandlerList getHandlers()
	{
		return handlers;
	}

	/**
	* @return The static handler list
	*/
	public static HandlerList getHandlerList()
	{
		return handlers;
	}	
}
