/*
 * Checks /info in its two formats: TEXT, where the details come back as lines, and WEB, where they
 * are posted to a local PasteServer and a link comes back. The WEB run is repeated after the paste
 * server stops.
 */
package dev.midadex.cbungee;

import static dev.midadex.cbungee.ProxyRun.received;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hastebin.PasteServer;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class InfoTest {

    @Test
    void textInfoShowsTheTargetsDetails() throws Exception {
        String out = ProxyRun.run(ProxyRun.folder(), "join Staff lobby 10 cbungee.info", "join Alice survival 42",
                "as Staff info Alice", "as Staff info Nobody", "as Staff info", "info Alice", "locale Alice de-DE", "info Alice");
        List<String> details = List.of("Player: Alice", "Server: survival", "Ping: 42ms", "IP: 127.0.0.1");
        assertEquals(details, received(out, "Staff").subList(0, 4));
        assertEquals(List.of("[cBungee] That player is not online.", "[cBungee] Usage: /info <player>"), received(out, "Staff").subList(4, 6));
        // Alice's client has sent no settings at first, so she has no locale; then it sends de-DE.
        List<String> console = received(out, "CONSOLE");
        assertEquals(details, console.subList(0, 4));
        assertEquals(details, console.subList(4, 8));
        // Only the console's second info, after the locale is set, ends with the line 'test: DE';
        // the first gives just the four details.
        assertEquals(List.of("test: DE"), console.subList(8, console.size()));
    }

    @Test
    void webInfoSendsALinkToAPasteOfTheDetails() throws Exception {
        PasteServer paste = new PasteServer(0);
        String base = "http://127.0.0.1:" + paste.getPort();
        // The edits switch Info-Format to WEB and point Hastebin-URL at the local paste server.
        Path folder = ProxyRun.folder("Info-Format: TEXT", "Info-Format: WEB", "'https://hastebin.com'", "'" + base + "'");
        String[] lines = {"join Staff lobby 10 cbungee.info", "join Alice survival 42", "as Staff info Alice", "info Alice", "as Staff info"};
        String out = ProxyRun.run(folder, lines);
        assertEquals(List.of("[cBungee] Info of Alice:", base + "/paste1 <OPEN_URL " + base + "/paste1>",
                "[cBungee] Usage: /info <player>"), received(out, "Staff"));
        // The console's request made the second paste, and its link stands alone on an output
        // line.
        assertTrue(out.contains("\n" + base + "/paste2\n"), out);
        String pasted = new String(new URL(base + "/paste1").openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The paste joins the details with newlines and gives the ping as a bare 42, without ms.
        assertEquals("Player: Alice\nServer: survival\nPing: 42\nIP: 127.0.0.1", pasted);

        paste.stop();
        out = ProxyRun.run(folder, lines);
        // With the paste server stopped, info Alice yields nothing for Staff; only the usage reply
        // remains.
        assertEquals(List.of("[cBungee] Usage: /info <player>"), received(out, "Staff"));
    }
}
