/*
 * Plays whole PaintWar games through the ConsoleTest console and checks the text it prints.
 * Covered: joining and leaving, the ready countdown, painting, several power-ups, the end of a
 * game with stats and prizes, admin start and stop, kicking and quitting, the stats commands and
 * arena rules. Each test builds arena "a" with arena() or game(), drives players and server ticks
 * with run, and matches substrings of the output. The id:data counts of the floor after a reset,
 * {1:0=100}, show the original floor, so lower counts of 1:0 mean painted blocks.
 */
package com.IxroTro.PaintWar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class GameTest extends ConsoleTest {
	/**
	 * The 10 by 10 floor of arena() at y 63, so the counts it prints add up to 100.
	 */
	private static final String FLOOR = "blocks 0 63 0 9 63 9";

	@Test
	public void joinSavesAndFreezes() {
		arena();
		run("a join", "b join", "c join", "d join", "a hold 1 5");
		// With three spawns the fourth join is refused as full, and a's second join is cancelled.
		String out = run("a /pw join a", "b /pw join a", "c /pw join a", "d /pw join a", "a /pw join a",
				"a kick Flying is not enabled on this server", "a move 4 64 4", "look a", "look b", "look c");
		assertTrue(out.contains("This arena is full!") && out.contains("already in an arena!\n* cancelled"));
		assertTrue(out.contains("inventory [], armour [AIR x1, AIR x1, AIR x1, AIR x1]"));
		// split gives two parts only when the text appears once, so each spawn holds exactly one
		// player, and a's move to 4 64 4 did not take it off its spawn.
		for (String spawn : new String[] { "1.5 64.0 1.5", "8.5 64.0 8.5", "1.5 64.0 8.5" }) {
			assertEquals(2, out.split(spawn).length);
		}
		out = run("a /pw leave", "look a", "look b");
		assertTrue(out.contains("[b] §8[§6PaintWar§8] §r§6a §aleft arena §6a§a. §8§l(§a§l2"));
		// After leaving, a is back at its saved place with its game mode, speed and held items.
		assertTrue(out.contains("a: at world 0.5 64.0 0.5, SURVIVAL, walk speed 0.2, effects [], hand STONE x5"));
		assertTrue(out.contains("You left arena"));
	}

	@Test
	public void readyStartsCountdown() {
		arena();
		String out = run("a join", "b join", "c join", "a /pw join a", "b /pw join a", "c /pw join a",
				"a chat ready", "a chat ready", "b chat hi");
		// The chat thread only cancels the word; the main thread takes it at the next tick.
		assertTrue(out.contains("[admin] <b> hi") && !out.contains("is ready in arena"));
		// A tick later, a's first ready is announced and the second gets an already reply; no
		// countdown starts yet.
		out = run("tick 200");
		assertTrue(out.contains("[b] §8[§6PaintWar§8] §r§6a §ais ready in arena §6a") && out.contains("already"));
		assertFalse(out.contains("starts in"));
		// Once b is ready too, the countdown runs from 5 to 1, a's move during it leaves a on a
		// spawn, and a's ready after Go! gets an already-running reply.
		out = run("b chat ready", "tick", "a move 3 64 3", "tick 100", "look a", "tick 1", "a chat ready", "tick");
		assertTrue(out.contains("starts in §65§e...") && out.contains("starts in §61§e..."));
		assertTrue(out.contains("at world 1.5 64.0 1.5") || out.contains("at world 8.5 64.0 8.5")
				|| out.contains("at world 1.5 64.0 8.5"));
		assertTrue(out.contains("[c] §8[§6PaintWar§8] §r§aGo!") && out.contains("already running"));
	}

	@Test
	public void walkingPaints() throws Exception {
		game("Speed");
		String out = run("a move 5 64 5", FLOOR, "b move 5 64 5", "b move 5 64 6", FLOOR);
		assertTrue(out.startsWith("{1:0=95, 35:"));
		// 85 original blocks remain and two colors hold 5 and 10 in either order, so 15 blocks
		// were painted.
		assertTrue(out.matches("(?s).*\\{1:0=85, 35:\\d+=(5|10), 35:\\d+=(5|10)}\n"));
	}

	@Test
	public void speed() throws Exception {
		game("Speed");
		// No item lies on the floor at first; after 200 ticks one can be picked up.
		String out = run("a pickup", "tick 200", "b pickup", "look b", "tick 99", "look b", "tick 1", "look b");
		assertTrue(out.startsWith("? no item") && out.contains("[a] §8[§6PaintWar§8] §r§6b §apicked up the power-up §6Speed"));
		// Speed lasts 100 ticks: 99 ticks later 1 tick is left, and one more tick ends it with a
		// message.
		assertTrue(out.contains("effects [SPEED 2 (100 ticks)]") && out.contains("effects [SPEED 2 (1 ticks)]"));
		assertTrue(out.contains("§6Speed §7of §6b §7has ended.\nb: at") && out.contains("effects [], hand null"));
	}

	@Test
	public void freeze() throws Exception {
		game("Freeze");
		String out = run("tick 200", "a pickup", "b move 4 64 4", "look b", "tick 60", "b move 4 64 4", "look b");
		assertTrue(out.contains("b: at world 4.0 64.0 4.0") && out.contains("§6Freeze §7of §6a §7has ended"));
		// Nothing before the end message shows b at 4 64 4, so the move during Freeze was undone.
		assertFalse(out.split("has ended")[0].contains("4.0 64.0 4.0"));
	}

	@Test
	public void colorBombs() throws Exception {
		game("ColorBombs");
		String out = run("a throw 5 64 5", "tick 200", "a pickup", "look a", "a throw 5 64 5", FLOOR, "look a");
		// Throwing needs a snowball; the pickup gives five, and one throw uses one and leaves 87
		// original blocks.
		assertTrue(out.startsWith("? a has no snowball") && out.contains("inventory [SNOW_BALL x5]"));
		assertTrue(out.contains("{1:0=87, 35:") && out.contains("inventory [SNOW_BALL x4]"));
	}

	@Test
	public void biggerBrush() throws Exception {
		game("BiggerBrush");
		String out = run("tick 200", "a pickup", "a move 4.5 64 4.5", FLOOR, "tick 100", "a move 4.5 64 5.5", FLOOR);
		assertTrue(out.contains("{1:0=82, 35:") && out.contains("§6BiggerBrush §7of §6a §7has ended"));
		// The count drops again from 82 to 77 after the power-up has ended, so painting goes on.
		assertTrue(out.contains("{1:0=77, 35:"));
	}

	@Test
	public void gameEndsWithWinnerStatsAndPrizes() throws Exception {
		// Joining both outputs lets assertFalse check that no winner is named before the last
		// tick.
		String out = game("Speed") + run("a move 4 64 4", "tick 1199", "look a");
		assertFalse(out.contains("won the game"));
		out = run("tick 1", "look a", "look b", FLOOR, "a pickup", "a /pw stats", "b /pw stats");
		// The game ends on the next tick; a painted 5 of the 100 blocks, shown as 5%.
		assertTrue(out.contains("Game overview of arena §6a§e:\n§r ") && out.contains("§e§la: §8§l5%"));
		assertTrue(out.contains("[admin] §8[§6PaintWar§8] §r§6a §awon the game in arena §6a§a!"));
		// The winner keeps its items and gains the prizes and a balance of 100; b gets no prize.
		assertTrue(out.contains("a: at world 0.5 64.0 0.5, SURVIVAL, walk speed 0.2, effects [], hand STONE x5, "
				+ "inventory [STONE x5, DIAMOND x1, WOOL:14 x2], armour [null, null, null, null], balance 100.0"));
		assertTrue(out.contains("b: at world 0.5 64.0 0.5") && out.contains("inventory [], armour [null, null, null, null], balance 0.0"));
		// The floor is back to 100 original blocks and no power-up item is left.
		assertTrue(out.contains("{1:0=100}\n? no item to pick up"));
		assertTrue(out.contains("Won: §6§l1") && out.contains("Lost: §4§l1"));
		assertEquals(1, YamlConfiguration.loadConfiguration(data("stats.yml")).getInt("a.Won"));
	}

	@Test
	public void startAndStop() throws Exception {
		arena();
		String out = run("a join", "b join", "admin /pw start a", "a /pw join a", "admin /pw stop a",
				"admin /pw start a", "b /pw join a", "admin /pw start a", "tick 30", "admin /pw stop a", "look a",
				"admin /pw stop a", "tick 2000");
		// One player cannot start a game, and stopping an idle arena is refused.
		assertTrue(out.contains("At least two players") && out.contains("is not running"));
		assertTrue(out.contains("[a] §8[§6PaintWar§8] §r§6admin §astarted the game") && out.contains("You started the game"));
		assertTrue(out.contains("[b] §8[§6PaintWar§8] §r§6admin §cstopped the game") && out.contains("You stopped the game"));
		// A game stopped 30 ticks after its start never says Go!, pays nothing and names no
		// winner.
		assertTrue(out.contains("a: at world 0.5 64.0 0.5") && !out.contains("Go!") && !out.contains("balance 100"));
		assertFalse(out.contains("won the game"));
		edit("arenas/a.yml", "Powerups.Enabled", false);
		out = run("a /pw join a", "b /pw join a", "admin /pw start a", "tick 1301", "look a");
		// With power-ups off and nobody moving, the game still ends within 1301 ticks with an
		// overview, but no winner and no money.
		assertTrue(out.contains("Game overview") && out.contains("a: at world 0.5 64.0 0.5") && out.contains("balance 0.0"));
		assertFalse(out.contains("won the game"));
	}

	@Test
	public void leaveQuitKick() throws Exception {
		arena();
		run("a join", "b join", "c join", "a /pw join a", "b /pw join a", "c /pw join a", "admin /pw start a", "tick 101");
		String out = run("c quit", "admin /pw players a", "admin /pw kick c", "admin /pw kick admin", "admin /pw kick b",
				"look a", "a /pw leave");
		// After c quits, a is told with the count, and the players list shows b in gray as not
		// ready.
		assertTrue(out.contains("[a] §8[§6PaintWar§8] §r§6c §aleft arena §6a§a. §8§l(§a§l2") && out.contains("§r §7➫ §7b"));
		// Kicking c fails once c is offline, and kicking admin fails as admin is not in an arena.
		assertTrue(out.contains("This player doesn't exist") && out.contains("This player is not in an arena"));
		// Kicking b leaves a alone and ends the game with an overview.
		assertTrue(out.contains("[b] §8[§6PaintWar§8] §r§cYou were kicked from arena §6a") && out.contains("Game overview"));
		assertTrue(out.contains("a: at world 0.5 64.0 0.5") && out.contains("balance 0.0") && out.contains("not in an arena"));
		YamlConfiguration stats = YamlConfiguration.loadConfiguration(data("stats.yml"));
		// Quitting a running game counts as a loss for c.
		assertEquals(1, stats.getInt("c.Lost"));
	}

	@Test
	public void statsAndTop() throws Exception {
		String out = run("a join", "a /pw stats", "a /pw stats b", "a /pw top");
		assertTrue(out.contains("found for you yet") && out.contains("for this player") && out.contains("No stats found yet"));
		edit("stats.yml", "alice.Won", 3);
		edit("stats.yml", "alice.Lost", 1);
		edit("stats.yml", "bob.Won", 1);
		edit("stats.yml", "bob.Lost", 2);
		run("reload");
		out = run("a join", "a /pw stats BO", "a /pw top", "a /pw top lost", "a /pw top wl", "a /pw top WL");
		// bob won 1 and lost 2, so his ratio is 1/2 = 0.5.
		assertTrue(out.contains("Stats of §6bob") && out.contains("W/L ratio: §b§l0.5"));
		assertTrue(out.contains("❶ §e§lalice: §a§l3\n§r §7❷ §e§lbob: §a§l1"));
		assertTrue(out.contains("❶ §e§lbob: §c§l2\n§r §7❷ §e§lalice: §c§l1"));
		// alice's ratio is 3/1 = 3.0, ahead of bob's 0.5.
		assertTrue(out.contains("❶ §e§lalice: §b§l3.0\n§r §7❷ §e§lbob: §b§l0.5"));
		// Upper-case WL is not accepted and gets the usage line.
		assertTrue(out.endsWith("§6/pw top [won/lost/wl]\n"));
	}

	@Test
	public void arenaRules() throws Exception {
		game("Jumping");
		// Damage is cancelled while DisableDamage keeps its default.
		assertEquals("* cancelled\n", run("a hurt"));
		edit("arenas/a.yml", "General.DisableDamage", false);
		String out = run("a /spawn", "a /pw help", "a hunger", "a hurt", "tick 200", "b pickup", "a fall", "a hurt",
				"b fall", "tick 100", "a fall", "a kick Flying is not enabled on this server", "look a");
		assertTrue(out.startsWith("[a] §8[§6PaintWar§8] §r§cCommands are not allowed in the arena!\n* cancelled\n"));
		assertTrue(out.contains("commands:") && out.contains("§6Jumping §7of §6b §7has ended"));
		// Five parts means four cancellations in all, and none comes after Jumping ends.
		assertEquals(5, out.split("\\* cancelled").length);
		assertFalse(out.substring(out.lastIndexOf("has ended")).contains("cancelled"));
		// Being kicked for flying takes a out of the game, which ends with an overview sent to b.
		assertTrue(out.endsWith("[b] §8[§6PaintWar§8] §r§eGame overview of arena §6a§e:\n? a is not online\n"));
	}
}
