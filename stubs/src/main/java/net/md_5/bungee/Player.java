/*
 * Stand-in for a player connected to the proxy, made by the console line "join": the name, the
 * UUID an offline-mode proxy gives, the permissions and ping given at join, a loopback address,
 * the server the player is on, and no locale until the console line "locale" sends the client's
 * settings. What the player receives is printed as
 * "[<name>] <text>".
 */
package net.md_5.bungee;

import static net.md_5.bungee.BungeeCord.unused;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ServerConnectRequest;
import net.md_5.bungee.api.ServerLink;
import net.md_5.bungee.api.SkinConfiguration;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.dialog.Dialog;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.score.Scoreboard;

class Player extends Sender implements ProxiedPlayer {

    private final String name;
    private final int ping;
    private final Set<String> permissions;
    private Backend server;
    Locale locale;

    Player(String name, ServerInfo server, int ping, List<String> permissions) {
        this.name = name;
        this.server = (Backend) server;
        this.ping = ping;
        this.permissions = new HashSet<>(permissions);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public int getPing() {
        // The ping given at join never changes here, whereas BungeeCord keeps updating a player's
        // ping from keep-alive replies.
        return ping;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public InetSocketAddress getAddress() {
        // Always the loopback address on port 25565, unlike BungeeCord, where a player's address
        // is the client's real remote address.
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    public void connect(ServerInfo target) {
        // Switches at once and only prints, while BungeeCord fires ServerConnectEvent and connects
        // to the target asynchronously, so there the server changes later or not at all.
        server = (Backend) target;
        System.out.println("[" + name + "] connected to " + target.getName());
    }

    @Override
    public void disconnect(String reason) {
        disconnect(new TextComponent(reason));
    }

    @Override
    public void disconnect(BaseComponent... reason) {
        disconnect(new TextComponent(reason));
    }

    @Override
    public void disconnect(BaseComponent reason) {
        // Prints instead of sending a kick to the client, and leave() fires the disconnect event
        // and drops the player within this same call.
        if (isConnected()) {
            System.out.println("[" + name + "] disconnected: " + reason.toPlainText());
            leave();
        }
    }

    /** PlayerDisconnectEvent fires while the player is still online, then the player is gone. */
    void leave() {
        ProxyServer.getInstance().getPluginManager().callEvent(new PlayerDisconnectEvent(this));
        BungeeCord.getInstance().players.remove(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean isConnected() {
        return BungeeCord.getInstance().players.containsValue(this);
    }

    /**
     * Each remaining method throws through unused(), where BungeeCord's own player implements
     * them.
     */
    @Override public String getDisplayName() { throw unused(); }
    @Override public void setDisplayName(String name) { throw unused(); }
    @Override public void sendMessage(ChatMessageType position, BaseComponent... message) { throw unused(); }
    @Override public void sendMessage(ChatMessageType position, BaseComponent message) { throw unused(); }
    @Override public void sendMessage(UUID sender, BaseComponent... message) { throw unused(); }
    @Override public void sendMessage(UUID sender, BaseComponent message) { throw unused(); }
    @Override public void connect(ServerInfo target, ServerConnectEvent.Reason reason) { throw unused(); }
    @Override public void connect(ServerInfo target, Callback<Boolean> callback) { throw unused(); }
    @Override public void connect(ServerInfo target, Callback<Boolean> callback, ServerConnectEvent.Reason reason) { throw unused(); }
    @Override public void connect(ServerConnectRequest request) { throw unused(); }
    @Override public void sendData(String channel, byte[] data) { throw unused(); }
    @Override public PendingConnection getPendingConnection() { throw unused(); }
    @Override public void chat(String message) { throw unused(); }
    @Override public ServerInfo getReconnectServer() { throw unused(); }
    @Override public void setReconnectServer(ServerInfo server) { throw unused(); }
    @Override public String getUUID() { throw unused(); }
    @Override public byte getViewDistance() { throw unused(); }
    @Override public ChatMode getChatMode() { throw unused(); }
    @Override public boolean hasChatColors() { throw unused(); }
    @Override public SkinConfiguration getSkinParts() { throw unused(); }
    @Override public MainHand getMainHand() { throw unused(); }
    @Override public void setTabHeader(BaseComponent header, BaseComponent footer) { throw unused(); }
    @Override public void setTabHeader(BaseComponent[] header, BaseComponent[] footer) { throw unused(); }
    @Override public void resetTabHeader() { throw unused(); }
    @Override public void sendTitle(Title title) { throw unused(); }
    @Override public boolean isForgeUser() { throw unused(); }
    @Override public Map<String, String> getModList() { throw unused(); }
    @Override public Scoreboard getScoreboard() { throw unused(); }
    @Override public CompletableFuture<byte[]> retrieveCookie(String cookie) { throw unused(); }
    @Override public void storeCookie(String cookie, byte[] data) { throw unused(); }
    @Override public void transfer(String host, int port) { throw unused(); }
    @Override public String getClientBrand() { throw unused(); }
    @Override public void clearDialog() { throw unused(); }
    @Override public void showDialog(Dialog dialog) { throw unused(); }
    @Override public void sendServerLinks(List<ServerLink> links) { throw unused(); }
    @Override public SocketAddress getSocketAddress() { throw unused(); }
    @Override public Unsafe unsafe() { throw unused(); }
}
