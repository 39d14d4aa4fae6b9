/*
 * Tells every online holder of cbungee.staff when another holder joins (Messages.Staff-Join) or
 * leaves (Messages.Staff-Leave) the proxy.
 */
package dev.midadex.cbungee.listeners;

import dev.midadex.cbungee.Main;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class StaffListener implements Listener {

    @EventHandler
    public void onJoin(PostLoginEvent e) {
        notifyStaff(e.getPlayer(), "Messages.Staff-Join");
    }

    @EventHandler
    public void onQuit(PlayerDisconnectEvent e) {
        notifyStaff(e.getPlayer(), "Messages.Staff-Leave");
    }

    /**
     * Shared by join and quit, with message as a config key, not the text. A player without
     * cbungee.staff returns at once, so only staff movements are announced.
     */
    private void notifyStaff(ProxiedPlayer player, String message) {
        if (!player.hasPermission("cbungee.staff")) {
            return;
        }
        // The moving player is told too whenever getPlayers still lists them at the event, as
        // GuardTest expects for Sam's join and leave.
        for (ProxiedPlayer all : ProxyServer.getInstance().getPlayers()) {
            if (all.hasPermission("cbungee.staff")) {
                all.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString(message)
                        .replace("%player%", player.getName()))));
            }
        }
    }
}
