/*
 * Holds the maintenance state in a static flag and loads it by copying the Maintenance.Enabled
 * config value into that flag.
 */
package dev.midadex.cbungee.Utils;

import dev.midadex.cbungee.Main;

public class MaintenanceManager {

    public static boolean maintenance;

    public static void loadMaintenance() {
        if (Main.getConfig().getBoolean("Maintenance.Enabled")) {
            maintenance = true;
        } else if (!Main.getConfig().getBoolean("Maintenance.Enabled")) {
            maintenance = false;
        }
    }
}
