/*
 * Checks maintenance mode: switching it on kicks online players and refuses new joins without
 * cbungee.maintenance.bypass, switching it off lets joins in, and a config with it enabled refuses
 * from the first join.
 */
package dev.midadex.cbungee;

import static dev.midadex.cbungee.ProxyRun.received;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class MaintenanceTest {

    private static final List<String> KICKED = List.of("disconnected: The network is under maintenance. Please come back later.");

    @Test
    void maintenanceKicksAndRefusesAllButBypassUntilItIsTurnedOff() throws Exception {
        // Bob switches it on, Dave is refused, Vic passes on bypass, and the console's maintenance
        // switches it off before Erin joins.
        String out = ProxyRun.run(ProxyRun.folder(), "join Alice lobby 10",
                "join Bob lobby 10 cbungee.maintenance cbungee.maintenance.bypass", "as Bob maintenance", "join Dave lobby 10",
                "join Vic lobby 10 cbungee.maintenance.bypass", "maintenance", "join Erin lobby 10");
        assertEquals(KICKED, received(out, "Alice"));
        assertEquals(List.of("[cBungee] Maintenance mode is now enabled."), received(out, "Bob"));
        assertEquals(KICKED, received(out, "Dave"));
        assertEquals(List.of(), received(out, "Vic"));
        assertEquals(List.of("[cBungee] Maintenance mode is now disabled."), received(out, "CONSOLE"));
        assertEquals(List.of(), received(out, "Erin"));
    }

    @Test
    void aStartWithMaintenanceEnabledRefusesAtOnce() throws Exception {
        // The config's 'Enabled: false' is edited to true before the first start.
        String out = ProxyRun.run(ProxyRun.folder("Enabled: false", "Enabled: true"), "join Dave lobby 10",
                "join Bob lobby 10 cbungee.maintenance.bypass");
        assertEquals(KICKED, received(out, "Dave"));
        assertEquals(List.of(), received(out, "Bob"));
    }
}
