package dev.midadex.cbungee;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

/**
 * Runs the stand-in proxy of stubs/ as the README's start does: in a new folder whose plugins/
 * holds target/cBungee.jar, with the backend servers lobby and survival, typing console lines.
 */
final class ProxyRun {

    private ProxyRun() {
    }

    /**
     * A new proxy folder. With edits, plugins/cBungee/config.yml is written before the first start:
     * the jar's config.yml with each pair (text, replacement) replaced.
     */
    static Path folder(String... edits) throws Exception {
        Path plugins = Files.createDirectories(Files.createTempDirectory("proxy").resolve("plugins"));
        Path jar = Files.copy(Path.of(System.getProperty("plugin.jar")), plugins.resolve("cBungee.jar"));
        if (edits.length > 0) {
            String config;
            try (ZipFile zip = new ZipFile(jar.toFile())) {
                config = new String(zip.getInputStream(zip.getEntry("config.yml")).readAllBytes(), UTF_8);
            }
            for (int i = 0; i < edits.length; i += 2) {
                config = config.replace(edits[i], edits[i + 1]);
            }
            Files.writeString(Files.createDirectories(plugins.resolve("cBungee")).resolve("config.yml"), config);
        }
        return plugins.getParent();
    }

    /** Starts the proxy in the folder, types the lines and then end; returns all that it printed. */
    static String run(Path folder, String... lines) throws Exception {
        Process proxy = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djdk.net.hosts.file=" + System.getProperty("hosts.file"), "-jar", System.getProperty("proxy.jar"),
                "lobby", "survival").directory(folder.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = proxy.getOutputStream()) {
            in.write((String.join("\n", lines) + "\nend\n").getBytes(UTF_8));
        }
        String out = new String(proxy.getInputStream().readAllBytes(), UTF_8);
        assertTrue(proxy.waitFor(30, TimeUnit.SECONDS), out);
        return out;
    }

    /** What the named player (or CONSOLE) received, in order, with the colour codes taken out. */
    static List<String> received(String out, String name) {
        return out.lines().filter(line -> line.startsWith("[" + name + "] "))
                .map(line -> line.substring(name.length() + 3).replaceAll("§.", "")).toList();
    }
}
