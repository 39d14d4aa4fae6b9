/*
 * Toggles whether the issuing player's UUID is in a static list and announces the new state with a
 * message from the config. Console senders are ignored.
 */
package dev.midadex.cbungee.commands;

import dev.midadex.cbungee.Main;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class SocialSpyCMD extends Command {

	/**
	 * Public and static, so there is one list for the whole class. CopyOnWriteArrayList lets the
	 * list be iterated without ConcurrentModificationException while toggles replace its contents.
	 */
	public static List<UUID> socialspy = new CopyOnWriteArrayList<>();

	public SocialSpyCMD() {
		super("socialspy", "cbungee.socialspy");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer player = (ProxiedPlayer) sender;
			// Checking with contains before adding keeps each UUID in the list at most once, so
			// repeated use switches cleanly between on and off.
			if (!socialspy.contains(player.getUniqueId())) {
				socialspy.add(player.getUniqueId());
				player.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.SocialSpy-Enabed"))));
			} else {
				socialspy.remove(player.getUniqueId());
				player.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.SocialSpy-Disabled"))));
			}
		}
	}
}
