/*
 * Implements /r, which sends a message to whoever Main.replyTargets records as the sender's latest
 * private-message partner; an entry exists only after MsgCMD has delivered a message between the
 * two. Delivery mirrors MsgCMD, with copies to both sides and a Msg-Filtred copy to social spies,
 * but /r does not write to Main.replyTargets itself.
 */
package dev.midadex.cbungee.commands;

import dev.midadex.cbungee.Main;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class ReplyCMD extends Command {

    public ReplyCMD() {
        super("r", "cbungee.msg");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (args.length > 0) {

            if (sender instanceof ProxiedPlayer) {
                ProxiedPlayer player = (ProxiedPlayer) sender;


                // With no recorded partner the sender gets Messages.DontReply.
                if (Main.replyTargets.containsKey(player)) {

                    ProxiedPlayer target = Main.replyTargets.get(player);

                    // Player-Offline is sent only when the stored partner is null.
                    if (target == null) {
                        player.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Player-Offline"))));
                        return;
                    }

                    StringBuilder sb = new StringBuilder("");

                    // All arguments form the message because the target comes from the map: '/r ok
                    // thanks' gives 'ok thanks '.
                    for (int i = 0; i < args.length; i++) {
                        sb.append(args[i]).append(" ");
                    }
                    String msg = Main.colorMSG(player, sb.toString());

                    player.sendMessage(new TextComponent(Main.msgFor(player.getName(), target.getName(), msg)));
                    target.sendMessage(new TextComponent(Main.msgFrom(player.getName(), target.getName(), msg)));

                    for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {

                        if (SocialSpyCMD.socialspy.contains(all.getUniqueId())) {
                            // Fills the %player_name%, %target_name% and %msg% placeholders in Msg-Filtred,
                            // as MsgCMD does.
                            all.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.Msg-Filtred")
                                    .replace("%player_name%", player.getName() + "")
                                    .replace("%target_name%", target.getName() + "")
                                    .replace("%msg%", msg + ""))));
                        }
                    }

                } else {
                    sender.sendMessage(new TextComponent(Main.getColorString(Main.getConfig().getString("Messages.DontReply"))));
                }

            }
        } else {
            // No arguments shows the ReplyHelp lines; a console sender with arguments gets no
            // response.
            for (String s : Main.getConfig().getStringList("Messages.ReplyHelp")) {
                sender.sendMessage(new TextComponent(Main.getColorString(s)));
            }
        }
    }
}
