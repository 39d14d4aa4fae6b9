/*
 * Posts text to the hastebin server named by the Hastebin-URL setting and returns the address of
 * the new paste.
 */
package dev.midadex.cbungee.hastebin;

import com.google.gson.JsonParser;
import dev.midadex.cbungee.Main;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Hastebin {

    /**
     * Sends the text as UTF-8 to <base>/documents and reads the key from the answer {"key":"..."};
     * returns <base>/<key>, or <base>/raw/<key> when raw is true. A failed request throws
     * IOException.
     */
    public String post(String text, boolean raw) throws IOException {
        String base = Main.getConfig().getString("Hastebin-URL");
        HttpURLConnection con = (HttpURLConnection) new URL(base + "/documents").openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
        try (OutputStream out = con.getOutputStream()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        String key;
        try (Reader in = new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8)) {
            key = JsonParser.parseReader(in).getAsJsonObject().get("key").getAsString();
        }
        return base + (raw ? "/raw/" : "/") + key;
    }
}
