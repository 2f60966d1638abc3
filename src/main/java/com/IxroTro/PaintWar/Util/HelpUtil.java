/*
 * Builds the /pw help pages from a fixed list of command usages, PER_PAGE to a page, and checks
 * page numbers.
 */
package com.IxroTro.PaintWar.Util;

/**
 * The pages of /pw help: every subcommand with its usage, seven a page.
 */
public class HelpUtil {
	private static final String[] COMMANDS = { "/pw help [page]", "/pw create <name>", "/pw remove <arena>",
			"/pw select <arena>", "/pw wand", "/pw set <floor/protection> [arena]",
			"/pw spawn <add/del> <name> [arena]", "/pw check [arena]", "/pw edit [arena]", "/pw list",
			"/pw join <arena>", "/pw leave", "/pw players <arena>", "/pw start <arena>", "/pw stop <arena>",
			"/pw kick <player>", "/pw stats [player]", "/pw top [won/lost/wl]", "/pw reload" };
	private static final int PER_PAGE = 7;

	/**
	 * Only tells whether parseInt accepts s; the range is left to hasPage.
	 */
	public boolean isValidNumber(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private int getPages() {
		// Ceiling division: 19 usages at 7 a page give (19+6)/7 = 3 pages.
		return (COMMANDS.length + PER_PAGE - 1) / PER_PAGE;
	}

	public boolean hasPage(int page) {
		return page >= 1 && page <= getPages();
	}

	public String getPage(int page) {
		String s = "";
		// Page 3 covers indices 14 to 18; min caps the end at 19.
		for (int i = (page - 1) * PER_PAGE; i < Math.min(page * PER_PAGE, COMMANDS.length); i++) {
			s += "\n§r §7\u27AB §6" + COMMANDS[i];
		}
		return s + "\n§r §7(" + page + "/" + getPages() + ")";
	}
}
