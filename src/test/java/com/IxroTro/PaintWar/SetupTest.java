/*
 * Exercises arena setup as the op admin: creating, selecting and removing arenas, wand positions,
 * floor and spawns, readiness checks, listing and block protection. Each test sends console lines
 * through run and searches the returned text, where "* cancelled" marks a cancelled action and a
 * blocks line prints counts per id and data, such as {1:0=100} for 100 stone blocks.
 */
package com.IxroTro.PaintWar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SetupTest extends ConsoleTest {
	@Test
	public void createRemoveSelect() {
		// Arena1 then arena1 gives "already exists" and ARENA1 selects it, so names match ignoring
		// case, while the file keeps the first spelling, arenas/Arena1.yml.
		String out = run("admin join op", "admin /pw create Arena1", "admin /pw create arena1", "admin /pw select ARENA1");
		assertTrue(out.contains("Arena §6Arena1 §awas created") && out.contains("already exists"));
		assertTrue(out.contains("Arena §6Arena1 §ais now selected") && data("arenas/Arena1.yml").exists());
		out = run("admin /pw remove arena1", "admin /pw select Arena1", "admin /pw check");
		assertTrue(out.contains("Arena §6Arena1 §awas removed") && out.contains("doesn't exist"));
		assertTrue(out.contains("§6/pw check [arena]"));
		assertFalse(data("arenas/Arena1.yml").exists());
	}

	@Test
	public void wandPositions() {
		String out = run("admin join op", "admin /pw wand", "admin left 0 63 0", "admin right 9 62 4", "look admin");
		assertTrue(out.contains("You got the selection wand"));
		assertTrue(out.contains("Position 1 set to §60.0, 63.0, 0.0\n* cancelled"));
		// 100 blocks: from 0,63,0 to 9,62,4 spans 10 by 2 by 5 blocks.
		assertTrue(out.contains("Position 2 set to §69.0, 62.0, 4.0 §7(100 blocks)\n* cancelled"));
		assertTrue(out.contains("inventory [BLAZE_ROD x1]"));
	}

	@Test
	public void setFloorAndProtection() {
		String out = run("admin join op", "admin /pw create a", "admin /pw set floor a", "admin /pw set floor");
		assertTrue(out.contains("two positions") && out.contains("§6/pw set <floor/protection> [arena]"));
		arena();
		out = run("admin /pw check a", "admin /pw set floor a");
		assertTrue(out.contains("already set up") && out.contains("not in edit mode"));
		out = run("admin /pw edit", "admin left 1 63 1", "admin /pw set floor", "admin /pw check");
		assertTrue(out.contains("The floor of arena §6a §awas set") && out.contains("§a✔ Floor"));
	}

	@Test
	public void spawns() throws Exception {
		run("admin join op", "admin /pw create a", "admin /pw create b", "admin /pw select a", "admin move 3 64 4");
		String out = run("admin /pw spawn add s1", "admin /pw spawn add s1", "admin /pw spawn add s2 b",
				"admin /pw spawn del s3", "admin /pw spawn del s1");
		assertTrue(out.contains("Spawn §6s1 §awas added to arena §6a") && out.contains("already exists"));
		assertTrue(out.contains("Spawn §6s2 §awas added to arena §6b") && out.contains("Spawn §6s1 §awas deleted"));
		// b already holds s2, so fifteen more spawns x0 to x14 make 16, the maximum that adding
		// s17 hits and that check counts.
		for (int i = 0; i < 15; i++) {
			edit("arenas/b.yml", "Spawns.x" + i, "world,3.0,64.0,4.0,0.0,0.0");
		}
		assertTrue(run("admin /pw spawn add s17 b").contains("maximum of 16 spawns"));
		assertTrue(run("admin /pw check b").contains("§a✔ Spawns: 16"));
	}

	@Test
	public void checkAndEdit() {
		String out = run("admin join op", "admin /pw create a", "admin /pw check a", "admin /pw edit a");
		assertTrue(out.contains("§c✘ Floor") && out.contains("too few spawns") && out.contains("isn't ready yet"));
		out = arena();
		assertTrue(out.contains("Edit mode of arena §6a §ais now §6off"));
		// Turning edit mode on again makes join refuse with "isn't set up yet", though check calls
		// the arena ready.
		out = run("admin /pw edit a", "admin /pw check a", "admin /pw join a");
		assertTrue(out.contains("now §6on") && out.contains("§a✔ Floor") && out.contains("The arena is ready!"));
		assertTrue(out.contains("isn't set up yet"));
	}

	@Test
	public void listAndPlayers() {
		arena();
		run("admin /pw create b", "a join", "b join", "a /pw join a", "b /pw join a", "b chat ready", "tick");
		String out = run("admin /pw list", "admin /pw players a", "admin /pw players b", "admin /pw players x");
		assertTrue(out.contains("§6§la §8(§aReady§8) §72/3") && out.contains("§6§lb §8(§eEdit§8) §70/0"));
		assertTrue(out.contains("Players in arena §6a§e:\n§r §7➫ §7a\n§r §7➫ §ab"));
		// Counts the phrase as pieces minus one, exactly two here; split drops trailing empty
		// pieces, so this holds only while text follows the last match.
		assertEquals(2, out.split("isn't set up yet").length - 1);
	}

	@Test
	public void protection() {
		arena();
		// x has no build node: breaking, placing and igniting with id 1, then right-clicking with
		// id 326, a water bucket, are all refused.
		String out = run("x join", "x hold 1", "x break 3 63 3", "x place 3 64 3", "x ignite 3 64 3", "x hold 326",
				"x right 3 63 3", "explode 11 63 12", "ignite 3 64 5", "blocks 3 63 3 11 64 11");
		for (String action : new String[] { "break blocks", "place blocks", "ignite blocks", "place liquids" }) {
			assertTrue(out.contains("You are not allowed to " + action + " in this arena!\n* cancelled"));
		}
		// 9 by 2 by 9 blocks from 3,63,3 to 11,64,11: 81 stone at y 63 and 81 air at y 64, all
		// unchanged.
		assertTrue(out.endsWith("* cancelled\n{0:0=81, 1:0=81}\n"));
		// Once PaintWar.build.a is granted, 3,63,3 becomes air and 3,64,4 stone, giving 2 of each
		// among the four blocks, and the explosion outside left air at 20,63,20; assertEquals
		// fails on any further message.
		out = run("x break 12 63 3", "explode 20 63 20", "x perm PaintWar.build.a", "x hold 1", "x break 3 63 3",
				"x place 3 64 4", "blocks 3 63 3 3 64 4", "blocks 20 63 20 20 63 20");
		assertEquals("{0:0=2, 1:0=2}\n{0:0=1}\n", out);
	}
}
