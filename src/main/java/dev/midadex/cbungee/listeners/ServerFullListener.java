/*
 * Disconnects a joining player with Messages.Server-Full when more players are online than
 * Config.Max-Players, the joining player counted; holders of cbungee.fulljoin stay.
 */
package dev.midadex.cbungee.listeners;

import dev.midadex.cbungee.Main;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class ServerFullListener implements Listener {

    @EventHandler
    public void onJoin(PostLoginEvent e) {
        if (ProxyServer.getInstance().getOnlineCount() > Main.getConfig().getInt("Config.Max-Players")
                && !e.getPlayer().hasPermission("cbungee.fulljoin")) {
            e.getPlayer().disconnect(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Server-Full"))));
        }
    }
}
