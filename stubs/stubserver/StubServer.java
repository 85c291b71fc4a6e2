// Stand-in for the app's server: a small HTTP server over stubs/data.json, paging and filtering for real,
// with placeholder PNG images and ICY radio streams (silence plus now-playing metadata).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

    private static final Map<String, String> PARENTS = Map.of("categories", "menus", "radios", "categories",
            "images", "categories", "contents", "categories");
    private final JsonObject data;
    private final HttpServer server;

    public StubServer(String dataFile, int port) throws IOException {
        try (FileReader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/img/", this::image);
        server.createContext("/stream/", this::stream);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw != null ? raw.split("&") : new String[0]) {
            if (pair.contains("=")) {
                query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        String kind = exchange.getRequestURI().getPath().substring(5);
        String parentKind = PARENTS.get(kind);
        long parent = Long.parseLong(query.getOrDefault("parent", "0"));
        JsonObject result = new JsonObject();
        if (!data.has(kind) || parentKind != null && find(parentKind, parent) == null) {
            result.addProperty("status", 404);
            result.addProperty("msg", "No se encontró el elemento " + parent);
            send(exchange, 404, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "100"));
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonElement element : data.getAsJsonArray(kind)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            if (parentKind != null && item.get("parent").getAsLong() != parent || index++ < offset || page.size() >= limit) {
                continue;
            }
            for (String field : new String[]{"image", "link"}) {
                if (item.has(field) && !item.get(field).getAsString().startsWith("http")) {
                    item.addProperty(field, base(exchange) + item.get(field).getAsString());
                }
            }
            page.add(item);
        }
        result.addProperty("status", 200);
        result.add("datas", page);
        send(exchange, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject find(String kind, long id) {
        for (JsonElement element : data.getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        // A prime modulus spreads near paths (paisaje1, paisaje2) over the hues, so neighbouring items tell apart.
        Color color = Color.getHSBColor(Math.floorMod(exchange.getRequestURI().getPath().hashCode(), 97) / 97f, 0.5f, 0.8f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, x < 48 == y < 48 ? color.getRGB() : color.darker().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, 200, "image/png", out.toByteArray());
    }

    private void stream(HttpExchange exchange) throws IOException {
        JsonObject radio = find("radios", Long.parseLong(exchange.getRequestURI().getPath().substring(8)));
        if (radio == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String meta = "StreamTitle='" + radio.get("playing").getAsString() + "';StreamUrl='" + base(exchange)
                + radio.get("cover").getAsString() + "';";
        byte[] metaBytes = meta.getBytes(StandardCharsets.UTF_8);
        int blocks = (metaBytes.length + 15) / 16;
        exchange.getResponseHeaders().add("icy-metaint", "1024");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            // The response ends after three 1024-byte runs of zero bytes, each followed by the
            // same padded metadata block, whereas a live ICY radio stream keeps sending audio
            // until the client disconnects.
            for (int i = 0; i < 3; i++) {
                out.write(new byte[1024]);
                out.write(blocks);
                out.write(metaBytes);
                out.write(new byte[blocks * 16 - metaBytes.length]);
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
