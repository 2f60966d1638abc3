package com.IxroTro.PaintWar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/**
 * Runs the plug-in in the stand-in server, in a temporary folder, through its console.
 */
public abstract class ConsoleTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Everything the console prints is kept in memory, encoded as UTF-8.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	protected Console console;

	@Before
	public void start() throws IOException {
		// Autoflush pushes every printed line into the buffer at once.
		console = new Console(tmp.getRoot(), new PrintStream(out, true, "UTF-8"));
	}

	/** Runs the console lines and returns what they printed. */
	protected String run(String... lines) {
		// Cleared first, so each run returns only its own lines.
		out.reset();
		for (String line : lines) {
			console.run(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	protected File data(String name) {
		return new File(tmp.getRoot(), "plugins/PaintWar/" + name);
	}

	/** Sets a value in a file of the data folder; null removes it. */
	protected void edit(String file, String path, Object value) throws IOException {
		// A missing file loads as an empty configuration, and save creates it.
		YamlConfiguration c = YamlConfiguration.loadConfiguration(data(file));
		c.set(path, value);
		c.save(data(file));
	}

	/** Arena "a", ready to play: floor 0..9 at y 63, protection around it, three spawns; admin is an op. */
	protected String arena() {
		// The floor is 10 × 10 = 100 blocks; the protection box encloses it and the spawns at y
		// 64. Three spawns allow three players.
		return run("admin join op", "admin /pw create a", "admin /pw select a", "admin /pw wand",
				"admin left 0 63 0", "admin right 9 63 9", "admin /pw set floor", "admin left -2 60 -2",
				"admin right 11 70 11", "admin /pw set protection", "admin move 1.5 64 1.5",
				"admin /pw spawn add s1", "admin move 8.5 64 8.5", "admin /pw spawn add s2",
				"admin move 1.5 64 8.5", "admin /pw spawn add s3", "admin /pw edit");
	}

	/** Arena "a" with only the named power-up, and a game of a and b that has just begun. */
	protected String game(String powerup) throws IOException {
		arena();
		for (String p : new String[] { "InvertedControls", "Speed", "Slowness", "EmptyPaint", "ColorBombs",
				"Drunken", "TotalDarkness", "BigBlob", "BiggerBrush", "Freeze", "Jumping", "TinyBrush", "TinyBlobs" }) {
			// Removing every other power-up's settings leaves only the named one to drop.
			if (!p.equals(powerup)) {
				edit("arenas/a.yml", "Powerups.Settings." + p, null);
			}
		}
		// a holds five stone so its restored hand can be checked; 102 ticks carry the game through
		// its countdown.
		return run("a join", "b join", "a hold 1 5", "a /pw join a", "b /pw join a", "a chat ready", "b chat ready",
				"tick 102");
	}
}
