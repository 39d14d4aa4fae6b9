/*
 * Boots the proxy plugin: onEnable loads config.yml into a static Configuration, publishes the
 * plugin instance, runs the update check, then registers each command and listener whose Config.*
 * switch is true. Every other class reaches the settings through the static getConfig and builds
 * chat text with getColorString, msgFor and msgFrom, which fill placeholders and translate '&'
 * color codes. The static map replyTargets is state shared between the private message and reply
 * commands. Because everything is static, getConfig and getInstance only return usable values after
 * onEnable has run loadConfig and set the instance.
 */
package dev.midadex.cbungee;

import dev.midadex.cbungee.Utils.MaintenanceManager;
import dev.midadex.cbungee.Utils.Update;
import dev.midadex.cbungee.commands.BroadcastCMD;
import dev.midadex.cbungee.commands.HubCommand;
import dev.midadex.cbungee.commands.InfoCMD;
import dev.midadex.cbungee.commands.MaintenanceCMD;
import dev.midadex.cbungee.commands.MsgCMD;
import dev.midadex.cbungee.commands.PingCMD;
import dev.midadex.cbungee.commands.ReplyCMD;
import dev.midadex.cbungee.commands.ReportCMD;
import dev.midadex.cbungee.commands.RequestCMD;
import dev.midadex.cbungee.commands.SetMotdCMD;
import dev.midadex.cbungee.commands.SocialSpyCMD;
import dev.midadex.cbungee.commands.StaffChatCMD;
import dev.midadex.cbungee.listeners.MaintenanceListener;
import dev.midadex.cbungee.listeners.MotdListener;
import dev.midadex.cbungee.listeners.PlayerListener;
import dev.midadex.cbungee.listeners.ServerFullListener;
import dev.midadex.cbungee.listeners.StaffListener;

import java.io.File;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Main extends Plugin {

    /**
     * Set in onEnable and null before that, so static callers must not run earlier.
     */
    private static Main instance;
    /**
     * Filled by loadConfig; if the first load throws it stays null and getConfig returns null.
     */
    private static Configuration config;
    /**
     * Maps each player to the partner of their latest private message, in both directions;
     * MsgCMD.reply writes it and ReplyCMD reads it. Entries are keyed by the ProxiedPlayer object
     * itself, not by name or UUID.
     */
    public static HashMap<ProxiedPlayer, ProxiedPlayer> replyTargets = new HashMap<>();


    @Override
    public void onEnable() {

        // Config must be loaded first, because the switches below and constructors such as
        // HubCommand's read it.
        loadConfig();
        // Set before the update check, which reads the plugin version through getInstance().
        instance = this;
        // Performs its network read on this thread, so enabling waits until the request answers or
        // fails.
        Update.checkUpdate();

        getLogger().info("");
        getLogger().info("§7>>> §bcBungee §7has been §aEnabled");
        getLogger().info("§7>>> §fVersion§7: §b2.0");
        getLogger().info("§7>>> §fAuthor§7: §bExampleDev");
        getLogger().info("");

        // Each Config.* switch gates one feature; a key missing from config.yml reads as false, so
        // that feature stays off.
        if (getConfig().getBoolean("Config.Ping-Command")) {
            getProxy().getPluginManager().registerCommand(this, new PingCMD());
        }
        if (getConfig().getBoolean("Config.StaffChat-Command")) {
            getProxy().getPluginManager().registerCommand(this, new StaffChatCMD());
        }
        if (getConfig().getBoolean("Config.Info-Command")) {
            getProxy().getPluginManager().registerCommand(this, new InfoCMD());
        }
        // Private messaging needs both commands together, since /r only works for pairs that
        // MsgCMD records in replyTargets, and PlayerListener is registered along with them.
        if (getConfig().getBoolean("Config.Private-Message-Command")) {
            getProxy().getPluginManager().registerCommand(this, new MsgCMD());
            getProxy().getPluginManager().registerCommand(this, new ReplyCMD());
            getProxy().getPluginManager().registerListener(this, new PlayerListener());
        }
        if (getConfig().getBoolean("Config.Report-Command")) {
            getProxy().getPluginManager().registerCommand(this, new ReportCMD());
        }
        if (getConfig().getBoolean("Config.Request-Command")) {
            getProxy().getPluginManager().registerCommand(this, new RequestCMD());
        }
        if (getConfig().getBoolean("Config.SocialSpy-Command")) {
            getProxy().getPluginManager().registerCommand(this, new SocialSpyCMD());
        }
        if (getConfig().getBoolean("Config.Broadcast-Command")) {
            getProxy().getPluginManager().registerCommand(this, new BroadcastCMD());
        }
        if (getConfig().getBoolean("Config.Hub-Command")) {
            getProxy().getPluginManager().registerCommand(this, new HubCommand());
        }
        if (getConfig().getBoolean("Config.Staff-Message")) {
            getProxy().getPluginManager().registerListener(this, new StaffListener());
        }
        // The MOTD and maintenance features each pair a command with a listener, so both parts are
        // switched on or off together.
        if (getConfig().getBoolean("Config.Motd-Command")) {
            getProxy().getPluginManager().registerCommand(this, new SetMotdCMD());
            getProxy().getPluginManager().registerListener(this, new MotdListener());
        }
        if (getConfig().getBoolean("Config.Maintenance-Command")) {
            MaintenanceManager.loadMaintenance();
            getProxy().getPluginManager().registerCommand(this, new MaintenanceCMD());
            getProxy().getPluginManager().registerListener(this, new MaintenanceListener());
        }

        if (getConfig().getBoolean("Config.Server-Full-Join")) {
            getProxy().getPluginManager().registerListener(this, new ServerFullListener());
        }
    }

    public static Main getInstance() {
        return instance;
    }

    public static Configuration getConfig() {
        return config;
    }

    /**
     * Creates the data folder and copies the bundled config.yml into it only when no file exists
     * there, so edits made to the file on disk are never overwritten; the file on disk is what
     * gets loaded.
     */
    public void loadConfig() {
        try {
            if (!getDataFolder().exists()) {
                getDataFolder().mkdir();
            }
            File file = new File(this.getDataFolder(), "config.yml");

            if (!file.exists()) {
                Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(this.getResourceAsStream("config.yml"));
                ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
            }
            config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the sender-side line from Messages.To. The message text is substituted after color
     * translation, so '&' codes a player types are not turned into colors here. Example: To '&7me
     * -> %target_name%: %msg%', target Bo, msg 'hi ' gives gray 'me -> Bo: hi '.
     */
    public static String msgFor(String player, String target, String msg) {
        return getColorString(getConfig().getString("Messages.To").replace("%player_name%", player).replace("%target_name%", target)).replace("%msg%", msg);
    }

    /**
     * Same steps as msgFor, but it reads Messages.From to build the line the recipient sees.
     */
    public static String msgFrom(String player, String target, String msg) {
        return getColorString(getConfig().getString("Messages.From").replace("%player_name%", player).replace("%target_name%", target)).replace("%msg%", msg);
    }

    /**
     * Replaces the token %prefix with the Prefix value, then turns '&'-prefixed codes into
     * section-sign color codes; a null input throws NullPointerException.
     */
    public static String getColorString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s.replace("%prefix", getConfig().getString("Prefix")));
    }

    /**
     * Translates '&' codes in a player's own text only when they hold cbungee.msg.color; otherwise
     * the text is returned unchanged.
     */
    public static String colorMSG(final ProxiedPlayer p, final String msg) {
        if (p.hasPermission("cbungee.msg.color")) {
            return ChatColor.translateAlternateColorCodes('&', msg);
        }
        return msg;
    }
}
