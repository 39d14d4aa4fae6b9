/*
 * Answers each server-list ping with Messages.Motd.Line-1 and Line-2, read at every ping so that a
 * /setmotd shows at the next one.
 */
package dev.midadex.cbungee.listeners;

import dev.midadex.cbungee.Main;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class MotdListener implements Listener {

    @EventHandler
    public void onPing(ProxyPingEvent e) {
        e.getResponse().setDescriptionComponent(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Motd.Line-1")
                + "\n" + Main.getConfig().getString("Messages.Motd.Line-2"))));
    }
}
