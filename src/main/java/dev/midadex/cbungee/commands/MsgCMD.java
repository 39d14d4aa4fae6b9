/*
 * Implements /msg, with aliases tell and w: a player names an online target and a message, both see
 * formatted copies, and every player whose UUID is in SocialSpyCMD.socialspy gets a Msg-Filtred
 * copy. After each send, reply records the pair in Main.replyTargets so that either side can answer
 * with ReplyCMD.
 */
package dev.midadex.cbungee.commands;

import dev.midadex.cbungee.Main;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class MsgCMD extends Command {

    public MsgCMD() {
        super("msg", "cbungee.msg", new String[]{"tell", "w"});
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (args.length > 0) {

            if (sender instanceof ProxiedPlayer) {

                ProxiedPlayer player = (ProxiedPlayer) sender;

                // Names are compared case-insensitively before the lookup, so messaging yourself
                // is refused even though you are online.
                if (player.getName().equalsIgnoreCase(args[0])) {
                    player.sendMessage(new TextComponent((Main.getColorString(Main.getConfig().getString("Messages.DontMessageYourself")))));
                    return;
                }

                // The first argument must match an online player; the message starts at the second
                // argument.
                ProxiedPlayer target = ProxyServer.getInstance().getPlayer(args[0]);
                if (target == null) {
                    player.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Player-Offline"))));
                    return;
                }

                if (args.length > 1) {
                    // Joins the words from index 1, each followed by a space: '/msg Bob hi there'
                    // gives 'hi there '.
                    StringBuilder sb = new StringBuilder("");

                    for (int i = 1; i < args.length; i++) {
                        sb.append(args[i]).append(" ");
                    }
                    String msg = Main.colorMSG(player, sb.toString());

                    player.sendMessage(new TextComponent(Main.msgFor(player.getName(), target.getName(), msg)));
                    target.sendMessage(new TextComponent(Main.msgFrom(player.getName(), target.getName(), msg)));
                    reply(player, target);

                    // Every spy receives this copy, including the sender or the target if their
                    // own UUID is in the set.
                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

                        if (SocialSpyCMD.socialspy.contains(all.getUniqueId())) {
                            all.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Msg-Filtred")
                                    .replace("%player_name%", player.getName() + "")
                                    .replace("%target_name%", target.getName() + "")
                                    .replace("%msg%", msg + ""))));
                        }
                    }

                } else {
                    sender.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.NoMessage"))));
                }
            }

        } else {
            // No arguments shows the MsgHelp lines; a console sender with arguments gets no
            // response at all.
            for (String s : Main.getConfig().getStringList("Messages.MsgHelp")) {
                sender.sendMessage(new TextComponent(Main.getColorString(s)));
            }
        }
    }

    /**
     * Links both players to each other and replaces any earlier partner, so for /r the latest
     * conversation wins on either side; containsKey followed by put or replace has the same effect
     * as a plain put.
     */
    void reply(ProxiedPlayer player, ProxiedPlayer target) {

        if (!Main.replyTargets.containsKey(player)) {
            Main.replyTargets.put(player, target);
        } else {
            Main.replyTargets.replace(player, target);
        }
        if (!Main.replyTargets.containsKey(target)) {
            Main.replyTargets.put(target, player);
        } else {
            Main.replyTargets.replace(target, player);
        }
    }
}
