/*
 * Registers /hub, which moves the player to the server named by Config.Hub-Server.
 */
package dev.midadex.cbungee.commands;

import dev.midadex.cbungee.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class HubCommand extends Command {

    public HubCommand() {
        // Aliases are read once, at construction, from Config.Hub-Aliases split on commas without
        // trimming: 'lobby,l' gives lobby and l.
        super("hub", "cbungee.hub", Main.getConfig().getString("Config.Hub-Aliases").split(","));
    }

    @Override
    public void execute(CommandSender commandSender, String[] strings) {
        // Only players can use this; any other sender is ignored.
        if (!(commandSender instanceof ProxiedPlayer)) {
            return;
        }
        ProxiedPlayer player = (ProxiedPlayer) commandSender;

        ServerInfo target = ProxyServer.getInstance().getServerInfo(Main.getConfig().getString("Config.Hub-Server"));
        player.connect(target);
    }
}
