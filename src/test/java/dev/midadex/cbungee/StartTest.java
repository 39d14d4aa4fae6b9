/*
 * Checks the first start: the plug-in reports itself enabled, writes plugins/cBungee/config.yml,
 * and ping works. With Ping-Command set to false in that file, a second run in the same folder has
 * no ping, and the edit is kept.
 */
package dev.midadex.cbungee;

import static dev.midadex.cbungee.ProxyRun.received;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void theFirstStartWritesTheConfigAndAnEditedOneIsReadNextTime() throws Exception {
        Path folder = ProxyRun.folder();
        // /ping with a leading slash runs as ping, since the as line drops one slash.
        String out = ProxyRun.run(folder, "join Alice lobby 30 cbungee.ping cbungee.msg", "as Alice ping", "as Alice /ping Nobody");
        assertTrue(out.contains("§bcBungee §7has been §aEnabled"), out);
        assertEquals(List.of("[cBungee] Your ping: 30ms", "[cBungee] That player is not online."), received(out, "Alice"));

        Path config = folder.resolve("plugins/cBungee/config.yml");
        Files.writeString(config, Files.readString(config).replace("Ping-Command: true", "Ping-Command: false"));
        out = ProxyRun.run(folder, "join Alice lobby 30 cbungee.ping cbungee.msg", "as Alice ping", "as Alice msg");
        assertEquals(List.of("Command not found", "[cBungee] Usage: /msg <player> <message>"), received(out, "Alice"));
        assertTrue(Files.readString(config).contains("Ping-Command: false"));
    }
}
