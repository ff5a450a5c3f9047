// Stand-in for the Bukkit API (org.bukkit.plugin.PluginManager): loads the plugin jars, keeps the plugins by
// name, registers listeners and calls events.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private static final Logger LOG = Logger.getLogger("Minecraft");

	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * Loads every jar in the folder through one class loader, so that each plugin sees the
	 * classes of the others. A jar that cannot be loaded is reported and skipped.
	 */
	public void loadPlugins(File directory) throws IOException {
		File[] jars = directory.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null) {
			return;
		}
		Arrays.sort(jars);
		List<URL> urls = new ArrayList<>();
		for (File jar : jars) {
			urls.add(jar.toURI().toURL());
		}
		ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());
		for (File jar : jars) {
			try (JarFile jarFile = new JarFile(jar); InputStream yml = jarFile.getInputStream(jarFile.getJarEntry("plugin.yml"))) {
				PluginDescriptionFile description = new PluginDescriptionFile(yml);
				JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
				plugin.init(server, description, new File(directory, description.getName()), jar);
				plugins.put(description.getName(), plugin);
			} catch (Exception | LinkageError e) {
				LOG.log(Level.SEVERE, "Could not load " + jar, e);
			}
		}
	}

	/**
	 * @return the loaded plugin of that name, or null
	 */
	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<JavaPlugin> getPlugins() {
		return plugins.values();
	}

	/**
	 * Registers each method of the listener that carries @EventHandler and takes one event, with
	 * the HandlerList that the event class hands out from its static getHandlerList.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation == null || method.getParameterCount() != 1
					|| !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				continue;
			}
			try {
				HandlerList handlers = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
				handlers.register(new HandlerList.Handler(annotation.priority(), listener, method));
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(plugin.getDescription().getName() + " registered an event without getHandlerList: " + method, e);
			}
		}
	}

	/**
	 * Runs the event's listeners by priority, LOWEST first and MONITOR last. A listener that throws
	 * is reported and the others still run.
	 */
	public void callEvent(Event event) {
		for (HandlerList.Handler handler : event.getHandlers().getHandlers()) {
			try {
				handler.method().invoke(handler.listener(), event);
			} catch (InvocationTargetException e) {
				LOG.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
