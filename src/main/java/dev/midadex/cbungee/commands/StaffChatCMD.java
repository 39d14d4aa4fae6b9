/*
 * Relays a staff chat message, through /staffchat or /sc, to every online player holding
 * cbungee.staffchat.recive. A player's message uses the Messages.StaffChat-Format template with
 * their name and server filled in. Any other sender goes to consoleUse, which uses the console
 * template with only the message. With no arguments, both paths send the help lines to the sender.
 */
package dev.midadex.cbungee.commands;

import dev.midadex.cbungee.Main;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class StaffChatCMD extends Command {

	public StaffChatCMD() {
		super("staffchat", "cbungee.staffchat", new String[] { "sc" });
	}

	@Override
	public void execute(CommandSender cmd, String[] args) {
		if (cmd instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) cmd;
			// The sender's own receive permission is not checked, so they see their own message
			// only if they also hold it.
			if (args.length >= 1) {
				String msg = "";
				for (int i = 0; i < args.length; ++i) {
					msg = msg + args[i] + " ";
				}
				for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
					if (!all.hasPermission("cbungee.staffchat.recive"))
						continue;
					all.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.StaffChat-Format")
							.replace("%player%", p.getName())
							.replace("%server%", p.getServer().getInfo().getName())
							.replace("%msg%", msg))));
				}
			} else {
				for (String s : Main.getConfig().getStringList("Messages.StaffChat-Help")) {
					p.sendMessage(new TextComponent(Main.getColorString(s)));
				}
			}
		} else {
			this.consoleUse(cmd, args);
		}
	}

	/**
	 * Does the same broadcast as the player path, but its template fills only %msg%, because a
	 * non-player CommandSender has no server to name.
	 */
	public void consoleUse(CommandSender cmd, String[] args) {
		if (args.length >= 1) {
			String msg = "";
			for (int i = 0; i < args.length; ++i) {
				msg = msg + args[i] + " ";
			}
			for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
				if (!all.hasPermission("cbungee.staffchat.recive"))
					continue;
				all.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.StaffChat-Format-Console").replace("%msg%", msg))));
			}
		} else {
			for (String s : Main.getConfig().getStringList("Messages.StaffChat-Help")) {
				cmd.sendMessage(new TextComponent(Main.getColorString(s)));
			}
		}
	}
}
