/*
 * Stand-in for the proxy's console sender: it holds every permission and prints what it receives
 * as "[CONSOLE] <text>".
 */
package net.md_5.bungee;

import static net.md_5.bungee.BungeeCord.unused;

import java.util.Collection;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

class Console implements CommandSender {

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        BungeeCord.print(getName(), new TextComponent(message));
    }

    @Override
    public void sendMessages(String... messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    @Override
    public void sendMessage(BaseComponent... message) {
        BungeeCord.print(getName(), message);
    }

    @Override
    public void sendMessage(BaseComponent message) {
        BungeeCord.print(getName(), message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override public Collection<String> getGroups() { throw unused(); }
    @Override public void addGroups(String... groups) { throw unused(); }
    @Override public void removeGroups(String... groups) { throw unused(); }
    @Override public void setPermission(String permission, boolean value) { throw unused(); }
    @Override public Collection<String> getPermissions() { throw unused(); }
}
