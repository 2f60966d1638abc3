/* Stand-in for a Minecraft server's console, written for PaintWar: it loads the plug-in that plugin.yml names and
 * reads one line a step (the verbs are listed in README.md). Not a real server. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in that plugin.yml names and turns each line into an event and, when that is not
 * cancelled, the change it stands for; no other effect follows.
 */
public class Console {
	private final Server server;
	private final World world;
	private final Economy economy = new Economy();
	private final File root;
	private final PrintStream out;
	private JavaPlugin plugin;
	private boolean stopped;

	/** The plug-in's data folder is plugins/<name>/ under root. */
	public Console(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		server = new Server(out);
		world = server.getWorld("world");
		server.getServicesManager().register(Economy.class, economy);
		enable();
	}

	public static void main(String[] args) throws IOException {
		Console console = new Console(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !console.stopped; line = in.readLine()) {
			console.run(line);
		}
		console.run("stop");
	}

	private void enable() {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			PluginDescriptionFile d = new PluginDescriptionFile((Map<?, ?>) new Yaml().load(in));
			for (Map.Entry<?, ?> e : d.getPermissions().entrySet()) {
				// Only a default of true is honoured; Bukkit also grants op, not op and false
				// defaults, and treats a missing default as op.
				if (e.getValue() instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) e.getValue()).get("default"))) {
					server.getPluginManager().getDefaultPermissions().add(e.getKey().toString().toLowerCase());
				}
			}
			// A reload builds a new instance through the same class loader, so static state
			// survives, unlike a Bukkit reload, which loads the jar afresh.
			plugin = (JavaPlugin) Class.forName(d.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(server, d, new File(root, "plugins/" + d.getName()));
		} catch (Exception e) {
			throw new IllegalStateException("cannot load the plug-in", e);
		}
		server.getPluginManager().enablePlugin(plugin);
	}

	/** Runs one console line; a line it cannot read gets one error line. */
	public void run(String line) {
		String[] a = line.trim().split("\\s+");
		if (line.trim().isEmpty() || stopped) {
			return;
		}
		try {
			if (!server(a) && !player(a, line.trim())) {
				out.println("? cannot read: " + line.trim());
			}
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			out.println("? cannot read: " + line.trim());
		} catch (IllegalArgumentException e) {
			out.println("? " + e.getMessage());
		} catch (RuntimeException e) {
			Throwable t = e.getCause() != null ? e.getCause() : e;
			out.println("! error: " + t);
			t.printStackTrace();
		}
	}

	private boolean server(String[] a) {
		switch (a[0]) {
		case "tick":
			for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
				server.tick();
			}
			return true;
		case "explode":
			List<Block> blocks = new ArrayList<Block>();
			Location at = at(a, 1);
			// A fixed sphere of radius 2, not the ray-cast, partly random blast a server computes.
			for (int x = -2; x <= 2; x++) {
				for (int y = -2; y <= 2; y++) {
					for (int z = -2; z <= 2; z++) {
						Block b = at.clone().add(x, y, z).getBlock();
						if (x * x + y * y + z * z <= 4 && b.getTypeId() != 0) {
							blocks.add(b);
						}
					}
				}
			}
			if (call(new EntityExplodeEvent(blocks))) {
				for (Block b : blocks) {
					b.setTypeId(0);
				}
			}
			return true;
		case "ignite":
			if (call(new BlockIgniteEvent(at(a, 1).getBlock(), null))) {
				at(a, 1).getBlock().setTypeId(Material.FIRE.getId());
			}
			return true;
		case "look":
			Player p = online(a[1]);
			List<ItemStack> items = new ArrayList<ItemStack>();
			for (ItemStack i : p.getInventory().getContents()) {
				if (i != null) {
					items.add(i);
				}
			}
			out.println(p.getName() + ": at " + p.getLocation() + ", " + p.getGameMode() + ", walk speed "
					+ p.getWalkSpeed() + ", effects " + p.getActivePotionEffects() + ", hand " + p.getItemInHand()
					+ ", inventory " + items + ", armour " + Arrays.toString(p.getInventory().getArmorContents())
					+ ", balance " + economy.getBalance(p.getName()));
			return true;
		case "blocks":
			Map<String, Integer> count = new TreeMap<String, Integer>();
			Location l1 = at(a, 1), l2 = at(a, 4);
			for (int x = Math.min(l1.getBlockX(), l2.getBlockX()); x <= Math.max(l1.getBlockX(), l2.getBlockX()); x++) {
				for (int y = Math.min(l1.getBlockY(), l2.getBlockY()); y <= Math.max(l1.getBlockY(), l2.getBlockY()); y++) {
					for (int z = Math.min(l1.getBlockZ(), l2.getBlockZ()); z <= Math.max(l1.getBlockZ(), l2.getBlockZ()); z++) {
						Block b = world.getBlockAt(x, y, z);
						String key = b.getTypeId() + ":" + b.getData();
						count.put(key, count.containsKey(key) ? count.get(key) + 1 : 1);
					}
				}
			}
			out.println(count);
			return true;
		case "reload":
			server.getPluginManager().disablePlugin(plugin);
			enable();
			return true;
		case "stop":
			server.getPluginManager().disablePlugin(plugin);
			stopped = true;
			return true;
		default:
			return false;
		}
	}

	private boolean player(String[] a, String line) {
		if (a.length < 2) {
			return false;
		}
		if (a[1].equals("join")) {
			if (server.getPlayer(a[0]) != null && server.getPlayer(a[0]).getName().equalsIgnoreCase(a[0])) {
				out.println("? " + a[0] + " is online already");
			} else {
				server.addPlayer(a[0], a.length > 2 && a[2].equals("op"));
			}
			return true;
		}
		Player p = online(a[0]);
		String rest = line.substring(a[0].length()).trim();
		if (a[1].startsWith("/")) {
			if (call(new PlayerCommandPreprocessEvent(p, rest))) {
				String[] words = rest.substring(1).split("\\s+");
				// Only this plug-in's commands are found, no plugin.yml permission is checked, and
				// a false return sends no usage line, unlike Bukkit's PluginCommand.
				PluginCommand cmd = plugin.getCommand(words[0]);
				if (cmd == null) {
					p.sendMessage("Unknown command.");
				} else {
					cmd.getExecutor().onCommand(p, cmd, words[0], Arrays.copyOfRange(words, 1, words.length));
				}
			}
			return true;
		}
		switch (a[1]) {
		case "perm":
			p.addPermission(a[2]);
			return true;
		case "quit":
			quit(p);
			return true;
		case "kick":
			if (call(new PlayerKickEvent(p, rest.substring(4).trim()))) {
				quit(p);
			}
			return true;
		case "chat":
			String text = rest.substring(4).trim();
			// Fired on this thread, while a server fires player chat asynchronously.
			if (call(new AsyncPlayerChatEvent(p, text))) {
				server.broadcastMessage("<" + p.getName() + "> " + text);
			}
			return true;
		case "move":
			Location from = p.getLocation(), to = at(a, 2);
			int teleports = p.getTeleports();
			if (call(new PlayerMoveEvent(p, from, to)) && p.getTeleports() == teleports) {
				p.teleport(to);
			}
			return true;
		case "hold":
			String[] id = a[2].split(":");
			Material m = Material.getMaterial(Integer.parseInt(id[0]));
			if (m == null) {
				out.println("? unknown item id " + id[0]);
			} else {
				p.getInventory().setItemInHand(new ItemStack(m, a.length > 3 ? Integer.parseInt(a[3]) : 1,
						id.length > 1 ? Short.parseShort(id[1]) : 0));
			}
			return true;
		case "left":
		case "right":
			call(new PlayerInteractEvent(p, a[1].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK,
					at(a, 2).getBlock()));
			return true;
		case "break":
			// The block just turns to air; a server also drops its items.
			if (call(new BlockBreakEvent(at(a, 2).getBlock(), p))) {
				at(a, 2).getBlock().setTypeId(0);
			}
			return true;
		case "place":
			ItemStack hand = p.getItemInHand();
			if (hand == null || hand.getTypeId() >= 256) {
				out.println("? " + p.getName() + " holds no block");
			} else if (call(new BlockPlaceEvent(at(a, 2).getBlock(), p))) {
				// The held stack is not reduced, unlike a survival placement.
				at(a, 2).getBlock().setTypeId(hand.getTypeId());
				at(a, 2).getBlock().setData((byte) hand.getDurability());
			}
			return true;
		case "ignite":
			if (call(new BlockIgniteEvent(at(a, 2).getBlock(), p))) {
				at(a, 2).getBlock().setTypeId(Material.FIRE.getId());
			}
			return true;
		case "throw":
			ItemStack[] inv = p.getInventory().getContents();
			for (int i = 0; i < inv.length; i++) {
				if (inv[i] != null && inv[i].getType() == Material.SNOW_BALL) {
					inv[i].setAmount(inv[i].getAmount() - 1);
					if (inv[i].getAmount() == 0) {
						inv[i] = null;
					}
					p.getInventory().setContents(inv);
					// The snowball hits the given point at once, with no flight.
					call(new ProjectileHitEvent(new Projectile(EntityType.SNOWBALL, at(a, 2), p)));
					return true;
				}
			}
			out.println("? " + p.getName() + " has no snowball");
			return true;
		case "pickup":
			Item nearest = null;
			// The nearest item anywhere in the world, with no pickup range.
			for (Entity e : world.getEntities()) {
				if (e instanceof Item && (nearest == null || e.getLocation().distanceSquared(p.getLocation()) < nearest
						.getLocation().distanceSquared(p.getLocation()))) {
					nearest = (Item) e;
				}
			}
			if (nearest == null) {
				out.println("? no item to pick up");
			} else if (call(new PlayerPickupItemEvent(p, nearest))) {
				// The whole item is removed even if addItem returns a leftover, which a server
				// leaves on the ground.
				p.getInventory().addItem(nearest.getItemStack());
				nearest.remove();
			}
			return true;
		case "hunger":
			// From here on only the event fires: no food or health change follows, as it would on
			// a server.
			call(new FoodLevelChangeEvent(p));
			return true;
		case "fall":
		case "hurt":
			call(new EntityDamageEvent(p, a[1].equals("fall") ? EntityDamageEvent.DamageCause.FALL
					: EntityDamageEvent.DamageCause.ENTITY_ATTACK));
			return true;
		default:
			return false;
		}
	}

	private void quit(Player p) {
		call(new PlayerQuitEvent(p));
		server.removePlayer(p);
	}

	/** Calls the event; false (and a line saying so) when it was cancelled. */
	private boolean call(Event event) {
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			out.println("* cancelled");
		}
		return !event.isCancelled();
	}

	private Player online(String name) {
		Player p = server.getPlayer(name);
		if (p == null || !p.getName().equalsIgnoreCase(name)) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}

	private Location at(String[] a, int i) {
		return new Location(world, Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]));
	}
}
