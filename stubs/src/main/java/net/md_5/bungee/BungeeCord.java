/*
 * Stand-in for the BungeeCord proxy, the host program that runs plug-ins (it is not served). It
 * loads the plug-ins in ./plugins with the real API's PluginManager, as a proxy does, but its
 * players, their commands and the server-list pings come from console lines, not from the network:
 *   join <name> <server> <ping> [permission ...]   quit <name>   as <name> <command line>
 *   locale <name> <language tag>   motd   end   any other line: a console command
 * Every message a player or the console receives is printed as "[<name>] <text>".
 */
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeCord extends ProxyServer {

    private final Logger logger = Logger.getLogger("BungeeCord");
    private final PluginManager pluginManager = new PluginManager(this);
    private final Map<String, ServerInfo> servers = new LinkedHashMap<>();
    /** Online players by lower-case name. */
    final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
    private final CommandSender console = new Console();

    /** Starts the proxy with one backend server for each argument, then reads console lines. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        BungeeCord proxy = new BungeeCord(args);
        proxy.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("end")) {
            try {
                proxy.command(line.trim());
            } catch (RuntimeException e) {
                proxy.logger.warning("Could not run '" + line + "': " + e);
            }
        }
        proxy.stop();
        System.exit(0);
    }

    public BungeeCord(String... serverNames) {
        for (String name : serverNames) {
            servers.put(name, new Backend(name));
        }
    }

    public static BungeeCord getInstance() {
        return (BungeeCord) ProxyServer.getInstance();
    }

    /** Loads and enables the plug-ins in the plugins folder, as a proxy does at start. */
    public void start() {
        // Only the instance, the plugins folder and the plug-ins are set up here; the real proxy's
        // start also loads its config and opens its network listeners.
        ProxyServer.setInstance(this);
        getPluginsFolder().mkdirs();
        pluginManager.detectPlugins(getPluginsFolder());
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();
    }

    /** Runs one console line. */
    public void command(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join":
                Player player = new Player(words[1], servers.get(words[2]), Integer.parseInt(words[3]),
                        Arrays.asList(words).subList(4, words.length));
                players.put(player.getName().toLowerCase(Locale.ROOT), player);
                pluginManager.callEvent(new PostLoginEvent(player, player.getServer().getInfo(), (event, error) -> { }));
                break;
            case "quit":
                ((Player) getPlayer(words[1])).leave();
                break;
            case "locale":
                ((Player) getPlayer(words[1])).locale = Locale.forLanguageTag(words[2]);
                break;
            case "as":
                dispatch(getPlayer(words[1]), line.split(" +", 3)[2].replaceFirst("^/", ""));
                break;
            case "motd":
                ServerPing response = new ServerPing(null, new ServerPing.Players(0, getOnlineCount(), null), new TextComponent(""), null);
                pluginManager.callEvent(new ProxyPingEvent(null, response,
                        (event, error) -> System.out.println(event.getResponse().getDescriptionComponent().toPlainText())));
                break;
            default:
                dispatch(console, line);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        if (!pluginManager.dispatchCommand(sender, commandLine)) {
            // Any sender, players included, gets 'Command not found' here; in the real proxy a
            // player's command that no plug-in handles goes on to the backend server.
            sender.sendMessage("Command not found");
        }
    }

    @Override
    public String getName() {
        return "BungeeCord";
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        return servers.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CommandSender getConsole() {
        return console;
    }

    @Override
    public File getPluginsFolder() {
        return new File("plugins");
    }

    @Override
    public int getOnlineCount() {
        return players.size();
    }

    @Override
    public Collection<String> getDisabledCommands() {
        // Always empty in this stub; the real proxy returns the commands disabled in its config.
        return Collections.emptyList();
    }

    /** A proxy without a translation file: the key itself. */
    @Override
    public String getTranslation(String name, Object... args) {
        // The arguments are ignored, where the real proxy formats them into the translated text.
        return name;
    }

    /** Plug-ins are disabled; nothing else runs that needs stopping. */
    @Override
    public void stop() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            plugin.onDisable();
        }
    }

    @Override
    public ProxyConfig getConfig() {
        return new ProxyConfig() {
            // Fixed at false here, where the real proxy reads it from its config.
            @Override public boolean isLogCommands() { return false; }
            // The other config getters all throw UnsupportedOperationException in this stub
            // instead of giving the configured values.
            @Override public int getTimeout() { throw unused(); }
            @Override public String getUuid() { throw unused(); }
            @Override public Collection<ListenerInfo> getListeners() { throw unused(); }
            @Override public Map<String, ServerInfo> getServers() { throw unused(); }
            @Override public boolean isOnlineMode() { throw unused(); }
            @Override public int getRemotePingCache() { throw unused(); }
            @Override public int getPlayerLimit() { throw unused(); }
            @Override public Collection<String> getDisabledCommands() { throw unused(); }
            @Override public int getServerConnectTimeout() { throw unused(); }
            @Override public int getRemotePingTimeout() { throw unused(); }
            @Override public int getThrottle() { throw unused(); }
            @Override public boolean isIpForward() { throw unused(); }
            @Override public String getFavicon() { throw unused(); }
            @Override public net.md_5.bungee.api.Favicon getFaviconObject() { throw unused(); }
        };
    }

    static UnsupportedOperationException unused() {
        return new UnsupportedOperationException("not used by the stand-in proxy");
    }

    /**
     * Every member from here on throws UnsupportedOperationException, so a plug-in that calls
     * broadcast or getScheduler fails here, while the real proxy sends the message or gives its
     * scheduler.
     */
    @Override public String getVersion() { throw unused(); }
    @Override public ProxiedPlayer getPlayer(java.util.UUID uuid) { throw unused(); }
    @Override public Map<String, ServerInfo> getServers() { throw unused(); }
    @Override public ConfigurationAdapter getConfigurationAdapter() { throw unused(); }
    @Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw unused(); }
    @Override public ReconnectHandler getReconnectHandler() { throw unused(); }
    @Override public void setReconnectHandler(ReconnectHandler handler) { throw unused(); }
    @Override public void stop(String reason) { throw unused(); }
    @Override public void registerChannel(String channel) { throw unused(); }
    @Override public void unregisterChannel(String channel) { throw unused(); }
    @Override public Collection<String> getChannels() { throw unused(); }
    @Override public String getGameVersion() { throw unused(); }
    @Override public int getProtocolVersion() { throw unused(); }
    @Override public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw unused(); }
    @Override public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw unused(); }
    @Override public TaskScheduler getScheduler() { throw unused(); }
    @Override public void broadcast(String message) { throw unused(); }
    @Override public void broadcast(BaseComponent... message) { throw unused(); }
    @Override public void broadcast(BaseComponent message) { throw unused(); }
    @Override public Collection<ProxiedPlayer> matchPlayer(String partialName) { throw unused(); }
    @Override public Title createTitle() { throw unused(); }
    @Override public Unsafe unsafe() { throw unused(); }
}
