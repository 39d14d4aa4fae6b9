/*
 * Shows staff details about an online player: name, current server, ping and IP address. It prints
 * them as lines from Messages.Info-Text, or, when Info-Format is WEB, uploads them through
 * Hastebin and sends the link as a clickable message. Players go through execute and the console
 * through consoleUse, which repeats the same steps but prints the WEB link to standard output
 * instead of chat.
 */
package dev.midadex.cbungee.commands;

import dev.midadex.cbungee.Main;
import dev.midadex.cbungee.hastebin.Hastebin;

import java.io.IOException;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class InfoCMD extends Command {
    public InfoCMD() {
        super("info", "cbungee.info");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof ProxiedPlayer) {
            ProxiedPlayer p = (ProxiedPlayer) sender;

            // With no argument the Messages.Info-Help lines are shown instead of a lookup.
            if (args.length == 0) {
                for (String s : Main.getConfig().getStringList("Messages.Info-Help")) {
                    p.sendMessage(new TextComponent(Main.getColorString(s)));
                }
                return;
            }

            // The target is looked up from the first argument; any further arguments are ignored.
            ProxiedPlayer t = BungeeCord.getInstance().getPlayer(args[0]);

            if (t == null) {
                p.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Player-Offline"))));
                return;
            }

            // Info-Format is compared case-sensitively; a value other than WEB or TEXT means
            // nothing is printed after a successful lookup.
            if (Main.getConfig().getString("Info-Format").equals("WEB")) {
                Hastebin hastebin = new Hastebin();

                // Plain-text report used as the paste body, with one field per line.
                String text = "Player: " + t.getName() + "\n" +
                        "Server: " + t.getServer().getInfo().getName() + "\n" +
                        "Ping: " + t.getPing() + "\n" +
                        "IP: " + t.getAddress().getAddress().getHostAddress();
                boolean raw = false;
                try {
                    // An IOException from post leaves the player without a reply; only the stack
                    // trace is printed.
                    String url = hastebin.post(text, raw);

                    // The URL itself is the visible text; clicking opens it and hovering shows
                    // Messages.Info-Header-Message.
                    TextComponent info = new TextComponent(url);
                    info.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, url));
                    info.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                            new ComponentBuilder(Main.getColorString(Main.getConfig().getString("Messages.Info-Header-Message"))).create()));

                    // The Info-Web line names the target and is followed by the clickable link
                    // component.
                    p.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Info-Web")
                            .replace("%target_name%", t.getName() + ""))));
                    p.sendMessage(new TextComponent(info));

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (Main.getConfig().getString("Info-Format").equals("TEXT")) {

                // Each line is colored first and its placeholders are filled afterwards, so a
                // value containing '&', such as a server name, is shown literally.
                for (String s : Main.getConfig().getStringList("Messages.Info-Text")) {
                    sender.sendMessage(new TextComponent(Main.getColorString(s)
                            .replace("%target_name%", t.getName() + "")
                            .replace("%target_server%", t.getServer().getInfo().getName() + "")
                            .replace("%target_ping%", t.getPing() + "")
                            .replace("%target_ip%", t.getAddress().getAddress().getHostAddress() + "")));
                }
                if (t.getLocale() != null) {
                    sender.sendMessage(new TextComponent(Main.getColorString("§ctest&7: &d" + t.getLocale().getCountry())));
                }
            }
        } else {
            consoleUse(sender, args);
        }
    }

    /**
     * Console variant of execute with the same argument rules; replies go straight to the plain
     * CommandSender, so no cast is needed.
     */
    public void consoleUse(CommandSender sender, String[] args) {

        if (args.length == 0) {
            for (String s : Main.getConfig().getStringList("Messages.Info-Help")) {
                sender.sendMessage(new TextComponent(Main.getColorString(s)));
            }
            return;
        }

        ProxiedPlayer t = BungeeCord.getInstance().getPlayer(args[0]);

        if (t == null) {
            sender.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Player-Offline"))));
            return;
        }

        if (Main.getConfig().getString("Info-Format").equals("WEB")) {
            Hastebin hastebin = new Hastebin();

            String text = "Player: " + t.getName() + "\n" +
                    "Server: " + t.getServer().getInfo().getName() + "\n" +
                    "Ping: " + t.getPing() + "\n" +
                    "IP: " + t.getAddress().getAddress().getHostAddress();
            boolean raw = false;
            try {
                String url = hastebin.post(text, raw);
                // In WEB mode the console gets no chat reply; the paste URL appears only on
                // standard output.
                System.out.println(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (Main.getConfig().getString("Info-Format").equals("TEXT")) {

            for (String s : Main.getConfig().getStringList("Messages.Info-Text")) {
                sender.sendMessage(new TextComponent(Main.getColorString(s)
                        .replace("%target_name%", t.getName() + "")
                        .replace("%target_server%", t.getServer().getInfo().getName() + "")
                        .replace("%target_ping%", t.getPing() + "")
                        .replace("%target_ip%", t.getAddress().getAddress().getHostAddress() + "")));
            }
            if (t.getLocale() != null) {
                sender.sendMessage(new TextComponent(Main.getColorString("§ctest&7: &d" + t.getLocale().getCountry())));
            }
        }
    }
}
