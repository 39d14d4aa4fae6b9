/*
 * Checks /broadcast: a permitted player's message and the console's both reach every player with a
 * trailing space left by the joining of words, and a bare /broadcast shows the help to its sender
 * only.
 */
package dev.midadex.cbungee;

import static dev.midadex.cbungee.ProxyRun.received;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class BroadcastTest {

    @Test
    void aBroadcastReachesEveryPlayerAndNoWordsGiveTheHelp() throws Exception {
        String out = ProxyRun.run(ProxyRun.folder(), "join Alice lobby 20", "join Bob lobby 20 cbungee.broadcast",
                "as Bob broadcast Restart in 5", "broadcast Hello", "as Bob broadcast");
        // The raw output still holds the colour codes that received strips out.
        assertTrue(out.contains("[Alice] §6[Broadcast] §fRestart in 5 "), out);
        assertEquals(List.of("[Broadcast] Restart in 5 ", "[Broadcast] Hello "), received(out, "Alice"));
        assertEquals(List.of("[Broadcast] Restart in 5 ", "[Broadcast] Hello ", "[cBungee] Usage: /broadcast <message>"),
                received(out, "Bob"));
    }
}
