package com.IxroTro.PaintWar.Commands;

import com.IxroTro.PaintWar.Arena.PWArena;
import com.IxroTro.PaintWar.Config.ArenaLoader;
import com.IxroTro.PaintWar.PaintWar;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Handles every /pw subcommand for players only; each branch checks its own permission (or
 * PaintWar.*) before argument count, then validates state, and always returns true so Bukkit never
 * prints the command's usage text.
 */
public class PaintWarCE_pw implements CommandExecutor {
	
	PaintWar plugin;
	
	public PaintWarCE_pw(PaintWar instance) {
		plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (!(sender instanceof Player)) {
			// Console senders get a log line instead of a chat reply, and true is returned so no
			// usage text is shown.
			System.out.println("Command can't be run by console!");
			return true;
		}
		Player p = (Player) sender;
		// Only /pw is handled here; any other command routed to this executor falls through to
		// return false.
		if (cmd.getName().equalsIgnoreCase("pw")) { // If player uses /pw ...
			if (args.length == 0) { // If player doesn't use additional arguments
				p.sendMessage("§cInvalid usage!\n§6/pw help [page]"); // Sends help message
				return true;
			}
			if (args[0].equalsIgnoreCase("create")) { // If player uses /pw create ...
				if (!p.hasPermission("PaintWar.create") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 2) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw create <name>");
					return true;
				}
				if (plugin.arena.arenaExists(args[1]))	{ // Checks if arena name is unique
					p.sendMessage(plugin.msg.arenaExists()); // Sends "arena alredy exists" message
					return true;
				}
				try { // Tries to create new arena
					new ArenaLoader(plugin, args[1] + ".yml"); // Creates new arena
				} catch (Exception e) {
					// The path is built from the raw argument, so it matches the file ArenaLoader
					// was given only if that loader writes under plugins/PaintWar/arenas relative
					// to the server's working directory.
					File f = new File("plugins/PaintWar/arenas/" + args[1] + ".yml");
					if (f.exists()) {
						// Removing a half-written file keeps a failed creation from leaving behind
						// an arena that arenaExists could later report as taken.
						f.delete(); // Delete's file, which getting already created during process
					}
					p.sendMessage(plugin.msg.creationFailed(args[1])); // Sends "creation failed" message
					return true;
				}
				// The name is registered only after the loader finished without throwing, so a
				// failed creation never appears in plugin.arenas.
				plugin.arenas.add(args[1]); // Add's arena to valid arenas list
				p.sendMessage(plugin.msg.creationSuccess(args[1])); // Send's "creation success" message
				return true;
			}
			if (args[0].equalsIgnoreCase("remove")) { // If player uses /pw remove ...
				if (!p.hasPermission("PaintWar.remove") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 2) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw remove <arena>");
					return true;
				}
				if (!plugin.arena.arenaExists(args[1])) // Checks if arena exists
				{
					p.sendMessage(plugin.msg.arenaNotExists()); // Sends "arena not exists" message
					return true;
				}
				// Lookups accept the name in any case; getArenaName returns the stored spelling,
				// which every later call and message uses.
				String arena = plugin.arena.getArenaName(args[1]); // Gets correct arena name
				plugin.arena.deleteArena(arena); // Deletes arena
				p.sendMessage(plugin.msg.removeSuccess(arena)); // Sends "remove success" message
				return true;
			}
			if (args[0].equalsIgnoreCase("select")) { // If player uses /pw select ...
				if (!p.hasPermission("PaintWar.select") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 2) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw select <arena>");
					return true;
				}
				if (!plugin.arena.arenaExists(args[1])) // Checks if arena exists
				{
					p.sendMessage(plugin.msg.arenaNotExists()); // Sends "arena not exists" message
					return true;
				}
				String arena = plugin.arena.getArenaName(args[1]); // Gets correct arena name
				plugin.arena.selectArena(p, arena); // Selects arena
				p.sendMessage(plugin.msg.arenaSelected(arena)); // Sends "arena select" message
				return true;
			}
			if (args[0].equalsIgnoreCase("wand")) { // If player uses /pw wand ...
				if (!p.hasPermission("PaintWar.wand") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 1) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw wand");
					return true;
				}
				if (!plugin.sel.hasEnoughSpace(p)) { // Chekcs if player has enough space in inventory to give wand
					p.sendMessage(plugin.msg.notEnoughSpace()); // Sends "not enough space" message
					return true;
				}
				p.getInventory().addItem(plugin.sel.getWand()); // Adds wand to player's inventory
				p.sendMessage(plugin.msg.gotWand()); // Send's "got wand" message
				return true;
			}
			if (args[0].equalsIgnoreCase("set")) { // If player uses /pw set ...
				if (!p.hasPermission("PaintWar.set") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length < 2 || args.length > 3) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw set <floor/protection> [arena]");
					return true;
				}
				// Placeholder only; both branches below either assign a real arena name or return.
				String arena = "";
				// With three arguments the arena is named explicitly; otherwise the player's
				// selected arena is used, and a player with no selection gets the usage text.
				if (args.length == 3) { // Checks what arena user want to set selections to
					if (!plugin.arena.arenaExists(args[2])) { // Checks if arena exists
						p.sendMessage(plugin.msg.arenaNotExists()); // Sends "arena not exists" message
						return true;
					}
					arena = plugin.arena.getArenaName(args[2]); // Gets correct arena name
				} else { // Checks if player has an selected arena
					if (!plugin.arena.hasArenaSelected(p)) { // Checks if player has an selected arena
						p.sendMessage("§cInvalid usage!\n§6/pw set <floor/protection> [arena]"); // Sends valid usage message
						return true;
					}
					arena = plugin.arena.getSelectedArena(p); // Gets correct arena name
				}
				// Floor and protection regions can only be changed while the arena is in edit
				// mode.
				if (!plugin.arena.isInEdit(arena)) { // Checks if arena is in edit mode
					p.sendMessage(plugin.msg.notInEdit()); // Sends "arena not in edit" message
					return true;
				}
				// Both wand positions must be set before a region can be saved from the selection.
				if (!plugin.sel.hasBothPositions(p)) {
					p.sendMessage(plugin.msg.notTwoPositions());
					return true;
				}
				// The subcommand is lowercased, so "Floor" and "FLOOR" both match.
				switch (args[1].toLowerCase()) {
				case "floor":
					plugin.sel.setFloor(p, arena);
					p.sendMessage(plugin.msg.arenaFloorSet(arena));
					return true;
				case "protection":
					plugin.sel.setProtection(p, arena);
					p.sendMessage(plugin.msg.arenaProtectionSet(arena));
					return true;
				default:
					p.sendMessage("§cInvalid usage!\n§6/pw set <floor/protection> [arena]");
					return true;
				}
			}
			if (args[0].equalsIgnoreCase("spawn")) { // If player uses /pw spawn ...
				if (!p.hasPermission("PaintWar.spawn") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				// Spawn usage takes three or four arguments: action, spawn name, and an optional
				// arena.
				if (args.length < 3 || args.length > 4) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw spawn <add/del> <name> [arena]");
					return true;
				}
				String arena = "";
				if (args.length == 4) { // Checks what arena user want to edit spawns of
					if (!plugin.arena.arenaExists(args[3])) { // Checks if arena exists
						p.sendMessage(plugin.msg.arenaNotExists()); // Sends "arena not exists" message
						return true;
					}
					arena = plugin.arena.getArenaName(args[3]); // Gets correct arena name
				} else { // Checks if player has an selected arena
					if (!plugin.arena.hasArenaSelected(p)) { // Checks if player has an selected arena
						p.sendMessage("§cInvalid usage!\n§6/pw spawn <add/del> <name> [arena]"); // Sends valid usage message
						return true;
					}
					arena = plugin.arena.getSelectedArena(p); // Gets correct arena name
				}
				if (!plugin.arena.isInEdit(arena)) { // Checks if arena is in edit mode
					p.sendMessage(plugin.msg.notInEdit()); // Sends "arena not in edit" message
					return true;
				}
				switch (args[1].toLowerCase()) {
				case "add":
					// Sixteen spawns is the cap; the check is equality, so it relies on addSpawn
					// never letting the count pass 16.
					if (plugin.arena.getSpawnAmount(arena) == 16) {
						p.sendMessage(plugin.msg.tooMuchSpawns());
						return true;
					}
					// Spawn names must be unique within an arena; adding a name that already
					// exists is refused rather than overwriting it.
					if (plugin.arena.spawnExists(arena, args[2])) {
						p.sendMessage(plugin.msg.spawnExists());
						return true;
					}
					plugin.arena.addSpawn(p, arena, args[2]);
					p.sendMessage(plugin.msg.spawnAdded(arena, args[2]));
					return true;
				case "del":
					if (!plugin.arena.spawnExists(arena, args[2])) {
						p.sendMessage(plugin.msg.spawnNotExists());
						return true;
					}
					plugin.arena.deleteSpawn(arena, args[2]);
					p.sendMessage(plugin.msg.spawnDeleted(arena, args[2]));
					return true;
				default:
					p.sendMessage("§cInvalid usage!\n§6/pw spawn <add/del> <name> [arena]");
					return true;
				}
			}
			if (args[0].equalsIgnoreCase("check")) { // If player uses /pw check ...
				if (!p.hasPermission("PaintWar.check") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				// Any argument count other than two falls to the selected arena, so extra
				// arguments are ignored rather than rejected.
				String arena = "";
				if (args.length == 2) { // Checks what arena user want to check
					if (!plugin.arena.arenaExists(args[1])) { // Checks if arena exists
						p.sendMessage(plugin.msg.arenaNotExists()); // Sends "arena not exists" message
						return true;
					}
					arena = plugin.arena.getArenaName(args[1]); // Gets correct arena name
				} else { // Checks if player has an selected arena
					if (!plugin.arena.hasArenaSelected(p)) { // Checks if player has an selected arena
						p.sendMessage("§cInvalid usage!\n§6/pw check [arena]"); // Sends valid usage message
						return true;
					}
					arena = plugin.arena.getSelectedArena(p); // Gets correct arena name
				}
				// The checklist is shown only during editing; an arena out of edit mode is
				// reported as already set up.
				if (!plugin.arena.isInEdit(arena)) { // Checks if arena is in edit mode
					p.sendMessage(plugin.msg.alreadySetup()); // Sends "already set up" message
					return true;
				}
				p.sendMessage(plugin.msg.checklist(arena) + plugin.arena.getCheckList(arena)); // Sends checklist message
				return true;
			}
			if (args[0].equalsIgnoreCase("edit")) { // If player uses /pw edit ...
				if (!p.hasPermission("PaintWar.edit") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				// As with check, counts other than two use the selected arena.
				String arena = "";
				if (args.length == 2) { // Checks what arena user want to toggle
					if (!plugin.arena.arenaExists(args[1])) { // Checks if arena exists
						p.sendMessage(plugin.msg.arenaNotExists()); // Sends "arena not exists" message
						return true;
					}
					arena = plugin.arena.getArenaName(args[1]); // Gets correct arena name
				} else { // Checks if player has an selected arena
					if (!plugin.arena.hasArenaSelected(p)) { // Checks if player has an selected arena
						p.sendMessage("§cInvalid usage!\n§6/pw edit [arena]"); // Sends valid usage message
						return true;
					}
					arena = plugin.arena.getSelectedArena(p); // Gets correct arena name
				}
				// Edit mode is a toggle; leaving it requires isReadyToUse to pass, so an
				// incomplete arena can never drop out of edit mode, while entering it has no
				// precondition.
				if (plugin.arena.isInEdit(arena)) { // Checks if arena is already in edit mode
					if (!plugin.arena.isReadyToUse(arena)) { // Checks if its completed
						p.sendMessage(plugin.msg.arenaNotReady()); // Sends "not ready" message
						return true;
					}
					plugin.arena.setEdit(arena, false); // Toggles off edit mode
					p.sendMessage(plugin.msg.toggleEdit(arena, "off")); // Sends "toggle edit has finished" message
				} else { // If arena is not in edit mode
					plugin.arena.setEdit(arena, true); // Toggles on edit mode
					p.sendMessage(plugin.msg.toggleEdit(arena, "on")); // Sends "toggle edit has started" message
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("list")) { // If player uses /pw list ...
				if (!p.hasPermission("PaintWar.list") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 1) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw list");
					return true;
				}
				p.sendMessage(plugin.msg.arenaList() + plugin.arena.getDetailedList()); // Sends list message
				return true;
			}
			if (args[0].equalsIgnoreCase("join")) { // If player uses /pw join ...
				if (!p.hasPermission("PaintWar.join") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 2) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw join <arena>");
					return true;
				}
				if (!plugin.arena.arenaExists(args[1])) // Checks if arena exists
				{
					p.sendMessage(plugin.msg.arenaNotExists()); // Sends "arena not exists" message
					return true;
				}
				String arena = plugin.arena.getArenaName(args[1]); // Gets correct arena name
				// isValidArena is checked after existence, so an arena that exists but has not
				// passed setup cannot be joined.
				if (!plugin.arena.isValidArena(arena)) { // Checks if arena is valid
					p.sendMessage(plugin.msg.arenaNotValid()); // Sends "arena not valid" message
					return true;
				}
				// A player may be in at most one arena at a time.
				if (plugin.player.inArena(p)) { // Checks if player is in game arena
					p.sendMessage(plugin.msg.alreadyInArena()); // Sends "already in arena" message
					return true;
				}
				// A new PWArena wrapper is built per command for the named arena, not kept between
				// calls.
				PWArena pwa = new PWArena(plugin, arena); // Gets arena object
				// The inventory check comes before capacity and running checks, so a full or
				// running arena may still report the inventory problem first.
				if (pwa.requiresEmptyInventory() && !plugin.player.hasEmptyInventory(p)) { // Checks if arena requires empty inventory and does player have it empty
					p.sendMessage(plugin.msg.invNotEmpty()); // Sends "inventory not empty message"
					return true;
				}
				if (pwa.isFull()) { // Checks if arena is full
					p.sendMessage(plugin.msg.arenaFull()); // Sends "arena full" message
					return true;
				}
				if (pwa.isRunning()) { // Checks if arena is already running
					p.sendMessage(plugin.msg.arenaRunning()); // Sends "arena running" message
					return true;
				}
				pwa.join(p); // Joins player
				p.sendMessage(plugin.msg.arenaJoined(arena) + pwa.getPlayerDisplay()); // Sends "joined arena" message
				return true;
			}
			if (args[0].equalsIgnoreCase("leave")) { // If player uses /pw leave ...
				if (!p.hasPermission("PaintWar.leave") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 1) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw leave");
					return true;
				}
				if (!plugin.player.inArena(p)) { // Checks if player is in game arena
					p.sendMessage(plugin.msg.notInArena()); // Sends "not in arena" message
					return true;
				}
				// The arena comes from the player's current membership, so leave takes no arena
				// argument.
				String arena = plugin.player.getArena(p); // Gets correct arena name
				PWArena pwa = new PWArena(plugin, arena); // Gets arena object
				pwa.leave(p); // Lets player leave
				p.sendMessage(plugin.msg.arenaLeft(arena)); // Sends "arena left" message
				return true;
			}
			if (args[0].equalsIgnoreCase("stats")) { // If player uses /pw stats ...
				if (!p.hasPermission("PaintWar.stats") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length > 2) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw stats [player]");
					return true;
				}
				boolean self = true;
				String name = p.getName();
				// Naming a player switches to the "other" messages, even if the name given is the
				// sender's own.
				if (args.length == 2) {
					name = args[1];
					self = false;
				}
				if (!plugin.stats.hasStats(name)) {
					if (self) {
						p.sendMessage(plugin.msg.noStatsSelf());
						return true;
					}
					p.sendMessage(plugin.msg.noStats());
					return true;
				}
				String msg = plugin.msg.statsSelf();
				if (!self) {
					// Stored stats are looked up without regard to case; the name is replaced with
					// the stored spelling before the header and details are built.
					name = plugin.stats.getCorrectName(name);
					msg = plugin.msg.stats(name);
				}
				p.sendMessage(msg + plugin.stats.getDetailedStats(name));
				return true;
			}
			if (args[0].equalsIgnoreCase("top")) { // If player uses /pw top ...
				if (!p.hasPermission("PaintWar.top") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length > 2) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw top [won/lost/wl]");
					return true;
				}
				// With no stats recorded at all, no ranking is printed, whatever type was asked
				// for.
				if (!plugin.stats.anyStats()) {
					p.sendMessage(plugin.msg.noTopStats());
					return true;
				}
				String type = "won";
				if (args.length == 2) {
					type = args[1];
				}
				// Unlike the set and spawn actions, the type is not lowercased here, so "Won" or
				// "WL" fall to the usage message.
				switch (type) {
				case "won":
					p.sendMessage(plugin.msg.top("Won") + plugin.stats.getDetailedWonTop());
					return true;
				case "lost":
					p.sendMessage(plugin.msg.top("Lost") + plugin.stats.getDetailedLostTop());
					return true;
				case "wl":
					p.sendMessage(plugin.msg.top("W/L ratio") + plugin.stats.getDetailedWinLostTop());
					return true;
				default:
					p.sendMessage("§cInvalid usage!\n§6/pw top [won/lost/wl]");
					return true;
				} 
			}
			if (args[0].equalsIgnoreCase("start")) { // If player uses /pw start ...
				if (!p.hasPermission("PaintWar.start") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 2) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw start <arena>");
					return true;
				}
				if (!plugin.arena.arenaExists(args[1])) {
					p.sendMessage(plugin.msg.arenaNotExists());
					return true;
				}
				String arena = plugin.arena.getArenaName(args[1]);
				if (!plugin.arena.isValidArena(arena)) {
					p.sendMessage(plugin.msg.arenaNotValid());
					return true;
				}
				PWArena pwa = new PWArena(plugin, arena);
				if (pwa.isRunning()) {
					p.sendMessage(plugin.msg.arenaRunning());
					return true;
				}
				// A manual start needs at least two joined players.
				if (pwa.getPlayers().size() < 2) {
					p.sendMessage(plugin.msg.canNotStart());
					return true;
				}
				// Players in the arena are told who started the game before startGame runs.
				pwa.sendMessage(plugin.msg.gameStarted(p.getName()), "");
				pwa.startGame();
				p.sendMessage(plugin.msg.gameStartedManually(arena));
				return true;
			}
			if (args[0].equalsIgnoreCase("stop")) { // If player uses /pw stop ...
				if (!p.hasPermission("PaintWar.stop") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 2) {
					p.sendMessage("§cInvalid usage!\n§6/pw stop <arena>");
					return true;
				}
				if (!plugin.arena.arenaExists(args[1])) {
					p.sendMessage(plugin.msg.arenaNotExists());
					return true;
				}
				String arena = plugin.arena.getArenaName(args[1]);
				if (!plugin.arena.isValidArena(arena)) {
					p.sendMessage(plugin.msg.arenaNotValid());
					return true;
				}
				PWArena pwa = new PWArena(plugin, arena);
				if (!pwa.isRunning()) {
					p.sendMessage(plugin.msg.arenaNotRunning());
					return true;
				}
				pwa.sendMessage(plugin.msg.gameStopped(p.getName()), "");
				// endGame(false) is called after the arena's players are told who stopped it.
				pwa.endGame(false);
				p.sendMessage(plugin.msg.gameStoppedManually(arena));
				return true;
			}
			if (args[0].equalsIgnoreCase("players")) { // If player uses /pw players ...
				if (!p.hasPermission("PaintWar.players") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 2) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw players <arena>");
					return true;
				}
				// There is no arenaExists check in this branch, so an unknown name reaches
				// getArenaName directly and relies on isValidArena to reject the result.
				String arena = plugin.arena.getArenaName(args[1]); // Gets correct arena name
				if (!plugin.arena.isValidArena(arena)) { // Checks if arena is valid
					p.sendMessage(plugin.msg.arenaNotValid()); // Sends "arena not valid" message
					return true;
				}
				p.sendMessage(plugin.msg.playerList(arena) + plugin.arena.getPlayerList(arena)); // Sends player list message
				return true;
			}
			if (args[0].equalsIgnoreCase("kick")) { // If player uses /pw kick ...
				if (!p.hasPermission("PaintWar.kick") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 2) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw kick <player>");
					return true;
				}
				// Lookup is done by plugin.player; a null result means no matching player was
				// found.
				Player k = plugin.player.getPlayer(args[1]); // Gets player object
				if (k == null) { // Checks if player was found
					p.sendMessage(plugin.msg.playerNotExists());
					return true;
				}
				if (!plugin.player.inArena(k)) { // Checks if player is in game arena
					p.sendMessage(plugin.msg.playerNotInArena());
					return true;
				}
				String arena = plugin.player.getArena(k); // Gets corrent arena name
				PWArena pwa = new PWArena(plugin, arena); // Gets arena object
				// The kicked player is removed first, then both sides are told, the kicked player
				// naming the arena they were removed from.
				pwa.leave(k); // Lets player leave
				k.sendMessage(plugin.msg.playerKickedOther(arena, k.getName())); // Sends "kicked from arena"
				p.sendMessage(plugin.msg.playerKicked(k.getName(), arena));
				return true;
			}
			if (args[0].equalsIgnoreCase("reload")) { // If player uses /pw reload
				if (!p.hasPermission("PaintWar.reload") && !p.hasPermission("PaintWar.*")) { // If player doesn't have the required permission
					p.sendMessage(plugin.noPerm); // Sends "no permission" message
					return true;
				}
				if (args.length != 1) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw reload");
					return true;
				}
				// The config file is re-read first so that initializeStuff loads the new values,
				// not the cached ones.
				plugin.reloadConfig(); // Reloads config file
				plugin.initializeStuff(); // Loads config file values
				p.sendMessage(plugin.msg.configReloaded()); // Sends "config reloaded" message
				return true;
			}
			if (args[0].equalsIgnoreCase("help")) { // If player uses /pw help ...
				// Help needs no permission, so every player can list the commands.
				if (args.length > 2) { // Checks for valid usage
					p.sendMessage("§cInvalid usage!\n§6/pw help [page]");
					return true;
				}
				int page = 1; // Page will be 1 if no further argument is given
				if (args.length == 2) {
					// isValidNumber guards parseInt, so a non-numeric page gets a message instead
					// of a NumberFormatException.
					if (!plugin.help.isValidNumber(args[1])) {
						p.sendMessage(plugin.msg.invalidNumber()); // Sends "invalid number" message
						return true;
					}
					page = Integer.parseInt(args[1]);
				}
				// Parsed numbers still need hasPage, which rejects zero, negative or too-high page
				// numbers as defined by plugin.help.
				if (!plugin.help.hasPage(page)) {
					p.sendMessage(plugin.msg.pageNotExists()); // Sends "page not exists" message
					return true;
				}
				p.sendMessage(plugin.msg.commandList() + plugin.help.getPage(page)); // Sends help message with specified page
				return true;
			}
			// Any unknown subcommand gets the help hint instead of an error.
			p.sendMessage("§cInvalid usage!\n§6/pw help [page]");
			return true;
		}
		return false;
	}
	
}
