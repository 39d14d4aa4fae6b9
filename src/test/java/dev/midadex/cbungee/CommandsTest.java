/*
 * Drives the ping, staff chat, report, request and hub commands with console lines, each in a
 * fresh proxy folder. It checks through received what each player and the console got, in order.
 */
package dev.midadex.cbungee;

import static dev.midadex.cbungee.ProxyRun.received;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandsTest {

    @Test
    void pingShowsAnotherPlayersPingAndNothingToTheConsole() throws Exception {
        // The 55ms is Bob's ping from his join line; Bob needs no permission to be the target, and
        // the console's bare ping prints nothing.
        String out = ProxyRun.run(ProxyRun.folder(), "join Alice lobby 30 cbungee.ping", "join Bob lobby 55", "as Alice ping Bob", "ping");
        assertEquals(List.of("[cBungee] Ping of Bob: 55ms"), received(out, "Alice"));
        assertEquals(List.of(), received(out, "CONSOLE"));
    }

    @Test
    void staffChatReachesOnlyReceivers() throws Exception {
        // Only Mod holds cbungee.staffchat.recive, so Alice's message reaches Mod alone; sc works
        // as another name of staffchat, and the console's message names Console with no server.
        String out = ProxyRun.run(ProxyRun.folder(), "join Mod lobby 10 cbungee.staffchat cbungee.staffchat.recive",
                "join Alice survival 10 cbungee.staffchat", "as Alice sc need help", "staffchat hello staff", "as Alice staffchat");
        assertEquals(List.of("[Staff] Alice (survival): need help ", "[Staff] Console: hello staff "), received(out, "Mod"));
        assertEquals(List.of("[cBungee] Usage: /staffchat <message>"), received(out, "Alice"));
    }

    @Test
    void aReportReachesStaffOnceWithinTheCooldown() throws Exception {
        // The report on an offline player is refused without starting the cooldown, since the next
        // one is sent; the third falls inside the cooldown, and the fourth lacks a reason.
        String out = ProxyRun.run(ProxyRun.folder(), "join Mod lobby 10 cbungee.report.recive", "join Alice survival 10 cbungee.report",
                "join Bob lobby 10", "as Alice report Nobody cheating", "as Alice report Bob flying around",
                "as Alice report Bob again", "as Alice report Bob");
        assertEquals(List.of("[Report] Alice (survival) reported Bob: flying around "), received(out, "Mod"));
        List<String> alice = received(out, "Alice");
        assertEquals(List.of("[cBungee] That player is not online.", "[cBungee] Your report was sent to the staff."), alice.subList(0, 2));
        // The pattern accepts 14 or 15 because the remaining time can drop by a second while the
        // commands run.
        assertTrue(alice.get(2).matches("\\[cBungee] Please wait 1[45] seconds before reporting again\\."), alice.get(2));
        assertEquals("[cBungee] Usage: /report <player> <reason>", alice.get(3));
    }

    @Test
    void aRequestReachesStaffOnceWithinTheCooldown() throws Exception {
        // helpop is accepted as another name of request.
        String out = ProxyRun.run(ProxyRun.folder(), "join Mod lobby 10 cbungee.request.recive", "join Alice survival 10 cbungee.request",
                "as Alice helpop my house burned", "as Alice request again", "as Alice request");
        assertEquals(List.of("[Help] Alice (survival): my house burned "), received(out, "Mod"));
        List<String> alice = received(out, "Alice");
        assertEquals("[cBungee] Your request was sent to the staff.", alice.get(0));
        assertTrue(alice.get(1).matches("\\[cBungee] Please wait 1[45] seconds before asking again\\."), alice.get(1));
        assertEquals("[cBungee] Usage: /request <message>", alice.get(2));
    }

    @Test
    void hubAndItsAliasMoveThePlayerToTheHubServer() throws Exception {
        // l is another name of hub; both players start on survival and are sent to lobby.
        String out = ProxyRun.run(ProxyRun.folder(), "join Alice survival 10 cbungee.hub", "as Alice hub", "join Bob survival 10 cbungee.hub", "as Bob l");
        assertEquals(List.of("connected to lobby"), received(out, "Alice"));
        assertEquals(List.of("connected to lobby"), received(out, "Bob"));
    }
}
