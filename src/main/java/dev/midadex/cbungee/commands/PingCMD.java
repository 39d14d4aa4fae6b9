/*
 * Implements /ping: with no argument a player sees their own latency through Messages.Ping, and
 * with a name they see that online player's latency through Messages.Ping-Other.
 */
package dev.midadex.cbungee.commands;

import dev.midadex.cbungee.Main;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class PingCMD extends Command {
    public PingCMD() {
        super("ping", "cbungee.ping");
    }

    public void execute(CommandSender cmd, String[] args) {


        // Console senders are ignored silently, because only a ProxiedPlayer has a ping.
        if (!(cmd instanceof ProxiedPlayer)) {
            return;
        }

        ProxiedPlayer p = (ProxiedPlayer)cmd;
        // Read up front but used only in the no-argument branch; the other branch reads the
        // target's ping.
        int ping = p.getPing();

        if (args.length > 0) {
            ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);

            if (target == null) {
                p.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Player-Offline"))));
                return;
            } else {
                p.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Ping-Other")
                        .replace("%target_name%", target.getName() + "")
                        .replace("%target_ping%", target.getPing() + ""))));
            }
        } else {
            p.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Ping").replace("%ping%", ping + ""))));
        }
    }
}
