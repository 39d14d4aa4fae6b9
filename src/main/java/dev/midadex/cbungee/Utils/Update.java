/*
 * Decides whether a newer release exists by fetching a remote version string and checking whether
 * it contains the plugin's own version. The result is kept in a static flag that mustUpdate reads,
 * so it reflects the last check, run once from onEnable.
 */
package dev.midadex.cbungee.Utils;

import dev.midadex.cbungee.Main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class Update {
    public static boolean update = false;

    public static void checkUpdate() {
        String latest = readURL("https://api.spigotmc.org/legacy/update.php?resource=75742");

        // An empty response means the lookup failed, so no update is reported
        if (!latest.isEmpty() && !latest.contains(Main.getInstance().getDescription().getVersion())) {
            update = true;
        } else {
            update = false;
        }
    }

    public static boolean mustUpdate() {
        return update;
    }

    /**
     * Joins every response line, each preceded by a space, so a one-line reply '2.1' becomes '
     * 2.1'. On any exception it returns whatever was read so far, which is empty if the connection
     * failed.
     */
    private static String readURL(String link) {
        String response = "";
        try {
            URL url = new URL(link);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
                String s;
                while ((s = in.readLine()) != null) {
                    response = response + " " + s;
                }
            }
        } catch (Exception e) {
            update = false;
        }
        return response;
    }
}
