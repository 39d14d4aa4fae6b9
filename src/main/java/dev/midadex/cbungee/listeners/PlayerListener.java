/*
 * Keeps Main.replyTargets in step with the players online: a leaving player's own entry is dropped,
 * and every player whose partner leaves keeps the entry with a null partner, which ReplyCMD answers
 * with Messages.Player-Offline.
 */
package dev.midadex.cbungee.listeners;

import dev.midadex.cbungee.Main;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class PlayerListener implements Listener {

    @EventHandler
    public void onDisconnect(PlayerDisconnectEvent e) {
        ProxiedPlayer player = e.getPlayer();

        Main.replyTargets.remove(player);
        Main.replyTargets.replaceAll((from, partner) -> player.equals(partner) ? null : partner);
    }
}
