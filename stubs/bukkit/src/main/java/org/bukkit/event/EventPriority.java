// Stand-in for the Bukkit API (org.bukkit.event.EventPriority): listeners run in this order, LOWEST first, MONITOR last.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
