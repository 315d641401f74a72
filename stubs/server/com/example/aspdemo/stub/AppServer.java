// Stand-in for the app's own HTTP server, written from the app's ApiService, HttpCallback and
// screens only. It keeps real state in memory, loaded fresh from seed.json at every start.
package com.example.aspdemo.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every answer is the envelope {success, data, message, errorcode} with HTTP 200; an unknown path
 * gets HTTP 404 and a wrong method HTTP 405. Login and config need no token; every other call
 * needs the token of a live session in the Authorization header, else errorcode 401. A main
 * account's token works on api/user paths, a sub account's on api/son_account paths, and both on
 * the two region lists. Error codes: 400 bad field, 403 wrong account or password, 404 no such
 * device or config, 409 device in the wrong state.
 */
public final class AppServer {
    private static final String DESKTOP = "desktop";
    private static final String PHONE = "phone";
    private static final String DESKTOP_RUNNING = "4";
    private static final String DESKTOP_STOPPED = "6";
    private static final String PHONE_RUNNING = "11";
    private static final String PHONE_STOPPED = "13";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private final JsonObject data;
    private final long ttlMillis;
    private HttpServer server;

    private static final class Session {
        final JsonObject account;
        final boolean son;
        final long expiresAt;

        Session(JsonObject account, boolean son, long expiresAt) {
            this.account = account;
            this.son = son;
            this.expiresAt = expiresAt;
        }
    }

    private AppServer(JsonObject data) {
        this.data = data;
        this.ttlMillis = (data.has("token_ttl_minutes") ? data.get("token_ttl_minutes").getAsLong() : 720) * 60000L;
    }

    public static AppServer start(int port, Path seed) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        AppServer app = new AppServer(data);
        app.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The default executor runs one exchange at a time, so the state needs no locks.
        app.server.createContext("/", app::handle);
        app.server.start();
        return app;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        AppServer app = start(port, seed);
        System.out.println("AppServer listening on http://127.0.0.1:" + app.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex, trim(ex.getRequestURI().getPath()), ex.getRequestMethod());
        } catch (RuntimeException e) {
            send(ex, 500, envelope(false, null, "server error: " + e, 500));
        } finally {
            ex.close();
        }
    }

    private static String trim(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void route(HttpExchange ex, String path, String method) throws IOException {
        if (path.startsWith("api/config/")) {
            if (method(ex, "GET")) {
                config(ex, path.substring("api/config/".length()));
            }
            return;
        }
        boolean son = path.startsWith("api/son_account/");
        boolean regions = path.equals("api/describe_regions") || path.equals("api/ph/regions");
        if (!son && !path.startsWith("api/user/") && !regions) {
            send(ex, 404, envelope(false, null, "no such path: /" + path, 404));
            return;
        }
        String rest = regions ? path : path.substring(son ? "api/son_account/".length() : "api/user/".length());
        if (rest.equals("login")) {
            if (method(ex, "POST")) {
                login(ex, son, parse(readBody(ex)));
            }
            return;
        }
        Session session = session(ex, son, regions);
        if (session == null) {
            reply(ex, envelope(false, null, "Login expired, please log in again", 401));
            return;
        }
        if (regions) {
            if (method(ex, "GET")) {
                reply(ex, envelope(true, data.get(path.equals("api/ph/regions") ? "phone_regions" : "desktop_regions"), "", 0));
            }
            return;
        }
        String phonePrefix = son ? "phone" : "ph/phone";
        String kind;
        String sub;
        if (rest.equals(DESKTOP) || rest.startsWith(DESKTOP + "/")) {
            kind = DESKTOP;
            sub = rest.substring(DESKTOP.length());
        } else if (rest.equals(phonePrefix) || rest.startsWith(phonePrefix + "/")) {
            kind = PHONE;
            sub = rest.substring(phonePrefix.length());
        } else {
            send(ex, 404, envelope(false, null, "no such path: /" + path, 404));
            return;
        }
        if (sub.isEmpty()) {
            if (method(ex, "GET")) {
                list(ex, session, kind, parse(ex.getRequestURI().getRawQuery()));
            }
        } else if (sub.equals("/region_count")) {
            if (method(ex, "GET")) {
                counts(ex, session, kind);
            }
        } else if (kind.equals(DESKTOP) && sub.equals("/run_status")) {
            if (method(ex, "PUT")) {
                desktopPower(ex, session, parse(readBody(ex)));
            }
        } else if (kind.equals(PHONE) && sub.equals("/action")) {
            if (method(ex, "POST")) {
                phonePower(ex, session, parse(readBody(ex)));
            }
        } else if (sub.endsWith("/connection_ticket") && sub.indexOf('/', 1) == sub.length() - "/connection_ticket".length()) {
            if (method(ex, "GET")) {
                ticket(ex, session, kind, sub.substring(1, sub.indexOf('/', 1)));
            }
        } else {
            send(ex, 404, envelope(false, null, "no such path: /" + path, 404));
        }
    }

    // ---- endpoints ----

    private void login(HttpExchange ex, boolean son, Map<String, String> f) throws IOException {
        String name = f.containsKey("nickname") ? f.get("nickname") : f.get("email");
        String password = f.get("password");
        if (isEmpty(name) || isEmpty(password)) {
            reply(ex, envelope(false, null, "Account and password are required", 400));
            return;
        }
        for (JsonElement e : data.getAsJsonArray(son ? "son_accounts" : "accounts")) {
            JsonObject a = e.getAsJsonObject();
            boolean match = name.equals(str(a, "nickname")) || name.equals(str(a, "email"));
            if (match && password.equals(str(a, "password"))) {
                byte[] bytes = new byte[24];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) {
                    token.append(String.format("%02x", b));
                }
                sessions.put(token.toString(), new Session(a, son, System.currentTimeMillis() + ttlMillis));
                JsonObject bean = new JsonObject();
                bean.addProperty("access_token", token.toString());
                bean.addProperty("nickname", str(a, "nickname"));
                bean.addProperty("email", str(a, "email"));
                bean.addProperty("wy_id", str(a, "wy_id"));
                reply(ex, envelope(true, bean, "", 0));
                return;
            }
        }
        reply(ex, envelope(false, null, "Incorrect account or password", 403));
    }

    private void config(HttpExchange ex, String code) throws IOException {
        for (JsonElement e : data.getAsJsonArray("configs")) {
            if (code.equals(str(e.getAsJsonObject(), "code"))) {
                reply(ex, envelope(true, e, "", 0));
                return;
            }
        }
        reply(ex, envelope(false, null, "No config " + code, 404));
    }

    private void counts(HttpExchange ex, Session s, String kind) throws IOException {
        JsonObject counts = new JsonObject();
        for (JsonElement r : data.getAsJsonArray(kind.equals(DESKTOP) ? "desktop_regions" : "phone_regions")) {
            counts.addProperty(str(r.getAsJsonObject(), "id"), 0);
        }
        for (JsonObject d : owned(s, kind)) {
            String region = str(d, "region_id");
            if (counts.has(region)) {
                counts.addProperty(region, counts.get(region).getAsInt() + 1);
            }
        }
        reply(ex, envelope(true, counts, "", 0));
    }

    /**
     * Filters by _id and region_id when given. start is the page index the app sends (0, 1, ...),
     * so a page holds the items from start * limit on, limit 10 unless given.
     */
    private void list(HttpExchange ex, Session s, String kind, Map<String, String> q) throws IOException {
        int start;
        int limit;
        try {
            start = isEmpty(q.get("start")) ? 0 : Integer.parseInt(q.get("start"));
            limit = isEmpty(q.get("limit")) ? 10 : Integer.parseInt(q.get("limit"));
        } catch (NumberFormatException e) {
            start = -1;
            limit = 0;
        }
        if (start < 0 || limit <= 0) {
            reply(ex, envelope(false, null, "Invalid start or limit", 400));
            return;
        }
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonObject d : owned(s, kind)) {
            if ((q.containsKey("_id") && !q.get("_id").equals(str(d, "id")))
                    || (q.containsKey("region_id") && !q.get("region_id").equals(str(d, "region_id")))) {
                continue;
            }
            if (index >= (long) start * limit && page.size() < limit) {
                page.add(d);
            }
            index++;
        }
        reply(ex, envelope(true, page, "", 0));
    }

    /** run_status 2 starts stopped desktops, 3 restarts and 5 stops running ones; desktop_ids may list several. */
    private void desktopPower(HttpExchange ex, Session s, Map<String, String> f) throws IOException {
        String runStatus = f.get("run_status");
        if ("2".equals(runStatus)) {
            power(ex, s, DESKTOP, f.get("desktop_ids"), DESKTOP_STOPPED, DESKTOP_RUNNING);
        } else if ("3".equals(runStatus)) {
            power(ex, s, DESKTOP, f.get("desktop_ids"), DESKTOP_RUNNING, DESKTOP_RUNNING);
        } else if ("5".equals(runStatus)) {
            power(ex, s, DESKTOP, f.get("desktop_ids"), DESKTOP_RUNNING, DESKTOP_STOPPED);
        } else {
            reply(ex, envelope(false, null, "Invalid run_status " + runStatus, 400));
        }
    }

    /** start needs a stopped phone, stop and reboot a running one; reboot leaves it running. */
    private void phonePower(HttpExchange ex, Session s, Map<String, String> f) throws IOException {
        String action = f.get("action");
        if ("start".equals(action)) {
            power(ex, s, PHONE, f.get("ph_ids"), PHONE_STOPPED, PHONE_RUNNING);
        } else if ("stop".equals(action)) {
            power(ex, s, PHONE, f.get("ph_ids"), PHONE_RUNNING, PHONE_STOPPED);
        } else if ("reboot".equals(action)) {
            power(ex, s, PHONE, f.get("ph_ids"), PHONE_RUNNING, PHONE_RUNNING);
        } else {
            reply(ex, envelope(false, null, "Invalid action " + action, 400));
        }
    }

    /** Checks every listed device first, so a refused request changes none of them. */
    private void power(HttpExchange ex, Session s, String kind, String ids, String from, String to) throws IOException {
        if (isEmpty(ids)) {
            reply(ex, envelope(false, null, "No device given", 400));
            return;
        }
        List<JsonObject> targets = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject d = find(s, kind, id.trim());
            if (d == null) {
                reply(ex, envelope(false, null, "No such device " + id.trim(), 404));
                return;
            }
            if (!from.equals(str(d, "status"))) {
                reply(ex, envelope(false, null, "Device " + id.trim() + " is not "
                        + (from.equals(DESKTOP_RUNNING) || from.equals(PHONE_RUNNING) ? "running" : "stopped"), 409));
                return;
            }
            targets.add(d);
        }
        for (JsonObject d : targets) {
            d.addProperty("status", to);
        }
        reply(ex, envelope(true, "", "", 0));
    }

    private void ticket(HttpExchange ex, Session s, String kind, String id) throws IOException {
        JsonObject d = find(s, kind, id);
        if (d == null) {
            reply(ex, envelope(false, null, "No such device " + id, 404));
            return;
        }
        if (!str(d, "status").equals(kind.equals(DESKTOP) ? DESKTOP_RUNNING : PHONE_RUNNING)) {
            reply(ex, envelope(false, null, "Device " + id + " is not running", 409));
            return;
        }
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String ticket = java.util.Base64.getEncoder().encodeToString(bytes);
        JsonObject bean = new JsonObject();
        if (kind.equals(DESKTOP)) {
            bean.addProperty("RequestId", UUID.randomUUID().toString());
            bean.addProperty("TaskId", UUID.randomUUID().toString());
            bean.addProperty("TaskStatus", "FINISHED");
            bean.addProperty("Ticket", ticket);
        } else {
            bean.addProperty("ticket", ticket);
            bean.addProperty("instance_id", str(d, "wy_id"));
            bean.add("res", new JsonObject());
        }
        reply(ex, envelope(true, bean, "", 0));
    }

    // ---- state ----

    /** The session of the token in Authorization, if it is live and of the path's account kind. */
    private Session session(HttpExchange ex, boolean son, boolean anyKind) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token == null) {
            return null;
        }
        token = token.startsWith("Bearer ") ? token.substring(7).trim() : token.trim();
        Session s = sessions.get(token);
        if (s != null && s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s != null && (anyKind || s.son == son) ? s : null;
    }

    /** A main account owns the devices with its user_id; a sub account those in its device_ids. */
    private List<JsonObject> owned(Session s, String kind) {
        List<JsonObject> result = new ArrayList<>();
        JsonArray allowed = s.son ? s.account.getAsJsonArray("device_ids") : null;
        for (JsonElement e : data.getAsJsonArray(kind.equals(DESKTOP) ? "desktops" : "phones")) {
            JsonObject d = e.getAsJsonObject();
            boolean mine = s.son
                    ? allowed != null && allowed.contains(d.get("id")) && str(d, "user_id").equals(str(s.account, "parent_id"))
                    : str(d, "user_id").equals(str(s.account, "id"));
            if (mine) {
                result.add(d);
            }
        }
        return result;
    }

    private JsonObject find(Session s, String kind, String id) {
        for (JsonObject d : owned(s, kind)) {
            if (id.equals(str(d, "id"))) {
                return d;
            }
        }
        return null;
    }

    // ---- HTTP helpers ----

    private boolean method(HttpExchange ex, String expected) throws IOException {
        if (expected.equals(ex.getRequestMethod())) {
            return true;
        }
        send(ex, 405, envelope(false, null, "Use " + expected, 405));
        return false;
    }

    private JsonObject envelope(boolean success, Object payload, String message, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        if (payload instanceof JsonElement) {
            o.add("data", (JsonElement) payload);
        } else if (payload != null) {
            o.addProperty("data", payload.toString());
        } else {
            o.add("data", null);
        }
        o.addProperty("message", message);
        o.addProperty("errorcode", code);
        return o;
    }

    private void reply(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, body);
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parses a query string or an application/x-www-form-urlencoded body. */
    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (isEmpty(encoded)) {
            return map;
        }
        try {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
