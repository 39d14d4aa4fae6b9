package dev.midadex.cbungee.commands;

import dev.midadex.cbungee.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Handles /broadcast <message...>: every online player gets Messages.Broadcast-Format; players and
 * the console can both use it.
 */
public class BroadcastCMD extends Command {

	public BroadcastCMD() {
		super("broadcast", "cbungee.broadcast");
	}

	@Override
	public void execute(CommandSender cmd, String[] args) {
		if (args.length >= 1) {
			String msg = "";
			// Words are joined with a trailing space after each one, as in staff chat.
			for (int i = 0; i < args.length; ++i) {
				msg = msg + args[i] + " ";
			}
			for (ProxiedPlayer all : ProxyServer.getInstance().getPlayers()) {
				all.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Broadcast-Format")
						.replace("%msg%", msg))));
			}
		} else {
			for (String s : Main.getConfig().getStringList("Messages.Broadcast-Help")) {
				cmd.sendMessage(new TextComponent(Main.getColorString(s)));
			}
		}
	}
}
