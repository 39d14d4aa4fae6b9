/*
 * While maintenance is on, disconnects each joining player who lacks cbungee.maintenance.bypass
 * with Maintenance.Kick-Message.
 */
package dev.midadex.cbungee.listeners;

import dev.midadex.cbungee.Main;
import dev.midadex.cbungee.Utils.MaintenanceManager;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class MaintenanceListener implements Listener {

    @EventHandler
    public void onJoin(PostLoginEvent e) {
        // Both conditions must hold: with MaintenanceManager.maintenance off nobody is
        // disconnected, and a holder of cbungee.maintenance.bypass always stays.
        if (MaintenanceManager.maintenance && !e.getPlayer().hasPermission("cbungee.maintenance.bypass")) {
            // PostLoginEvent fires once login has finished, so the player is disconnected rather
            // than refused.
            e.getPlayer().disconnect(new TextComponent(Main.getColorString(Main.getConfig().getString("Maintenance.Kick-Message"))));
        }
    }
}
