/*
 * Builds the plugin's chat messages from a language YAML file chosen by the "General.Language"
 * setting. loadLanguage must succeed before any method that reads lang is called, because they all
 * share that one configuration. Each message method looks up a fixed key, turns every & into the §
 * color-code character, fills in its %placeholders% with the given arguments, and usually puts
 * plugin.prefix in front. The last three methods build decorations that need no language file:
 * random colored arrows and styled digit glyphs.
 */
package com.IxroTro.PaintWar.Util;

import com.IxroTro.PaintWar.Config.LanguageLoader;
import com.IxroTro.PaintWar.PaintWar;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.configuration.Configuration;

public class MessageUtil {
	PaintWar plugin;
	/**
	 * Only loadLanguage assigns this, so it stays null until a language loads. Until then every
	 * lookup method throws NullPointerException.
	 */
	private Configuration lang;
	/**
	 * One shared generator, used by getRandomColor for each color it picks.
	 */
	private Random rn = new Random();

	public MessageUtil(PaintWar plugin){
		this.plugin = plugin;
	}

	/**
	 * Returns true only when the setting is "EN" or "DE" and the file loads. A missing setting,
	 * any other code (the match is case-sensitive, so "en" fails) or an exception gives false. On
	 * failure lang keeps whatever value it had before, so an earlier language stays active after a
	 * failed reload.
	 */
	public boolean loadLanguage(){
		String langName = plugin.getConfig().getString("General.Language");
		// This guard is required because a switch on a null String throws NullPointerException
		// instead of reaching default.
		if(langName == null)
			return false;
		switch(langName){
		case "EN":
			try {
				// lang is assigned only after the loader returns, so an exception leaves the old
				// configuration in place and is reported as false instead of propagating.
				lang = new LanguageLoader(plugin, "lang_EN.yml").getConfig();
				return true;
			} catch (Exception e) {
				return false;
			}
		case "DE":
			try {
				lang = new LanguageLoader(plugin, "lang_DE.yml").getConfig();
				return true;
			} catch (Exception e) {
				return false;
			}
		default:
			return false;
		}
	}

	/**
	 * Messages without arguments only convert colors. For example, a stored "&cArena exists" is
	 * returned as prefix + "§cArena exists".
	 */
	public String arenaExists(){
		return plugin.prefix + lang.getString("arena_exists").replace("&", "§");
	}

	public String creationFailed(String arena){
		// Color conversion runs before %arena% is inserted, so an & inside the argument stays
		// literal. An arena named "A&B" is shown as "A&B", not recolored.
		return plugin.prefix + lang.getString("creation_failed").replace("&", "§").replace("%arena%", arena);
	}

	public String creationSuccess(String arena){
		return plugin.prefix + lang.getString("creation_success").replace("&", "§").replace("%arena%", arena);
	}

	public String removeSuccess(String arena){
		return plugin.prefix + lang.getString("remove_success").replace("&", "§").replace("%arena%", arena);
	}

	public String arenaSelected(String arena){
		return plugin.prefix + lang.getString("arena_selected").replace("&", "§").replace("%arena%", arena);
	}

	public String gotWand(){
		return plugin.prefix + lang.getString("got_wand").replace("&", "§");
	}

	public String notEnoughSpace(){
		return plugin.prefix + lang.getString("not_enough_space").replace("&", "§");
	}

	/**
	 * The coordinates use Java's default double formatting. x=10.5, y=64.0, z=-3.0 becomes "10.5,
	 * 64.0, -3.0", and that text fills %pos%.
	 */
	public String firstPositionSet(Location loc){
		String pos = loc.getX() + ", " + loc.getY() + ", " + loc.getZ();
		return plugin.prefix + lang.getString("first_position_set").replace("&", "§").replace("%pos%", pos);
	}

	public String secondPositionSet(Location loc){
		String pos = loc.getX() + ", " + loc.getY() + ", " + loc.getZ();
		return plugin.prefix + lang.getString("second_position_set").replace("&", "§").replace("%pos%", pos);
	}

	public String notTwoPositions(){
		return plugin.prefix + lang.getString("not_two_positions").replace("&", "§");
	}

	public String arenaNotExists(){
		return plugin.prefix + lang.getString("arena_not_exists").replace("&", "§");
	}

	public String arenaFloorSet(String arena){
		return plugin.prefix + lang.getString("arena_floor_set").replace("&", "§").replace("%arena%", arena);
	}

	public String arenaProtectionSet(String arena){
		return plugin.prefix + lang.getString("arena_protection_set").replace("&", "§").replace("%arena%", arena);
	}

	public String tooMuchSpawns(){
		return plugin.prefix + lang.getString("too_much_spawns").replace("&", "§");
	}

	public String spawnExists(){
		return plugin.prefix + lang.getString("spawn_exists").replace("&", "§");
	}

	public String spawnNotExists(){
		return plugin.prefix + lang.getString("spawn_not_exists").replace("&", "§");
	}

	/**
	 * Each String.replace swaps every occurrence, so a template may use %arena% or %spawn% more
	 * than once.
	 */
	public String spawnAdded(String arena, String spawn){
		return plugin.prefix + lang.getString("spawn_added").replace("&", "§").replace("%arena%", arena).replace("%spawn%", spawn);
	}

	public String spawnDeleted(String arena, String spawn){
		return plugin.prefix + lang.getString("spawn_deleted").replace("&", "§").replace("%arena%", arena).replace("%spawn%", spawn);
	}

	public String checklist(String arena){
		return plugin.prefix + lang.getString("checklist").replace("&", "§").replace("%arena%", arena);
	}

	/**
	 * Unlike most messages, this one and arenaReady below return the translated line without
	 * plugin.prefix.
	 */
	public String tooFewSpawns(){
		return lang.getString("too_few_spawns").replace("&", "§");
	}

	public String arenaReady(){
		return lang.getString("arena_ready").replace("&", "§");
	}

	public String alreadySetup(){
		return plugin.prefix + lang.getString("already_setup").replace("&", "§");
	}

	public String arenaNotReady(){
		return plugin.prefix + lang.getString("arena_not_ready").replace("&", "§");
	}

	/**
	 * state is inserted exactly as passed, so the caller decides its wording and any color codes
	 * in it.
	 */
	public String toggleEdit(String arena, String state){
		return plugin.prefix + lang.getString("toggle_edit").replace("&", "§").replace("%arena%", arena).replace("%state%", state);
	}

	public String notInEdit(){
		return plugin.prefix + lang.getString("not_in_edit").replace("&", "§");
	}

	public String arenaList(){
		return plugin.prefix + lang.getString("arena_list").replace("&", "§");
	}

	public String arenaNotValid(){
		return plugin.prefix + lang.getString("arena_not_valid").replace("&", "§");
	}

	public String arenaFull(){
		return plugin.prefix + lang.getString("arena_full").replace("&", "§");
	}

	public String arenaRunning(){
		return plugin.prefix + lang.getString("arena_running").replace("&", "§");
	}

	public String alreadyInArena(){
		return plugin.prefix + lang.getString("already_in_arena").replace("&", "§");
	}

	public String arenaJoined(String arena){
		return plugin.prefix + lang.getString("arena_joined").replace("&", "§").replace("%arena%", arena);
	}

	/**
	 * Takes the arena first, then the player. flaggedAsReadyOther and playerKicked take them the
	 * other way round, so check the order at each call.
	 */
	public String arenaJoinedOther(String arena, String player){
		return plugin.prefix + lang.getString("arena_joined_other").replace("&", "§").replace("%arena%", arena).replace("%player%", player);
	}

	public String notInArena(){
		return plugin.prefix + lang.getString("not_in_arena").replace("&", "§");
	}

	public String arenaLeft(String arena){
		return plugin.prefix + lang.getString("arena_left").replace("&", "§").replace("%arena%", arena);
	}

	public String arenaLeftOther(String arena, String player){
		return plugin.prefix + lang.getString("arena_left_other").replace("&", "§").replace("%arena%", arena).replace("%player%", player);
	}

	public String flaggedAsReady(){
		return plugin.prefix + lang.getString("flagged_as_ready").replace("&", "§");
	}

	/**
	 * Takes the player first, then the arena, the reverse of arenaJoinedOther and arenaLeftOther.
	 */
	public String flaggedAsReadyOther(String player, String arena){
		return plugin.prefix + lang.getString("flagged_as_ready_other").replace("&", "§").replace("%player%", player).replace("%arena%", arena);
	}

	public String alreadyFlaggedAsReady(){
		return plugin.prefix + lang.getString("already_flagged_as_ready").replace("&", "§");
	}

	public String commandsNotAllowed(){
		return plugin.prefix + lang.getString("commands_not_allowed").replace("&", "§");
	}

	/**
	 * The number is turned into text with String.valueOf, so a time of 5 fills %time% with "5".
	 */
	public String countdown(int time){
		return plugin.prefix + lang.getString("countdown").replace("&", "§").replace("%time%", String.valueOf(time));
	}

	public String countdownGo(){
		return plugin.prefix + lang.getString("countdown_go").replace("&", "§");
	}

	/**
	 * powerupGot and powerupEnd share one signature and differ only in the key they look up.
	 */
	public String powerupGot(String player, String powerup){
		return plugin.prefix + lang.getString("powerup_got").replace("&", "§").replace("%player%", player).replace("%powerup%", powerup);
	}

	public String powerupEnd(String player, String powerup){
		return plugin.prefix + lang.getString("powerup_end").replace("&", "§").replace("%player%", player).replace("%powerup%", powerup);
	}

	public String won(String player, String arena){
		return plugin.prefix + lang.getString("won").replace("&", "§").replace("%player%", player).replace("%arena%", arena);
	}

	public String gameOverview(String arena){
		return plugin.prefix + lang.getString("game_overview").replace("&", "§").replace("%arena%", arena);
	}

	public String noStats(){
		return plugin.prefix + lang.getString("no_stats").replace("&", "§");
	}

	public String noStatsSelf(){
		return plugin.prefix + lang.getString("no_stats_self").replace("&", "§");
	}

	public String stats(String player){
		return plugin.prefix + lang.getString("stats").replace("&", "§").replace("%player%", player);
	}

	public String statsSelf(){
		return plugin.prefix + lang.getString("stats_self").replace("&", "§");
	}

	public String noTopStats(){
		return plugin.prefix + lang.getString("no_top_stats").replace("&", "§");
	}

	public String top(String type){
		return plugin.prefix + lang.getString("top").replace("&", "§").replace("%type%", type);
	}

	public String actionNotAllowed(String action){
		return plugin.prefix + lang.getString("action_not_allowed").replace("&", "§").replace("%action%", action);
	}

	public String canNotStart(){
		return plugin.prefix + lang.getString("can_not_start").replace("&", "§");
	}

	public String gameStarted(String player){
		return plugin.prefix + lang.getString("game_started").replace("&", "§").replace("%player%", player);
	}

	public String gameStartedManually(String arena){
		return plugin.prefix + lang.getString("game_started_manually").replace("&", "§").replace("%arena%", arena);
	}

	public String arenaNotRunning(){
		return plugin.prefix + lang.getString("arena_not_running").replace("&", "§");
	}

	public String gameStopped(String player){
		return plugin.prefix + lang.getString("game_stopped").replace("&", "§").replace("%player%", player);
	}

	public String gameStoppedManually(String arena){
		return plugin.prefix + lang.getString("game_stopped_manually").replace("&", "§").replace("%arena%", arena);
	}

	public String reloadTeleport(){
		return plugin.prefix + lang.getString("reload_teleport").replace("&", "§");
	}

	public String configReloaded(){
		return plugin.prefix + lang.getString("config_reloaded").replace("&", "§");
	}

	public String invalidNumber(){
		return plugin.prefix + lang.getString("invalid_number").replace("&", "§");
	}

	public String commandList(){
		// %version% becomes "v" followed by the version in the plugin description, for example
		// "v1.2". pageNotExists below fills the same placeholder the same way.
		return plugin.prefix + lang.getString("command_list").replace("&", "§").replace("%version%", "v" + plugin.getDescription().getVersion());
	}

	public String pageNotExists(){
		return plugin.prefix + lang.getString("page_not_exists").replace("&", "§").replace("%version%", "v" + plugin.getDescription().getVersion());
	}

	public String playerList(String arena){
		return plugin.prefix + lang.getString("player_list").replace("&", "§").replace("%arena%", arena);
	}

	public String invNotEmpty(){
		return plugin.prefix + lang.getString("inv_not_empty").replace("&", "§");
	}

	public String playerNotExists(){
		return plugin.prefix + lang.getString("player_not_exists").replace("&", "§");
	}

	public String playerNotInArena(){
		return plugin.prefix + lang.getString("player_not_in_arena").replace("&", "§");
	}

	/**
	 * Takes the player first, then the arena, while playerKickedOther takes the arena first. Both
	 * fill the same two placeholders.
	 */
	public String playerKicked(String player, String arena){
		return plugin.prefix + lang.getString("player_kicked").replace("&", "§").replace("%arena%", arena).replace("%player%", player);
	}

	public String playerKickedOther(String arena, String player){
		return plugin.prefix + lang.getString("player_kicked_other").replace("&", "§").replace("%arena%", arena).replace("%player%", player);
	}

	/**
	 * The three colors are drawn independently, so they can repeat. A possible result is
	 * "§a❭§c❯§a❱".
	 */
	public String getRandomArrows(){
		String c1 = this.getRandomColor();
		String c2 = this.getRandomColor();
		String c3 = this.getRandomColor();
		return c1 + "❭" + c2 + "❯" + c3 + "❱";
	}

	public String getRandomColor(){
		// Fourteen codes, §1 to §9 and §a to §e. nextInt(14) returns an index from 0 to 13, so §0
		// and §f are never picked.
		String[] colors = {"§1", "§2", "§3", "§4", "§5", "§6", "§7", "§8", "§9", "§a", "§b", "§c", "§d", "§e"};
		return colors[rn.nextInt(colors.length)];
	}

	/**
	 * Maps 1 to 3 to glyphs with their own color codes (§6, §7, §8), while 4 to 10 all use §0. Any
	 * other value, including 0 and negatives, returns null, so callers must handle null.
	 */
	public String replaceNumber(int num){
		switch(num){
		case 1:
			return "§6❶";
		case 2:
			return "§7❷";
		case 3:
			return "§8❸";
		case 4:
			return "§0❹";
		case 5:
			return "§0❺";
		case 6:
			return "§0❻";
		case 7:
			return "§0❼";
		case 8:
			return "§0❽";
		case 9:
			return "§0❾";
		case 10:
			return "§0❿";
		default:
			return null;
		}
	}
}
