// Stand-in for the Bukkit API (org.bukkit.event.Cancellable): an event that a listener may stop.
package org.bukkit.event;

public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
