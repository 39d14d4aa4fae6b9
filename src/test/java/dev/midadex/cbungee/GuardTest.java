/*
 * Checks the staff join and leave notices and the full-network guard by joining and quitting
 * players in a fresh proxy.
 */
package dev.midadex.cbungee;

import static dev.midadex.cbungee.ProxyRun.received;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class GuardTest {

    @Test
    void staffAreToldWhenStaffJoinOrLeave() throws Exception {
        String out = ProxyRun.run(ProxyRun.folder(), "join Bob lobby 10 cbungee.staff", "join Alice lobby 10",
                "join Sam lobby 10 cbungee.staff", "quit Sam", "join Zed lobby 10");
        // Bob hears his own join because he is already listed when it fires; Zed, without
        // cbungee.staff, is announced to nobody.
        assertEquals(List.of("[cBungee] Bob joined the network.", "[cBungee] Sam joined the network.",
                "[cBungee] Sam left the network."), received(out, "Bob"));
        assertEquals(List.of("[cBungee] Sam joined the network.", "[cBungee] Sam left the network."), received(out, "Sam"));
        assertEquals(List.of(), received(out, "Alice"));
    }

    @Test
    void aFullProxyTurnsAwayAllButFullJoinHolders() throws Exception {
        // With Max-Players edited to 2, Carl makes three online and is disconnected; Vic also
        // exceeds the limit but holds cbungee.fulljoin.
        String out = ProxyRun.run(ProxyRun.folder("Max-Players: 100", "Max-Players: 2"), "join Alice lobby 10",
                "join Bob lobby 10", "join Carl lobby 10", "join Vic lobby 10 cbungee.fulljoin");
        assertEquals(List.of("disconnected: The network is full. Please try again later."), received(out, "Carl"));
        assertEquals(List.of(), received(out, "Alice"));
        assertEquals(List.of(), received(out, "Bob"));
        assertEquals(List.of(), received(out, "Vic"));
    }
}
