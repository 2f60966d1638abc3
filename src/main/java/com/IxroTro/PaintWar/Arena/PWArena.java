/*
 * Runs one paint-war arena, loading its spawns, regions, game rules, powerups and rewards from the
 * arena's YAML file and driving a round from join to end. Players join into free spawns and vote
 * ready; checkStart then starts the game, which saves the floor, hands out distinct colors and
 * runs a per-second countdown through the Bukkit scheduler. At zero, players are released, powerup
 * drops and the end timer are scheduled, and every task id is kept in the plugin's per-arena lists
 * so stopSchedulers can cancel them. endGame picks the winner from wool counts, restores the
 * floor, records stats, returns players and pays prizes; per-player state lives in plugin metadata
 * keyed by player.
 */
package com.IxroTro.PaintWar.Arena;

import com.IxroTro.PaintWar.Config.ArenaLoader;
import com.IxroTro.PaintWar.PaintWar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class PWArena {
	// STRINGS
	private String arena;

	// NUMBERS
	private int startPercent;
	/**
	 * Countdown length in seconds; count() is first called with this value, and that call runs
	 * with no delay.
	 */
	private int countdown;
	/**
	 * Round length in seconds, turned into ticks (times 20) by startEndScheduler.
	 */
	private int gameDuration;
	private int colorBombSize;
	/**
	 * Default brush size; powerups that change brush sizes restore this value when they end.
	 */
	private int brushSize;
	private double moneyAmount;

	// LISTS
	private List<Integer> powerupScheduler;
	private List<ItemStack> itemPrizes = new ArrayList<ItemStack>();
	/**
	 * Pool of powerup names taken from the keys under Powerups.Settings; getRandomPowerup draws
	 * from it.
	 */
	private List<String> powerups = new ArrayList<String>();

	// BOOLEANS
	private boolean itemPrize;
	private boolean moneyPrize;
	/**
	 * When true, join keeps the player's inventory in place and removeStuff clears it instead of
	 * restoring a saved copy.
	 */
	private boolean emptyInv;
	private boolean powerupsEnabled;

	// HASHMAPS
	private HashMap<String, Location> spawns = new HashMap<String, Location>();

	// OBJECTS
	PaintWar plugin;
	/**
	 * Protected region built from the two Coords.Protection corners.
	 */
	private PWCuboid protection;
	/**
	 * Paintable floor built from the two Coords.Floor corners, skipping the configured ignored
	 * block ids.
	 */
	private PWFloor floor;
	Configuration config;
	private Random rn = new Random();

	/**
	 * The config is loaded before initialize runs, because initialize reads every setting from it.
	 */
	public PWArena(PaintWar plugin, String arena) {
		this.plugin = plugin;
		this.arena = arena;
		config = new ArenaLoader(plugin, arena + ".yml").getConfig();
		initialize();
	}

	private void initialize() {
		// Each spawn key is parsed once here; a missing Spawns section makes
		// getConfigurationSection return null, so the loop fails.
		for (String s : config.getConfigurationSection("Spawns").getKeys(false)) {
			Location loc = plugin.arena.parseSpawnString(config
					.getString("Spawns." + s));
			spawns.put(s, loc);
		}
		protection = new PWCuboid(plugin.sel.parseString(config
				.getString("Coords.Protection.p1")), plugin.sel
				.parseString(config.getString("Coords.Protection.p2")));
		floor = new PWFloor(plugin.sel.parseString(config
				.getString("Coords.Floor.p1")), plugin.sel.parseString(config
				.getString("Coords.Floor.p2")), config
				.getIntegerList("General.IgnoredBlocks"), plugin);
		startPercent = config.getInt("Game.StartPercent");
		countdown = config.getInt("Game.Countdown");
		gameDuration = config.getInt("Game.Duration");
		brushSize = config.getInt("Game.BrushSize");
		emptyInv = config.getBoolean("General.RequireEmptyInv");
		powerupsEnabled = config.getBoolean("Powerups.Enabled");
		powerupScheduler = config.getIntegerList("Powerups.TimeScheduler");
		// Without a Settings section the pool stays empty, and getRandomPowerup must then not be
		// called.
		if (config.getConfigurationSection("Powerups.Settings") != null) {
			for (String p : config.getConfigurationSection("Powerups.Settings")
					.getKeys(false)) {
				powerups.add(p);
			}
		}
		colorBombSize = config.getInt("Powerups.Settings.ColorBombs.Size");
		itemPrize = config.getBoolean("Rewards.Items.Enabled");
		// Each entry has the form "id,amount,data"; amount defaults to 1 and data to 0. For
		// example "5,3" gives 3 items of id 5 with data 0. Data is read only when there are
		// exactly three parts, and ids with no Material are skipped.
		for (String istr : config.getStringList("Rewards.Items.List")) {
			String[] split = istr.split(",");
			int id = Integer.parseInt(split[0]);
			int amount = 1;
			byte data = 0;
			if (split.length >= 2) {
				amount = Integer.parseInt(split[1]);
			}
			if (split.length == 3) {
				data = Byte.parseByte(split[2]);
			}
			Material mat = Material.getMaterial(id);
			if (mat != null) {
				itemPrizes.add(new ItemStack(mat, amount, data));
			}
		}
		moneyPrize = config.getBoolean("Rewards.Money.Enabled");
		moneyAmount = config.getDouble("Rewards.Money.Amount");
	}

	public boolean requiresEmptyInventory() {
		return emptyInv;
	}

	public int getColorBombSize() {
		return colorBombSize;
	}

	/**
	 * Read from the config on every call instead of being cached in a field.
	 */
	public boolean damageDisabled() {
		return config.getBoolean("General.DisableDamage");
	}

	public boolean hungerDisabled() {
		return config.getBoolean("General.DisableHunger");
	}

	public boolean commandsDisabled() {
		return config.getBoolean("General.Commands.Disabled");
	}

	public boolean protectionEnabled() {
		return config.getBoolean("General.Protection");
	}

	public List<String> getAllowedCommands() {
		return config.getStringList("General.Commands.Allowed");
	}

	public PWCuboid getProtection() {
		return protection;
	}

	public PWFloor getFloor() {
		return floor;
	}

	/**
	 * Membership comes from the "Arena" metadata key, compared without case, so offline players or
	 * players with no key are never counted.
	 */
	public boolean isInArena(Player p) {
		if (p == null || !p.isOnline()) {
			return false;
		} else if (!plugin.meta.hasKey(p, "Arena")) {
			return false;
		}
		String name = (String) plugin.meta.get(p, "Arena");
		return name.equalsIgnoreCase(arena);
	}

	/**
	 * True only when the player count equals the spawn count exactly.
	 */
	public boolean isFull() {
		int spawns = plugin.arena.getSpawnAmount(arena);
		int players = getPlayers().size();
		if (players == spawns) {
			return true;
		}
		return false;
	}

	public boolean isRunning() {
		return plugin.running.contains(arena);
	}

	/**
	 * Scans every online player on each call, so the callers below rebuild this list many times
	 * per action.
	 */
	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (isInArena(p)) {
				players.add(p);
			}
		}
		return players;
	}

	/**
	 * A spawn is free when no current player has it saved as their spawn.
	 */
	public List<String> getFreeSpawns() {
		List<String> spawns = new ArrayList<String>();
		List<String> used = getUsedSpawns();
		for (String s : config.getConfigurationSection("Spawns").getKeys(false)) {
			if (!used.contains(s)) {
				spawns.add(s);
			}
		}
		return spawns;
	}

	public List<String> getUsedSpawns() {
		List<String> used = new ArrayList<String>();
		for (Player p : getPlayers()) {
			used.add(plugin.player.getSpawn(p));
		}
		return used;
	}

	/**
	 * Precondition: at least one free spawn, since Random.nextInt throws on a bound of zero.
	 */
	public String getRandomSpawn() {
		List<String> spawns = getFreeSpawns();
		return spawns.get(rn.nextInt(spawns.size()));
	}

	public void teleportToSpawn(Player p, String spawn) {
		p.teleport(spawns.get(spawn));
	}

	/**
	 * Sends to every player in the arena except one whose name matches ignored, compared without
	 * case.
	 */
	public void sendMessage(String message, String ignored) {
		for (Player p : getPlayers()) {
			if (!p.getName().equalsIgnoreCase(ignored)) {
				p.sendMessage(message);
			}
		}
	}

	/**
	 * Armor is saved and cleared before the main inventory is saved and cleared, so the two are
	 * stored separately and restored separately by removeStuff.
	 */
	public void saveInventory(Player p) {
		plugin.player.saveArmor(p);
		p.getInventory().setArmorContents(
				new ItemStack[] { new ItemStack(Material.AIR),
						new ItemStack(Material.AIR),
						new ItemStack(Material.AIR),
						new ItemStack(Material.AIR) });
		plugin.player.saveInventory(p);
		p.getInventory().clear();
	}

	/**
	 * Last location and game mode are saved before the teleport and the mode change, so leave and
	 * endGame can put them back. The player stays move-blocked until the countdown reaches zero.
	 */
	public void join(Player p) {
		String spawn = getRandomSpawn();
		plugin.player.saveLastLocation(p);
		plugin.player.saveLastGameMode(p);
		p.setGameMode(GameMode.SURVIVAL);
		plugin.player.setSpawn(p, spawn);
		// The inventory is saved only when an empty one is not required; removeStuff restores it
		// under the same condition.
		if (!emptyInv) {
			saveInventory(p);
		}
		teleportToSpawn(p, spawn);
		plugin.player.setArena(p, arena);
		plugin.player.setMoveBlocked(p, true);
		if (plugin.brJoin) {
			Bukkit.broadcastMessage(plugin.msg.arenaJoinedOther(arena,
					p.getName()) + getPlayerDisplay());
		} else {
			sendMessage(plugin.msg.arenaJoinedOther(arena, p.getName())
					+ getPlayerDisplay(), p.getName());
		}
	}

	/**
	 * Builds the " (players/spawns)" suffix. One color code is used when the arena is full,
	 * another when it is empty, and the default otherwise.
	 */
	public String getPlayerDisplay() {
		String color = "§a§l";
		int spawns = plugin.arena.getSpawnAmount(arena);
		int players = getPlayers().size();
		if (spawns == players) {
			color = "§6§l";
		} else if (players == 0) {
			color = "§4§l";
		}
		return " §8§l(" + color + getPlayers().size() + "§r§7/§6§l"
				+ plugin.arena.getSpawnAmount(arena) + "§8§l)";
	}

	public int getReady() {
		int ready = 0;
		for (Player p : getPlayers()) {
			if (plugin.player.isReady(p)) {
				ready++;
			}
		}
		return ready;
	}

	/**
	 * Partial Fisher-Yates shuffle over the 16 wool colors, so no two players share a color. For
	 * example, with size 16 and r = 3, the player gets color 3, slot 3 takes color 15, and size
	 * drops to 15. More than 16 players would reach nextInt(0) and throw.
	 */
	public void distributeColors() {
		byte[] colors = new byte[16];
		for (byte b = 0; b <= 15; b++) {
			colors[b] = b;
		}
		int size = 16;
		for (Player p : getPlayers()) {
			int r = rn.nextInt(size);
			byte color = colors[r];
			colors[r] = colors[size - 1];
			colors[size - 1] = 0;
			plugin.player.setColor(p, color);
			size--;
		}
	}

	/**
	 * Stores a snapshot of the floor blocks per arena; resetFloor reads it back and then removes
	 * it.
	 */
	public void saveFloor() {
		plugin.floor.put(arena, floor.getBlockMap());
	}

	public void setupBrushSizes() {
		for (Player p : getPlayers()) {
			plugin.player.setBrushSize(p, brushSize);
		}
	}

	/**
	 * Each scheduler entry is in seconds, times 20 ticks. For example, [30, 60] drops powerups 600
	 * and 1200 ticks after the countdown ends. The task ids replace this arena's powerup list, so
	 * stopSchedulers can cancel drops that have not yet happened.
	 */
	public void startPowerupManager() {
		List<Integer> schedulers = new ArrayList<Integer>();
		for (int i : powerupScheduler) {
			long delay = i * 20L;
			int task = plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							dropPowerup();
						}
					}, delay);
			schedulers.add(task);
		}
		plugin.powerupTasks.put(arena, schedulers);
	}

	/**
	 * Asks the floor to drop the item for a random powerup, then tags the dropped item with the
	 * powerup name so a later pickup can be matched back to it.
	 */
	public void dropPowerup() {
		String powerup = getRandomPowerup();
		plugin.item.setPowerup(floor.dropPowerup(getPowerupItem(powerup)),
				powerup);
	}

	public String getRandomPowerup() {
		return powerups.get(rn.nextInt(powerups.size()));
	}

	/**
	 * Names not listed here fall back to an apple.
	 */
	public ItemStack getPowerupItem(String powerup) {
		Material mat = Material.APPLE;
		switch (powerup) {
		case "InvertedControls":
			mat = Material.MAP;
			break;
		case "Speed":
			mat = Material.DIAMOND_BOOTS;
			break;
		case "Slowness":
			mat = Material.COAL;
			break;
		case "EmptyPaint":
			mat = Material.BUCKET;
			break;
		case "ColorBombs":
			mat = Material.SLIME_BALL;
			break;
		case "Drunken":
			mat = Material.POTION;
			break;
		case "TotalDarkness":
			mat = Material.EYE_OF_ENDER;
			break;
		case "BigBlob":
			mat = Material.FIREWORK;
			break;
		case "BiggerBrush":
			mat = Material.GOLDEN_APPLE;
			break;
		case "Freeze":
			mat = Material.ICE;
			break;
		case "Jumping":
			mat = Material.FEATHER;
			break;
		case "TinyBrush":
			mat = Material.GOLD_NUGGET;
			break;
		case "TinyBlobs":
			mat = Material.PUMPKIN_SEEDS;
			break;
		}
		return new ItemStack(mat);
	}

	/**
	 * Durations are in seconds and become ticks (times 20). Every task scheduled here is appended
	 * to this arena's powerup list, so stopSchedulers cancels pending end actions when the round
	 * ends. Most effects hit every player except the one who picked up the powerup.
	 */
	public void applyPowerupEffect(final Player p, final String powerup) {
		final String path = "Powerups.Settings." + powerup;
		final int duration = config.getInt(path + ".Duration");
		// This list is created in startGame, so the method relies on a game having started.
		final List<Integer> tasks = plugin.powerupTasks.get(arena);
		// Set by effects that rely on potion timeouts alone; for these, only the end message needs
		// a scheduled task after the switch.
		boolean endmsg = false;
		switch (powerup) {
		case "InvertedControls":
			// A negative walk speed reverses movement, and the strong speed effect scales it. When
			// the effect ends, the other players get back the picker's walk speed.
			final float normal = p.getWalkSpeed();
			for (Player ap : getPlayers()) {
				if (!ap.getName().equalsIgnoreCase(p.getName())) {
					ap.setWalkSpeed(-0.05f);
					ap.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,
							duration * 20, 5), true);
				}
			}
			int ic = plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							for (Player ap : getPlayers()) {
								if (!ap.getName().equalsIgnoreCase(p.getName())) {
									ap.setWalkSpeed(normal);
								}
							}
							sendMessage(plugin.msg.powerupEnd(p.getName(),
									powerup), "");
						}
					}, duration * 20L);
			tasks.add(ic);
			break;
		case "Speed":
			p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,
					duration * 20, config.getInt(path + ".Level")), true);
			int s = plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							if (isInArena(p)) {
								sendMessage(plugin.msg.powerupEnd(p.getName(),
										powerup), "");
							}
						}
					}, duration * 20L);
			tasks.add(s);
			break;
		case "Slowness":
			endmsg = true;
			for (Player ap : getPlayers()) {
				if (!ap.getName().equalsIgnoreCase(p.getName())) {
					ap.addPotionEffect(
							new PotionEffect(PotionEffectType.SLOW, duration
									* 20, config.getInt(path + ".Level")),
							true);
				}
			}
			break;
		case "EmptyPaint":
			for (Player ap : getPlayers()) {
				if (!ap.getName().equalsIgnoreCase(p.getName())) {
					plugin.player.setEmptyPaint(ap, true);
				}
			}
			int ep = plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							for (Player ap : getPlayers()) {
								if (!ap.getName().equalsIgnoreCase(p.getName())) {
									plugin.player.setEmptyPaint(ap, false);
								}
							}
							sendMessage(plugin.msg.powerupEnd(p.getName(),
									powerup), "");
						}
					}, duration * 20L);
			tasks.add(ep);
			break;
		// Gives snowballs as the color bombs; their painting is handled outside this method, using
		// getColorBombSize.
		case "ColorBombs":
			p.getInventory().addItem(
					new ItemStack(Material.SNOW_BALL, config.getInt(path
							+ ".Amount")));
			break;
		case "Drunken":
			endmsg = true;
			for (Player ap : getPlayers()) {
				if (!ap.getName().equalsIgnoreCase(p.getName())) {
					ap.addPotionEffect(
							new PotionEffect(PotionEffectType.CONFUSION,
									duration * 20, config.getInt(path
											+ ".Level")), true);
				}
			}
			break;
		case "TotalDarkness":
			endmsg = true;
			for (Player ap : getPlayers()) {
				if (!ap.getName().equalsIgnoreCase(p.getName())) {
					ap.addPotionEffect(new PotionEffect(
							PotionEffectType.BLINDNESS, duration * 20, 2), true);
					ap.addPotionEffect(new PotionEffect(
							PotionEffectType.NIGHT_VISION, duration * 20, 2),
							true);
				}
			}
			break;
		case "BigBlob":
			// Paints a blob centred on the block under the picker's feet.
			floor.paintBlob(p, p.getLocation().add(0, -1, 0),
					config.getInt(path + ".Size"));
			break;
		case "BiggerBrush":
			plugin.player.setBrushSize(p, config.getInt(path + ".Size"));
			int bb = plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							if (isInArena(p)) {
								plugin.player.setBrushSize(p, brushSize);
								sendMessage(plugin.msg.powerupEnd(p.getName(),
										powerup), "");
							}
						}
					}, duration * 20L);
			tasks.add(bb);
			break;
		case "Freeze":
			for (Player ap : getPlayers()) {
				if (!ap.getName().equalsIgnoreCase(p.getName())) {
					plugin.player.setMoveBlocked(ap, true);
				}
			}
			int f = plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							for (Player ap : getPlayers()) {
								if (!ap.getName().equalsIgnoreCase(p.getName())) {
									plugin.player.setMoveBlocked(ap, false);
								}
							}
							sendMessage(plugin.msg.powerupEnd(p.getName(),
									powerup), "");
						}
					}, duration * 20L);
			tasks.add(f);
			break;
		case "Jumping":
			for (Player ap : getPlayers()) {
				if (!ap.getName().equalsIgnoreCase(p.getName())) {
					plugin.player.setJumping(ap, true);
				}
			}
			// The upward push per tick of the repeating task is Height / 10. For example, Height 5
			// adds 0.5 to each player's vertical velocity.
			final int h = config.getInt(path + ".Height");
			// Pushes the other players upwards every two seconds
			final int jr = plugin.getServer().getScheduler()
					.scheduleSyncRepeatingTask(plugin, new Runnable() {
						public void run() {
							for (Player ap : getPlayers()) {
								if (!ap.getName().equalsIgnoreCase(p.getName())) {
									Vector velo = ap.getVelocity();
									velo.setY(velo.getY() + h / 10D);
									ap.setVelocity(velo);
								}
							}
						}
					}, 0, 40L);
			// Both the repeating task and its stopper are kept in the list, so ending the round
			// also stops the pushes.
			tasks.add(jr);
			int j = plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							// Stops the repeating push first, so no push fires after the jumping
							// flag is cleared.
							plugin.getServer().getScheduler().cancelTask(jr);
							for (Player ap : getPlayers()) {
								if (!ap.getName().equalsIgnoreCase(p.getName())) {
									plugin.player.setJumping(ap, false);
								}
							}
							sendMessage(plugin.msg.powerupEnd(p.getName(),
									powerup), "");
						}
					}, duration * 20L);
			tasks.add(j);
			break;
		case "TinyBrush":
			for (Player ap : getPlayers()) {
				if (!ap.getName().equalsIgnoreCase(p.getName())) {
					plugin.player.setBrushSize(ap,
							config.getInt(path + ".Size"));
				}
			}
			int tb = plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							for (Player ap : getPlayers()) {
								if (!ap.getName().equalsIgnoreCase(p.getName())) {
									plugin.player.setBrushSize(ap, brushSize);
								}
							}
							sendMessage(plugin.msg.powerupEnd(p.getName(),
									powerup), "");
						}
					}, duration * 20L);
			tasks.add(tb);
			break;
		case "TinyBlobs":
			floor.paintTinyBlobs(p, config.getInt(path + ".Amount"),
					config.getInt(path + ".Size"));
			break;
		}
		if (endmsg) {
			int end = plugin.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							sendMessage(plugin.msg.powerupEnd(p.getName(),
									powerup), "");
						}
					}, duration * 20L);
			tasks.add(end);
		}
		// Puts the same list object back; the appends above already changed the stored list.
		plugin.powerupTasks.put(arena, tasks);
		p.getWorld().playEffect(p.getLocation().add(0, 1, 0),
				Effect.MOBSPAWNER_FLAMES, 0);
		p.getWorld().playSound(p.getLocation(), Sound.ORB_PICKUP, 1F, 5F);
		sendMessage(plugin.msg.powerupGot(p.getName(), powerup), "");
	}

	/**
	 * At least two players are needed. The ready share is then compared as a percentage, for
	 * example 3 ready of 4 gives 75, which starts the game when StartPercent is 75 or lower.
	 */
	public boolean canStart() {
		int players = getPlayers().size();
		if (players == 1 || players == 0) {
			return false;
		}
		int ready = getReady();
		double percent = (double) ready / players;
		if ((percent * 100) >= startPercent) {
			return true;
		}
		return false;
	}

	/**
	 * The running check keeps a second ready vote from starting a game that is already underway.
	 */
	public void checkStart() {
		if (canStart() && !isRunning()) {
			startGame();
		} else {
			return;
		}
	}

	/**
	 * The arena is marked running first. The floor is saved before anyone paints. The task lists
	 * must exist before count appends to one and stopSchedulers reads both.
	 */
	public void startGame() {
		plugin.running.add(arena);
		saveFloor();
		distributeColors();
		setupBrushSizes();
		plugin.generalTasks.put(arena, new ArrayList<Integer>());
		plugin.powerupTasks.put(arena, new ArrayList<Integer>());
		count(countdown);
	}

	/**
	 * Each run schedules the next count 20 ticks later before sending its own number. With
	 * countdown 3, the numbers 3, 2 and 1 go out at ticks 0, 20 and 40 after the start, and "go"
	 * at tick 60. Only the first call, where time equals countdown, has no delay.
	 */
	public void count(final int time) {
		long delay = 20L;
		if (time == countdown) {
			delay = 0;
		}
		List<Integer> tasks = plugin.generalTasks.get(arena);
		int task = plugin.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						// At zero the countdown unblocks movement and starts the powerup drops and
						// the end timer, so the round length is counted from this point.
						if (time == 0) {
							for (Player p : getPlayers()) {
								plugin.player.setMoveBlocked(p, false);
							}
							if (powerupsEnabled) {
								startPowerupManager();
							}
							startEndScheduler();
							sendMessage(plugin.msg.countdownGo(), "");
						} else {
							count(time - 1);
							sendMessage(plugin.msg.countdown(time), "");
						}
					}
				}, delay);
		tasks.add(task);
		plugin.generalTasks.put(arena, tasks);
	}

	/**
	 * Schedules the natural end of the round, which pays prizes by passing true to endGame.
	 */
	public void startEndScheduler() {
		List<Integer> tasks = plugin.generalTasks.get(arena);
		int task = plugin.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						endGame(true);
					}
				}, gameDuration * 20L);
		tasks.add(task);
		plugin.generalTasks.put(arena, tasks);
	}

	/**
	 * Both lists must exist, so this is only valid after startGame; removing the entries
	 * afterwards keeps cancelled ids from being cancelled again.
	 */
	public void stopSchedulers() {
		for (int pt : plugin.powerupTasks.get(arena)) {
			plugin.getServer().getScheduler().cancelTask(pt);
		}
		plugin.powerupTasks.remove(arena);
		for (int gt : plugin.generalTasks.get(arena)) {
			plugin.getServer().getScheduler().cancelTask(gt);
		}
		plugin.generalTasks.remove(arena);
	}

	@SuppressWarnings("deprecation")
	public void resetFloor() {
		List<Chunk> removed = new ArrayList<Chunk>();
		// Snapshot values have the form "id,data"; each block is set back to its type and then its
		// data.
		for (Map.Entry<Location, String> e : plugin.floor.get(arena).entrySet()) {
			Location loc = e.getKey();
			String[] split = e.getValue().split(",");
			int id = Integer.parseInt(split[0]);
			byte data = Byte.parseByte(split[1]);
			loc.getBlock().setTypeId(id);
			loc.getBlock().setData(data);
			Chunk c = loc.getChunk();
			// Each chunk is scanned only once for leftover powerup items, however many floor
			// blocks it holds.
			if (!removed.contains(c)) {
				for (Entity en : c.getEntities()) {
					if (en instanceof Item) {
						Item i = (Item) en;
						if (plugin.item.isPowerup(i)) {
							i.remove();
						}
					}
				}
				removed.add(c);
			} else {
				continue;
			}
		}
		plugin.floor.remove(arena);
	}

	/**
	 * Maps each player's color to their name, then takes the wool counts of those colors. Only a
	 * strictly higher count wins, so a player with zero blocks never wins. A tie goes to whichever
	 * entry comes first in HashMap order. When nobody painted there is no winner (null).
	 */
	public Player getWinner() {
		HashMap<String, Integer> points = new HashMap<String, Integer>();
		HashMap<Byte, String> colors = new HashMap<Byte, String>();
		for (Player p : getPlayers()) {
			colors.put(plugin.player.getColor(p), p.getName());
		}
		for (Map.Entry<Byte, Integer> e : floor.getWoolMap().entrySet()) {
			byte data = e.getKey();
			if (colors.containsKey(data)) {
				points.put(colors.get(data), e.getValue());
			}
		}
		int highest = 0;
		String wname = "";
		for (Map.Entry<String, Integer> e : points.entrySet()) {
			String name = e.getKey();
			int cpoints = e.getValue();
			if (cpoints > highest) {
				highest = cpoints;
				wname = name;
			}
		}
		// Every player with points is listed with a truncated percentage of the floor, and the
		// winner's line uses a different color code.
		String msg = plugin.msg.gameOverview(arena);
		int blocks = floor.getBlockCount();
		for (Map.Entry<String, Integer> e : points.entrySet()) {
			String name = e.getKey();
			int percent = getPercentage(e.getValue(), blocks);
			if (wname.equalsIgnoreCase(name)) {
				msg += "\n§r " + plugin.msg.getRandomArrows() + " §e§l" + name
						+ ": §8§l" + percent + "%";
			} else {
				msg += "\n§r " + plugin.msg.getRandomArrows() + " §7§l" + name
						+ ": §8§l" + percent + "%";
			}
		}
		sendMessage(msg, "");
		return wname.isEmpty() ? null : Bukkit.getPlayer(wname);
	}

	/**
	 * Integer truncation, for example 37 of 120 blocks gives 30.83, reported as 30.
	 */
	public int getPercentage(int points, int blocks) {
		double percent = ((double) points / blocks) * 100;
		return (int) percent;
	}

	/**
	 * Money goes through the economy hook by player name. Each item prize goes to the inventory
	 * when it fits and otherwise drops at the player's feet.
	 */
	public void givePrizes(Player p) {
		if (moneyPrize) {
			plugin.econ.depositPlayer(p.getName(), moneyAmount);
		}
		if (itemPrize) {
			for (ItemStack i : itemPrizes) {
				if (hasEnoughSpace(p, i)) {
					p.getInventory().addItem(i);
				} else {
					p.getWorld().dropItemNaturally(p.getLocation(), i);
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Counts free room for this item type and data across inventory slots: an empty slot counts
	 * 64, and a matching stack counts 64 minus its size. For example, one empty slot and a stack
	 * of 60 give 68.
	 */
	public boolean hasEnoughSpace(Player p, ItemStack s) {
		int space = 0;
		int amount = s.getAmount();
		for (ItemStack i : p.getInventory().getContents()) {
			if (i != null) {
				if (i.getTypeId() == s.getTypeId()
						&& i.getData().getData() == s.getData().getData()) {
					int remaining = 64 - i.getAmount();
					space += remaining;
				}
			} else {
				space += 64;
			}
		}
		if (space >= amount) {
			return true;
		}
		return false;
	}

	/**
	 * Only current arena players are counted; when winner is empty, every player gets a loss. A
	 * player who leaves mid-game is charged a loss separately in leave.
	 */
	public void saveStats(String winner) {
		Configuration stats = plugin.getStats();
		for (Player p : getPlayers()) {
			String name = p.getName();
			int won = stats.getInt(name + ".Won");
			int lost = stats.getInt(name + ".Lost");
			if (name.equalsIgnoreCase(winner)) {
				won = won + 1;
			} else {
				lost = lost + 1;
			}
			stats.set(name + ".Won", won);
			stats.set(name + ".Lost", lost);
		}
		plugin.saveStats();
	}

	public void teleportBack() {
		for (Player p : getPlayers()) {
			p.teleport(plugin.player.getLastLocation(p));
		}
	}

	/**
	 * Undoes join: the inventory is restored only when join saved it. The metadata keys are then
	 * dropped, the listed potion effects are removed, and the walk speed is set back to 0.2, which
	 * also clears an inverted-controls speed.
	 */
	public void removeStuff(Player p) {
		String[] keys = { "Arena", "LastLocation", "Spawn", "Ready",
				"MoveBlocked", "Inverted", "Jumping", "Color", "BrushSize",
				"EmptyPaint", "Inventory", "Armor", "LastGameMode" };
		if (!emptyInv) {
			p.getInventory().setContents(plugin.player.getInventory(p));
			p.getInventory().setArmorContents(plugin.player.getArmor(p));
		} else {
			p.getInventory().clear();
		}
		p.setGameMode(plugin.player.getLastGameMode(p));
		plugin.meta.removeAll(p, keys);
		p.removePotionEffect(PotionEffectType.SPEED);
		p.removePotionEffect(PotionEffectType.BLINDNESS);
		p.removePotionEffect(PotionEffectType.CONFUSION);
		p.removePotionEffect(PotionEffectType.NIGHT_VISION);
		p.removePotionEffect(PotionEffectType.SLOW);
		p.setWalkSpeed(0.2F);
	}

	/**
	 * Order matters. Schedulers stop first so no end timer or powerup fires mid-teardown. The
	 * winner is read from the wool before resetFloor repaints it. Stats, teleport and prizes all
	 * find players through metadata that removeStuff deletes, so removeStuff runs after them.
	 */
	public void endGame(boolean prize) {
		stopSchedulers();
		Player p = getWinner();
		// Without a winner nobody is named or given prizes, and every player loses.
		if (p != null && plugin.brWin) {
			Bukkit.broadcastMessage(plugin.msg.won(p.getName(), arena));
		} else if (p != null) {
			sendMessage(plugin.msg.won(p.getName(), arena), "");
		}
		resetFloor();
		saveStats(p == null ? "" : p.getName());
		teleportBack();
		for (Player ap : getPlayers()) {
			removeStuff(ap);
		}
		if (prize && p != null) {
			givePrizes(p);
		}
		plugin.running.remove(arena);
	}

	/**
	 * Called while the leaving player is still counted, so this is true when fewer than two would
	 * remain.
	 */
	public boolean canEnd() {
		if (isRunning() && (getPlayers().size() - 1 < 2)) {
			return true;
		}
		return false;
	}

	/**
	 * There are three cases: leaving before the start may trigger a start for the players left;
	 * leaving a game that would drop below two players ends it without prizes; otherwise the
	 * player leaves alone and is charged a loss.
	 */
	public void leave(Player p) {
		// not running
		if (!isRunning()) {
			p.teleport(plugin.player.getLastLocation(p));
			removeStuff(p);
			if (plugin.brLeave) {
				Bukkit.broadcastMessage(plugin.msg.arenaLeftOther(arena,
						p.getName()) + getPlayerDisplay());
			} else {
				sendMessage(plugin.msg.arenaLeftOther(arena, p.getName())
						+ getPlayerDisplay(), p.getName());
			}
			checkStart();
		} else {
			if (canEnd()) {
				if (plugin.brLeave) {
					Bukkit.broadcastMessage(plugin.msg.arenaLeftOther(arena,
							p.getName()) + getPlayerDisplay());
				} else {
					sendMessage(plugin.msg.arenaLeftOther(arena, p.getName())
							+ getPlayerDisplay(), p.getName());
				}
				// The leaving player still has their arena metadata, so endGame teleports them
				// back and cleans them up with everyone else.
				endGame(false);
			} else {
				p.teleport(plugin.player.getLastLocation(p));
				removeStuff(p);
				if (plugin.brLeave) {
					Bukkit.broadcastMessage(plugin.msg.arenaLeftOther(arena,
							p.getName()) + getPlayerDisplay());
				} else {
					sendMessage(plugin.msg.arenaLeftOther(arena, p.getName())
							+ getPlayerDisplay(), p.getName());
				}
				Configuration stats = plugin.getStats();
				stats.set(p.getName() + ".Lost",
						stats.getInt(p.getName() + ".Lost") + 1);
				plugin.saveStats();
			}
		}
	}
}
