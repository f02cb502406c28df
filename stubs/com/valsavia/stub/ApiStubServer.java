// Stand-in for the ringtone API server and the web hosts the app fetches from (neither can be
// reached here). One JDK HTTP server that the app reaches through the JVM's HTTP proxy setting:
// requests arrive in absolute form and are routed by host. The API answers come from the
// catalogue in stubs/server/catalogue.json, paged and searched for real; every other host gets
// the static file of the same name from stubs/server/files.
package com.valsavia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiStubServer {
    public static final String API_HOST = "api.kuyinyun.com";

    private final HttpServer server;
    private final JsonObject catalogue;
    private final File files;

    public ApiStubServer(File dataDir, int port) throws IOException {
        try (Reader reader = new InputStreamReader(
                Files.newInputStream(new File(dataDir, "catalogue.json").toPath()), StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(reader, JsonObject.class);
        }
        files = new File(dataDir, "files");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port over the catalogue in stubs/server. */
    public static ApiStubServer start() throws IOException {
        ApiStubServer stub = new ApiStubServer(new File("stubs/server"), 0);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Sends this JVM's plain-HTTP traffic (OkHttp, HttpURLConnection, Glide) to this server. */
    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ApiStubServer stub = new ApiStubServer(new File(args.length > 1 ? args[1] : "stubs/server"), port);
        stub.server.start();
        System.out.println("stub server on " + stub.server.getAddress() + "; use it as the HTTP proxy");
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getPath();
        try {
            if (host != null && host.startsWith(API_HOST)) {
                JsonElement data = api(path.substring(path.lastIndexOf('/') + 1), query(uri.getRawQuery()));
                if (data == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    JsonObject envelope = new JsonObject();
                    envelope.addProperty("retcode", "0000");
                    envelope.addProperty("retdesc", "ok");
                    envelope.add("data", data);
                    send(exchange, 200, "application/json; charset=utf-8",
                            envelope.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                File file = new File(files, path.substring(path.lastIndexOf('/') + 1));
                if (file.isFile()) {
                    send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private JsonElement api(String name, Map<String, String> q) {
        switch (name) {
            case "q_cols": {
                JsonObject column = catalogue.getAsJsonObject("columns").getAsJsonObject(q.get("id"));
                JsonObject data = new JsonObject();
                data.addProperty("id", q.get("id"));
                if (column != null && column.has("name")) data.add("name", column.get("name"));
                data.add("cols", page(column == null ? null : column.getAsJsonArray("cols"), q));
                data.add("wks", page(column == null ? null : column.getAsJsonArray("wks"), q));
                return data;
            }
            case "q_colres_vr":
                return page(catalogue.getAsJsonObject("videoColumns").getAsJsonArray(q.get("id")), q);
            case "q_skw":
                return catalogue.getAsJsonArray("keywords");
            case "search":
                return page(search(q.get("w")), q);
            default:
                return null;
        }
    }

    private JsonArray search(String word) {
        Map<String, JsonElement> found = new LinkedHashMap<>();
        if (word != null && !word.isEmpty()) {
            for (Map.Entry<String, JsonElement> column : catalogue.getAsJsonObject("columns").entrySet()) {
                JsonArray wks = column.getValue().getAsJsonObject().getAsJsonArray("wks");
                if (wks == null) continue;
                for (JsonElement item : wks) {
                    JsonObject ring = item.getAsJsonObject();
                    if (text(ring, "title").contains(word) || text(ring, "singer").contains(word)) {
                        found.put(text(ring, "id"), ring);
                    }
                }
            }
        }
        JsonArray result = new JsonArray();
        found.values().forEach(result::add);
        return result;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    /** px is the zero-based page and ps its size; without ps the whole list is one page. */
    private static JsonArray page(JsonArray all, Map<String, String> q) {
        JsonArray result = new JsonArray();
        if (all == null) return result;
        int size = q.containsKey("ps") ? Integer.parseInt(q.get("ps")) : all.size();
        int from = (q.containsKey("px") ? Integer.parseInt(q.get("px")) : 0) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) result.add(all.get(i));
        return result;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String contentType(String name) {
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
