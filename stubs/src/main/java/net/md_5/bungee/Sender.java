/*
 * Stand-in for what the proxy's senders share, the console and the players: every message one
 * receives is printed as "[<name>] <text>", keeping its § colour codes, with a component's click
 * action behind it.
 */
package net.md_5.bungee;

import static net.md_5.bungee.BungeeCord.unused;

import java.util.Collection;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

abstract class Sender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        sendMessage(new TextComponent(message));
    }

    @Override
    public void sendMessages(String... messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    @Override
    public void sendMessage(BaseComponent message) {
        sendMessage(new BaseComponent[] {message});
    }

    @Override
    public void sendMessage(BaseComponent... message) {
        StringBuilder line = new StringBuilder("[" + getName() + "] ");
        for (BaseComponent part : message) {
            line.append(part.toPlainText());
            if (part.getClickEvent() != null) {
                line.append(" <").append(part.getClickEvent().getAction()).append(' ').append(part.getClickEvent().getValue()).append('>');
            }
        }
        System.out.println(line);
    }

    /**
     * Each of these throws through unused(), while BungeeCord's senders let groups and permissions
     * be listed, added and removed.
     */
    @Override public Collection<String> getGroups() { throw unused(); }
    @Override public void addGroups(String... groups) { throw unused(); }
    @Override public void removeGroups(String... groups) { throw unused(); }
    @Override public void setPermission(String permission, boolean value) { throw unused(); }
    @Override public Collection<String> getPermissions() { throw unused(); }
}
