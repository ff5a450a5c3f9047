// Stand-in for the Bukkit API (org.bukkit.Bukkit): the static server holder, with the members the plugin calls.
package org.bukkit;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Set by the host when it starts, as a Bukkit server does.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
