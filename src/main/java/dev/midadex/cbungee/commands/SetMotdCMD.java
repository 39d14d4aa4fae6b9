/*
 * Lets a player or the console replace one of two MOTD lines in the plugin configuration. The
 * first argument, 1 or 2, picks the line, and the remaining words become its text. The value is
 * changed through Main.getConfig().set, and the sender gets a confirmation from a template with
 * %line% and %newline% filled in. The player and console paths do the same work and differ only in
 * how the usage text is sent.
 */
package dev.midadex.cbungee.commands;

import dev.midadex.cbungee.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class SetMotdCMD extends Command {

	public SetMotdCMD() {
		super("setmotd", "cbungee.setmotd");
	}

	@Override
	public void execute(CommandSender cmd, String[] args) {
		if (cmd instanceof ProxiedPlayer) {
			ProxiedPlayer player = (ProxiedPlayer) cmd;
			if (args.length >= 2) {
				// Only the exact token "1" or "2" selects a line; anything else, such as "3",
				// falls through to the usage lines.
				if (args[0].equalsIgnoreCase("1")) {
					String line1 = "";
					for (int i = 1; i < args.length; ++i) {
						// Each word gets a space in front, so "/setmotd 1 Hello world" stores "
						// Hello world" with a leading space.
						line1 = line1 + " " + args[i];
					}
					Main.getConfig().set("Messages.Motd.Line-1", line1);
					player.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Motd.Set-Motd-Message")
							.replace("%line%", "1").replace("%newline%", line1))));
				} else if (args[0].equalsIgnoreCase("2")) {
					String line2 = "";
					for (int i = 1; i < args.length; ++i) {
						line2 = line2 + " " + args[i];
					}
					Main.getConfig().set("Messages.Motd.Line-2", line2);
					player.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Motd.Set-Motd-Message")
							.replace("%line%", "2").replace("%newline%", line2))));
				} else {
					this.usageMessage(player);
				}
			} else {
				this.usageMessage(player);
			}
		} else {
			// The console branch repeats the player logic but writes the usage lines straight to
			// the sender instead of going through usageMessage.
			if (args.length >= 2) {
				if (args[0].equalsIgnoreCase("1")) {
					String line1 = "";
					for (int i = 1; i < args.length; ++i) {
						line1 = line1 + " " + args[i];
					}
					Main.getConfig().set("Messages.Motd.Line-1", line1);
					cmd.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Motd.Set-Motd-Message")
							.replace("%line%", "1").replace("%newline%", line1))));
				} else if (args[0].equalsIgnoreCase("2")) {
					String line2 = "";
					for (int i = 1; i < args.length; ++i) {
						line2 = line2 + " " + args[i];
					}
					Main.getConfig().set("Messages.Motd.Line-2", line2);
					cmd.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Motd.Set-Motd-Message")
							.replace("%line%", "2").replace("%newline%", line2))));
				} else {
					for (String s : Main.getConfig().getStringList("Messages.Motd.Usage")) {
						cmd.sendMessage(new TextComponent(Main.getColorString(s)));
					}
				}
			} else {
				for (String s : Main.getConfig().getStringList("Messages.Motd.Usage")) {
					cmd.sendMessage(new TextComponent(Main.getColorString(s)));
				}
			}
		}
	}

	/**
	 * Sends each entry of the Messages.Motd.Usage list to the player as its own chat message.
	 */
	public void usageMessage(ProxiedPlayer player) {
		for (String s : Main.getConfig().getStringList("Messages.Motd.Usage")) {
			player.sendMessage(new TextComponent(Main.getColorString(s)));
		}
	}
}
