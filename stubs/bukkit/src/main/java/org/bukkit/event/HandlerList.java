// Stand-in for the Bukkit API (org.bukkit.event.HandlerList): the listeners of one event class, in priority order.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HandlerList {

	/**
	 * One registered listener method.
	 */
	public record Handler(EventPriority priority, Listener listener, Method method) {
	}

	private static final List<HandlerList> ALL = new ArrayList<>();

	private final List<Handler> handlers = new ArrayList<>();

	public HandlerList() {
		synchronized (ALL) {
			ALL.add(this);
		}
	}

	public synchronized void register(Handler handler) {
		handlers.add(handler);
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	public synchronized List<Handler> getHandlers() {
		return new ArrayList<>(handlers);
	}

	/**
	 * Forgets every listener of every event, as the server does when it stops.
	 */
	public static void unregisterAll() {
		synchronized (ALL) {
			for (HandlerList list : ALL) {
				synchronized (list) {
					list.handlers.clear();
				}
			}
		}
	}
}
