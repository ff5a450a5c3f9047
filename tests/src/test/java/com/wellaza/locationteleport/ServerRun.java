package com.wellaza.locationteleport;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.server.StandInServer;

/**
 * The stand-in server in a temporary folder, with the built plugin jar (and WorldEdit's, when
 * asked) in plugins/, driven by console lines as the README shows.
 */
class ServerRun implements AutoCloseable {

	final Path folder;
	final StandInServer server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private int read;

	ServerRun(Path folder, boolean withWorldEdit) throws IOException {
		this.folder = folder;
		Path plugins = Files.createDirectories(folder.resolve("plugins"));
		Files.copy(Path.of(System.getProperty("plugin.jar")), plugins.resolve("LocationTeleport.jar"));
		if (withWorldEdit) {
			Files.copy(Path.of(System.getProperty("worldedit.jar")), plugins.resolve("WorldEdit.jar"));
		}
		server = new StandInServer(folder.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	/**
	 * Writes a file of the plugin's data folder before the server starts, as an admin would.
	 */
	ServerRun write(String file, String contents) throws IOException {
		Files.createDirectories(data(file).getParent());
		Files.writeString(data(file), contents);
		return this;
	}

	/**
	 * @return what the start printed
	 */
	String start() throws IOException {
		server.start();
		return output();
	}

	/**
	 * @return what the lines printed
	 */
	String run(String... lines) {
		for (String line : lines) {
			server.runLine(line);
		}
		return output();
	}

	/**
	 * Fails unless the output holds each of the lines.
	 */
	static void assertHas(String output, String... lines) {
		for (String line : lines) {
			assertTrue(output.contains(line), () -> "no '" + line + "' in:\n" + output);
		}
	}

	Path data(String file) {
		return folder.resolve("plugins/LocationTeleport").resolve(file);
	}

	/**
	 * @return the data file as the plugin would load it, without its defaults
	 */
	YamlConfiguration yaml(String file) {
		return YamlConfiguration.loadConfiguration(data(file).toFile());
	}

	String read(String file) throws IOException {
		return Files.readString(data(file));
	}

	private String output() {
		String all = out.toString(StandardCharsets.UTF_8);
		String fresh = all.substring(read);
		read = all.length();
		return fresh;
	}

	/**
	 * Stops the server; returns what the stop printed.
	 */
	@Override
	public void close() {
		server.stop();
	}

	String stop() {
		close();
		return output();
	}
}
