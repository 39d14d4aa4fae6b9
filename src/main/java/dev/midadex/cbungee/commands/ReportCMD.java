/*
 * Lets a player report another online player by name with a reason. The report goes to every
 * connected player holding cbungee.report.recive, and then the reporter gets a confirmation. Each
 * reporter has a 15-second cooldown, kept in a map keyed by UUID that belongs to this command
 * instance only. Non-player senders get no response.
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

public class ReportCMD extends Command {

	/**
	 * Maps a reporter's UUID to the System.currentTimeMillis() value of their last report that
	 * reached staff.
	 */
	private HashMap<UUID, Long> cooldown = new HashMap<>();
	private int cooldowntime = 15;

	public ReportCMD() {
		super("report", "cbungee.report");
	}

	@Override
	public void execute(CommandSender cmd, String[] args) {
		if (cmd instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) cmd;
			if (args.length >= 2) {
				if (args.length < 2) {
					for (String s : Main.getConfig().getStringList("Report-Help")) {
						p.sendMessage(new TextComponent(Main.getColorString(s)));
					}
				} else {
					ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);
					String msg = "";
					// Joins every word after the target name, each followed by a space, so
					// "/report Steve fly hack" gives "fly hack " with a trailing space.
					for (int i = 1; i < args.length; ++i) {
						msg = msg + args[i] + " ";
					}
					if (this.cooldown.containsKey(p.getUniqueId())) {
						// Works in whole seconds: a stored time of 100000 ms and a current time of
						// 106500 ms give 100 + 15 - 106 = 9 seconds left, while at 115000 ms the
						// result is 0 and the old entry is removed.
						long secondsleft = this.cooldown.get(p.getUniqueId()) / 1000L + this.cooldowntime
								- System.currentTimeMillis() / 1000L;
						if (secondsleft > 0L) {
							p.sendMessage(new TextComponent(Main.getColorString(Main.getConfig()
									.getString("Messages.Report-Cooldown-Format")
									.replace("%cooldown%", String.valueOf(secondsleft)))));
							return;
						}
						this.cooldown.remove(p.getUniqueId());
					}
					// An offline target name never starts a new cooldown, because the timestamp is
					// stored only in the else branch below.
					if (target == null) {
						p.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Player-Offline"))));
					} else {
						for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
							if (!all.hasPermission("cbungee.report.recive"))
								continue;
							all.sendMessage(new TextComponent(Main.getColorString(Main.getConfig()
									.getString("Messages.Report-Staff-Message")
									.replace("%player%", p.getName())
									.replace("%server%", p.getServer().getInfo().getName())
									.replace("%target%", target.getName())
									.replace("%reason%", msg))));
						}
						this.cooldown.put(p.getUniqueId(), System.currentTimeMillis());
						p.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Report-Player-Message"))));
					}
				}
			} else {
				for (String s : Main.getConfig().getStringList("Messages.Report-Help")) {
					p.sendMessage(new TextComponent(Main.getColorString(s)));
				}
			}
		}
	}

}
