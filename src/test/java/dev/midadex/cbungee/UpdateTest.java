package dev.midadex.cbungee;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.md_5.bungee.BungeeCord;
import org.junit.jupiter.api.Test;

/**
 * The one test with the proxy in this JVM (one per JVM), so that it can read the plug-in's
 * Update through the plug-in's class loader. The hosts file points api.spigotmc.org at this
 * machine, and https is read there as plain http from a server of the test's own.
 */
class UpdateTest {

    private static volatile String latest = "2.1";

    @Test
    void anotherVersionOnTheUpdateServerMeansAnUpdate() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/legacy/update.php", exchange -> {
            byte[] body = latest.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", url.getHost(), port, url.getFile()).openConnection();
            }
        });

        // The working directory of the tests is target/.
        Path plugins = Files.createDirectories(Path.of("plugins"));
        Files.copy(Path.of(System.getProperty("plugin.jar")), plugins.resolve("cBungee.jar"), StandardCopyOption.REPLACE_EXISTING);
        BungeeCord proxy = new BungeeCord("lobby");
        proxy.start();
        Class<?> update = proxy.getPluginManager().getPlugin("cBungee").getClass().getClassLoader()
                .loadClass("dev.midadex.cbungee.Utils.Update");
        Method mustUpdate = update.getMethod("mustUpdate");
        Method checkUpdate = update.getMethod("checkUpdate");
        assertTrue((boolean) mustUpdate.invoke(null), "checked at enable");

        latest = "2.0";
        checkUpdate.invoke(null);
        assertFalse((boolean) mustUpdate.invoke(null));

        latest = "2.1";
        server.stop(0);
        checkUpdate.invoke(null);
        assertFalse((boolean) mustUpdate.invoke(null));
    }
}
