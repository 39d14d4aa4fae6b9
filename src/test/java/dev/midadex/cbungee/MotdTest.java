package dev.midadex.cbungee;

import static dev.midadex.cbungee.ProxyRun.received;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class MotdTest {

    @Test
    void aPingShowsTheMotdThatSetMotdLastChanged() throws Exception {
        String out = ProxyRun.run(ProxyRun.folder(), "motd", "setmotd 2 &eNew second line", "setmotd 3 x", "motd");
        assertTrue(out.contains("§bA cBungee network\n§7Welcome!\n"), out);
        assertTrue(out.contains("§bA cBungee network\n §eNew second line\n"), out);
        assertEquals(List.of("[cBungee] MOTD line 2 is now: New second line", "[cBungee] Usage: /setmotd <1|2> <text>"),
                received(out, "CONSOLE"));
    }
}
