/*
 * Sends a free-text help request, through /request or /helpop, to every online player with
 * cbungee.request.recive, then confirms to the sender. It uses the same 15-second per-UUID
 * cooldown as the report command, held in this instance's own map. Non-player senders are ignored.
 */
package dev.midadex.cbungee.commands;

import dev.midadex.cbungee.Main;

import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class RequestCMD extends Command {

	private HashMap<UUID, Long> cooldown = new HashMap<>();
	private int cooldowntime = 15;

	public RequestCMD() {
		super("request", "cbungee.request", new String[] { "helpop" });
	}

	@Override
	public void execute(CommandSender cmd, String[] args) {
		if (cmd instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) cmd;
			if (args.length >= 1) {
				String msg = "";
				// All arguments form the request, each followed by a space, so the text always
				// ends in a trailing space.
				for (int i = 0; i < args.length; ++i) {
					msg = msg + args[i] + " ";
				}
				// Seconds are rounded the same way as for the report cooldown. A result of zero or
				// less clears the entry and lets the request through.
				if (this.cooldown.containsKey(p.getUniqueId())) {
					long secondsleft = this.cooldown.get(p.getUniqueId()) / 1000L + this.cooldowntime
							- System.currentTimeMillis() / 1000L;
					if (secondsleft > 0L) {
						p.sendMessage(new TextComponent(Main.getColorString(Main.getConfig()
								.getString("Messages.Request-Cooldown-Format")
								.replace("%cooldown%", String.valueOf(secondsleft)))));
						return;
					}
					this.cooldown.remove(p.getUniqueId());
				}
				for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
					if (!all.hasPermission("cbungee.request.recive"))
						continue;
					all.sendMessage(new TextComponent(Main.getColorString(Main.getConfig()
							.getString("Messages.Request-Staff-Message")
							.replace("%player%", p.getName())
							.replace("%server%", p.getServer().getInfo().getName())
							.replace("%request%", msg))));
				}
				// The cooldown starts after the broadcast loop even if no online player holds the
				// receive permission.
				this.cooldown.put(p.getUniqueId(), System.currentTimeMillis());
				p.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Request-Player-Message"))));
			} else {
				for (String s : Main.getConfig().getStringList("Messages.Request-Help")) {
					p.sendMessage(new TextComponent(Main.getColorString(s)));
				}
			}
		}
	}

}
