/*
 * Stand-in for a backend server behind the proxy, named on the proxy's command line. It serves as
 * both the server's info and a player's connection to it; no server runs behind it.
 */
package net.md_5.bungee;

import static net.md_5.bungee.BungeeCord.unused;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;

class Backend implements ServerInfo, Server {

    private final String name;

    Backend(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ServerInfo getInfo() {
        return this;
    }

    /**
     * Every member from here on throws UnsupportedOperationException in this stub, where the real
     * server info and connection give address, players, MOTD and access, and send data, ping or
     * disconnect.
     */
    @Override public InetSocketAddress getAddress() { throw unused(); }
    @Override public SocketAddress getSocketAddress() { throw unused(); }
    @Override public Collection<ProxiedPlayer> getPlayers() { throw unused(); }
    @Override public String getMotd() { throw unused(); }
    @Override public boolean isRestricted() { throw unused(); }
    @Override public String getPermission() { throw unused(); }
    @Override public boolean canAccess(CommandSender sender) { throw unused(); }
    @Override public void sendData(String channel, byte[] data) { throw unused(); }
    @Override public boolean sendData(String channel, byte[] data, boolean queue) { throw unused(); }
    @Override public void ping(Callback<ServerPing> callback) { throw unused(); }
    @Override public void disconnect(String reason) { throw unused(); }
    @Override public void disconnect(BaseComponent... reason) { throw unused(); }
    @Override public void disconnect(BaseComponent reason) { throw unused(); }
    @Override public boolean isConnected() { throw unused(); }
    @Override public Unsafe unsafe() { throw unused(); }
}
