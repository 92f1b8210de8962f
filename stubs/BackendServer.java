// BackendServer: a small stand-in for the app's content/config backend, which cannot be had here.
// JDK only. Run from the repo root:  java stubs/BackendServer.java [port] [logfile]
// (default port 8089, bound to 127.0.0.1; default log target/backend.log). Data lives in stubs/data/.
// Endpoints: GET /config, GET /config/update?hash=H, GET /videos?last=ID&size=N,
//            POST /event (name, value, extra), POST /first_open, GET /media/<file>; anything else 404.
// Values in the data that start with "/media/" are served as absolute URLs on this server's own address.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;

public class BackendServer {
    static final Path DATA = Paths.get("stubs", "data");
    static final Path MEDIA = DATA.resolve("media").toAbsolutePath().normalize();
    static final long TTL = 3600;
    static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]*)\"");
    static int port;
    static PrintWriter log;
    static volatile String lastHash; // hash of the last page of videos served

    public static void main(String[] args) throws IOException {
        port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path logPath = Paths.get(args.length > 1 ? args[1] : "target/backend.log");
        if (logPath.toAbsolutePath().getParent() != null) Files.createDirectories(logPath.toAbsolutePath().getParent());
        log = new PrintWriter(Files.newBufferedWriter(logPath, StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND), true);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("BackendServer on http://127.0.0.1:" + port + "/ logging to " + logPath);
    }

    static synchronized void log(String line) {
        log.println(line);
        System.out.println(line);
        System.out.flush();
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String base = "http://" + Optional.ofNullable(ex.getRequestHeaders().getFirst("Host"))
                    .filter(h -> !h.isBlank()).orElse("127.0.0.1:" + port);
            if (method.equals("GET") && path.equals("/config")) {
                log("config" + describe(q));
                send(ex, 200, "application/json; charset=utf-8", config(base));
            } else if (method.equals("GET") && path.equals("/config/update")) {
                String hash = q.getOrDefault("hash", "");
                boolean same = lastHash != null && lastHash.equals(hash);
                log("config_update " + (same ? "unchanged" : "changed") + describe(q));
                send(ex, 200, "application/json; charset=utf-8", same ? new byte[0] : config(base));
            } else if (method.equals("GET") && path.equals("/videos")) {
                send(ex, 200, "application/json; charset=utf-8", videos(base, q));
            } else if (method.equals("POST") && path.equals("/event")) {
                Map<String, String> f = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String extra = f.getOrDefault("extra", "");
                log("event " + f.getOrDefault("name", "") + " " + f.getOrDefault("value", "")
                        + (extra.isEmpty() ? "" : " " + extra));
                send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && path.equals("/first_open")) {
                Map<String, String> f = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                log("first_open" + (f.containsKey("gaid") ? " gaid=" + f.get("gaid") : ""));
                send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.startsWith("/media/")) {
                Path file = MEDIA.resolve(path.substring("/media/".length())).normalize();
                boolean ok = file.startsWith(MEDIA) && Files.isRegularFile(file);
                log("media " + path.substring("/media/".length()) + " " + (ok ? 200 : 404));
                if (ok) send(ex, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
                else send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                log("404 " + method + " " + ex.getRequestURI());
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("500 " + ex.getRequestURI() + " " + e);
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static byte[] config(String base) throws IOException {
        return absolute(Files.readString(DATA.resolve("config.json")), base).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] videos(String base, Map<String, String> q) throws Exception {
        List<String> items = splitArray(Files.readString(DATA.resolve("videos.json")));
        String last = q.getOrDefault("last", "");
        int size;
        try { size = Math.max(0, Integer.parseInt(q.getOrDefault("size", "10"))); } catch (NumberFormatException e) { size = 10; }
        int start = 0;
        for (int i = 0; i < items.size() && !last.isEmpty(); i++)
            if (last.equals(idOf(items.get(i)))) { start = i + 1; break; }
        List<String> page = items.subList(Math.min(start, items.size()), Math.min(items.size(), start + size));
        StringJoiner ids = new StringJoiner(",");
        page.forEach(item -> ids.add(idOf(item)));
        String hash = sha1(ids.toString());
        lastHash = hash;
        log("videos last=" + last + " size=" + size + " count=" + page.size() + " ids=" + ids + " hash=" + hash);
        String json = "{\"status\":\"ok\",\"hash\":\"" + hash + "\",\"expire\":" + (System.currentTimeMillis() / 1000 + TTL)
                + ",\"result\":[" + String.join(",", page) + "]}";
        return absolute(json, base).getBytes(StandardCharsets.UTF_8);
    }

    /** Splits the top-level JSON array into the raw text of its elements (objects). */
    static List<String> splitArray(String json) {
        List<String> out = new ArrayList<>();
        int depth = 0, start = -1;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
            } else if (c == '"') inString = true;
            else if (c == '{' && depth++ == 0) start = i;
            else if (c == '}' && --depth == 0) out.add(json.substring(start, i + 1));
        }
        return out;
    }

    static String idOf(String item) {
        Matcher m = ID.matcher(item);
        return m.find() ? m.group(1) : "";
    }

    static String absolute(String json, String base) {
        return json.replace("\"/media/", "\"" + base + "/media/");
    }

    static String sha1(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)))
            sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String describe(Map<String, String> q) {
        StringJoiner j = new StringJoiner("");
        q.forEach((k, v) -> j.add(" " + k + "=" + v));
        return j.toString();
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".ttf")) return "font/ttf";
        return "application/octet-stream";
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
