/*
 * Drives /pw commands through run, which takes console lines and returns the printed text, with a
 * player's messages reading "[name] message" as Player.sendMessage prints them. The tests cover
 * help pages, permission refusal, the language set in config.yml taking effect on /pw reload, and
 * a reload or stop putting players back with their place, inventory and floor restored.
 */
package com.IxroTro.PaintWar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PluginTest extends ConsoleTest {
	@Test
	public void helpPages() {
		String out = run("p join", "p /pw help", "p /pw help 3", "p /pw help x", "p /pw help 99", "p /pw");
		assertTrue(out.contains("/pw create <name>") && out.contains("/pw reload") && out.contains("(3/3)"));
		assertTrue(out.contains("not a valid number") && out.contains("help page doesn't exist"));
		assertTrue(out.contains("Invalid usage!\n§6/pw help [page]"));
	}

	@Test
	public void permissions() {
		// p lacks PaintWar.create, so create is refused while list still answers; granting the
		// node with perm below lets the same create through.
		String out = run("p join", "p /pw create a", "p /pw list");
		assertTrue(out.contains("You do not have permission"));
		assertTrue(out.contains("Arenas:"));
		assertTrue(run("p perm PaintWar.create", "p /pw create a").contains("Arena §6a §awas created"));
	}

	@Test
	public void reloadInGerman() throws Exception {
		edit("config.yml", "General.Language", "DE");
		assertTrue(run("admin join op", "admin /pw reload").contains("Konfiguration wurde neu geladen"));
		assertTrue(run("admin /pw remove x").contains("existiert nicht"));
		edit("config.yml", "General.Language", "XX");
		assertTrue(run("admin /pw reload", "admin /pw list").contains("Arenen"));
	}

	@Test
	public void disableSendsPlayersBackRestored() throws Exception {
		game("Speed");
		run("a move 2.5 64 2.5");
		String out = run("reload", "look a", "blocks 0 63 0 9 63 9", "a /pw join a", "admin /pw list");
		assertTrue(out.contains("[a] §8[§6PaintWar§8] §r§eThe plugin is reloading"));
		assertTrue(out.contains("a: at world 0.5 64.0 0.5, SURVIVAL") && out.contains("inventory [STONE x5]"));
		// {1:0=100} counts the 10 by 10 floor from 0,63,0 to 9,63,9 as 100 blocks of id 1 data 0,
		// the stone World gives below y 64.
		assertTrue(out.contains("{1:0=100}") && out.contains("You joined arena"));
		assertFalse(out.contains("Running"));
		assertTrue(run("stop").contains("[a] §8[§6PaintWar§8] §r§eThe plugin is reloading"));
		assertFalse(data("stats.yml").exists());
	}
}
