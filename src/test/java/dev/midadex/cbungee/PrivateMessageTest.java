/*
 * Checks msg, the reply command r and social spy: delivery to both sides and the spy, the reply
 * partner lost when it quits, the error replies, and colour codes kept only for cbungee.msg.color.
 */
package dev.midadex.cbungee;

import static dev.midadex.cbungee.ProxyRun.received;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class PrivateMessageTest {

    @Test
    void messageAndReplyReachBothSidesAndTheSpyUntilThePartnerLeaves() throws Exception {
        String out = ProxyRun.run(ProxyRun.folder(), "join Alice lobby 10 cbungee.msg", "join Bob lobby 10 cbungee.msg",
                "join Carol lobby 10 cbungee.msg cbungee.socialspy", "as Carol socialspy", "as Alice msg Bob hi there",
                "as Bob r hello back", "quit Alice", "as Bob r still there?");
        assertEquals(List.of("me -> Bob: hi there ", "Bob -> me: hello back "), received(out, "Alice"));
        // After Alice quits, Bob's r gets the not-online reply because his partner is now null.
        assertEquals(List.of("Alice -> me: hi there ", "me -> Alice: hello back ", "[cBungee] That player is not online."),
                received(out, "Bob"));
        assertEquals(List.of("[cBungee] Social spy enabled.", "[Spy] Alice -> Bob: hi there ", "[Spy] Bob -> Alice: hello back "),
                received(out, "Carol"));
    }

    @Test
    void mistakesGetTheirMessagesAndOnlyPermittedColoursShow() throws Exception {
        // Bob's r comes before any message, so he has nobody to reply to; msg alice shows that
        // names match regardless of case.
        String out = ProxyRun.run(ProxyRun.folder(), "join Alice lobby 10 cbungee.msg cbungee.msg.color",
                "join Bob lobby 10 cbungee.msg", "as Bob r hi", "as Alice msg alice hi", "as Alice msg Nobody hi",
                "as Alice msg Bob", "as Alice msg", "as Alice msg Bob &cred", "as Bob msg Alice &cred");
        assertEquals(List.of("[cBungee] You cannot message yourself.", "[cBungee] That player is not online.",
                "[cBungee] Please write a message.", "[cBungee] Usage: /msg <player> <message>", "me -> Bob: red ",
                "Bob -> me: &cred "), received(out, "Alice"));
        assertEquals("[cBungee] You have nobody to reply to.", received(out, "Bob").get(0));
        // Alice holds cbungee.msg.color, so her &c turns into §c; Bob lacks it, so his &cred
        // reaches her as typed.
        assertTrue(out.contains("[Alice] §7me §8-> §bBob§8: §f§cred "), out);
    }
}
