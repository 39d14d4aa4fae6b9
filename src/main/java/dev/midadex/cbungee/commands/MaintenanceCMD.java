/*
 * Toggles maintenance mode for the whole proxy: each run flips MaintenanceManager.maintenance,
 * mirrors the new value into Maintenance.Enabled in the loaded configuration, and reports it with
 * the Maintenance-Enabled or Maintenance-Disabled message. Turning maintenance on disconnects
 * every online player who lacks cbungee.maintenance.bypass, using Maintenance.Kick-Message;
 * turning it off kicks no one. Console and player senders follow the same toggle.
 */
package dev.midadex.cbungee.commands;

import dev.midadex.cbungee.Main;
import dev.midadex.cbungee.Utils.MaintenanceManager;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class MaintenanceCMD extends Command {

    public MaintenanceCMD() {
        super("maintenance", "cbungee.maintenance");
    }

    @Override
    public void execute(CommandSender cmd, String[] args) {


        // Console path: confirmation messages go back to the console sender itself.
        if (!(cmd instanceof ProxiedPlayer)) {

            if (!MaintenanceManager.maintenance) {
                MaintenanceManager.maintenance = true;
                // This updates the in-memory configuration so later reads of Maintenance.Enabled
                // agree with the static flag.
                Main.getConfig().set("Maintenance.Enabled", true);
                cmd.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Maintenance.Maintenance-Enabled"))));

                // Kicks happen only when enabling; anyone holding the bypass permission stays
                // connected.
                for (ProxiedPlayer players : ProxyServer.getInstance().getPlayers()) {

                    if (players.hasPermission("cbungee.maintenance.bypass")) {
                        continue;
                    } else {
                        players.disconnect(new TextComponent(Main.getColorString(Main.getConfig().getString("Maintenance.Kick-Message"))));
                    }
                }
            } else {
                MaintenanceManager.maintenance = false;
                Main.getConfig().set("Maintenance.Enabled", false);
                cmd.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Maintenance.Maintenance-Disabled"))));
            }

        } else {

            ProxiedPlayer player = (ProxiedPlayer) cmd;

            // Both branches below run the same toggle, so '/maintenance' and '/maintenance
            // anything' behave alike.
            if (args.length > 0) {

                if (!MaintenanceManager.maintenance) {
                    MaintenanceManager.maintenance = true;
                    Main.getConfig().set("Maintenance.Enabled", true);
                    player.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Maintenance.Maintenance-Enabled"))));

                    // The player who ran the command is disconnected too unless they hold the
                    // bypass permission.
                    for (ProxiedPlayer players : ProxyServer.getInstance().getPlayers()) {

                        if (players.hasPermission("cbungee.maintenance.bypass")) {
                            continue;
                        } else {
                            players.disconnect(new TextComponent(Main.getColorString(Main.getConfig().getString("Maintenance.Kick-Message"))));
                        }
                    }

                } else {
                    MaintenanceManager.maintenance = false;
                    Main.getConfig().set("Maintenance.Enabled", false);
                    player.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Maintenance.Maintenance-Disabled"))));
                }

            } else {

                if (!MaintenanceManager.maintenance) {
                    MaintenanceManager.maintenance = true;
                    Main.getConfig().set("Maintenance.Enabled", true);
                    player.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Maintenance.Maintenance-Enabled"))));

                    for (ProxiedPlayer players : ProxyServer.getInstance().getPlayers()) {

                        if (players.hasPermission("cbungee.maintenance.bypass")) {
                            continue;
                        } else {
                            players.disconnect(new TextComponent(Main.getColorString(Main.getConfig().getString("Maintenance.Kick-Message"))));
                        }
                    }

                } else {
                    MaintenanceManager.maintenance = false;
                    Main.getConfig().set("Maintenance.Enabled", false);
                    player.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Maintenance.Maintenance-Disabled"))));
                }
            }
        }
    }
}
