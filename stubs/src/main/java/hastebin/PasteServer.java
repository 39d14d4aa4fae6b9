/*
 * Stand-in for a hastebin paste server, an outside server that cannot be reached here. It keeps
 * the pastes in memory: POST /documents stores the body under a new key and answers
 * {"key":"<key>"}; GET /<key> and GET /raw/<key> answer the stored text; an unknown key answers
 * 404. Start it on a local port: java -cp stubs/target/BungeeCord.jar hastebin.PasteServer 7777
 */
package hastebin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PasteServer {

    private final Map<String, byte[]> pastes = new ConcurrentHashMap<>();
    private final AtomicInteger lastKey = new AtomicInteger();
    private final HttpServer server;

    public PasteServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Paste server on http://127.0.0.1:" + new PasteServer(Integer.parseInt(args[0])).getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        if (exchange.getRequestMethod().equals("POST") && path.equals("/documents")) {
            String key = "paste" + lastKey.incrementAndGet();
            pastes.put(key, exchange.getRequestBody().readAllBytes());
            body = ("{\"key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8);
        } else {
            body = pastes.get(path.replaceFirst("^/(raw/)?", ""));
            if (body == null) {
                status = 404;
                body = "Document not found.".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
