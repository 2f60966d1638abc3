/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.command;

/** A command that plugin.yml declares, handed to the executor its plug-in sets. */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
