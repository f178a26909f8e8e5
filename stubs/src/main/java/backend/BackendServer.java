// Stand-in for the app's backend (the MelvoRioApi server, its upload service and its media host), which can't be
// had here: a small HTTP server on 127.0.0.1 that answers every endpoint in the wire shape the app's models read
// ({code, msg, errors, data}; code 0 = success) from a seed catalogue (backend/seed.json) and state kept in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request as the endpoints see it. */
    static final class Req {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body;
        JsonObject json;
        Store.User user;
        String token;
        String base;
        String ip;

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        int qi(String name, int dflt) {
            try {
                return q(name) == null ? dflt : Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        String s(String name) {
            JsonElement e = json == null ? null : json.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        Integer i(String name) {
            try {
                return s(name) == null ? null : Integer.valueOf((int) Double.parseDouble(s(name)));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    /** A finished answer: the envelope plus any fields beside data. */
    static final class Reply {
        final JsonObject body = new JsonObject();

        Reply(int code, String msg, Object data) {
            body.addProperty("code", code);
            body.addProperty("msg", msg);
            body.add("errors", JsonNull.INSTANCE);
            body.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }

        Reply with(String name, Object value) {
            body.add(name, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
            return this;
        }
    }

    static Reply ok(Object data) {
        return new Reply(0, "success", data);
    }

    static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    private final HttpServer http;
    final Store store;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1 with the seed catalogue; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, new Store(Store.loadSeed()));
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The URL the app takes as its base URL (ends in "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            req.base = baseUrl();
            req.ip = ex.getRemoteAddress().getAddress().getHostAddress();
            parseQuery(ex.getRequestURI().getRawQuery(), req.query);
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            try (InputStream in = ex.getRequestBody()) {
                req.body = in.readAllBytes();
            }
            String type = req.headers.getOrDefault("content-type", "");
            if (req.body.length > 0 && !type.startsWith("multipart/")) {
                try {
                    JsonElement e = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) req.json = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON: the endpoint sees no body fields
                }
            }
            String auth = req.headers.get("authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                req.token = auth.substring(7).trim();
                synchronized (store) {
                    req.user = store.userFor(req.token);
                }
            }
            if (req.method.equals("GET") && req.path.startsWith("media/")) {
                serveFile(ex, req.path.substring(6));
                return;
            }
            Reply reply = Endpoints.call(this, req);
            if (reply == null) {
                send(ex, 404, "application/json", GSON.toJson(fail(404, "no such endpoint: " + req.path).body)
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            System.out.println("backend: " + req.method + " " + req.path + " -> " + reply.body.get("code"));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", GSON.toJson(fail(500, String.valueOf(e)).body)
                    .getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Media files, with "Range: bytes=a-b" answered by 206 and a Content-Range. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        Media.Blob blob = store.media.get(name);
        if (blob == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] b = blob.bytes;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", -1);
            long start, end;
            try {
                if (ab[0].isEmpty()) {
                    start = Math.max(0, b.length - Long.parseLong(ab[1]));
                    end = b.length - 1;
                } else {
                    start = Long.parseLong(ab[0]);
                    end = ab.length > 1 && !ab[1].isEmpty() ? Math.min(Long.parseLong(ab[1]), b.length - 1) : b.length - 1;
                }
            } catch (NumberFormatException e) {
                start = 0;
                end = b.length - 1;
            }
            if (start >= b.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                send(ex, 416, blob.type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + b.length);
            byte[] part = java.util.Arrays.copyOfRange(b, (int) start, (int) end + 1);
            send(ex, 206, blob.type, part);
            return;
        }
        send(ex, 200, blob.type, b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
