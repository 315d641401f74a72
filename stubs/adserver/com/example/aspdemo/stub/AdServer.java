/*
 * Stand-in for the outside AD server that ADHelper talks to; it is not that service. A small HTTPS
 * server written from ADHelper's calls only. It keeps real state loaded from a seed file
 * (stubs/adserver/seed.json): users with passwords and their desktops, the login tokens and session ids
 * it hands out, connection-ticket tasks that finish after the desktop's "ticketPolls" polls, and auth
 * codes that are exchanged for STS tokens. It answers the actions ADHelper sends (GetLoginToken,
 * DescribeDesktops, DescribeUserResources, GetConnectionTicket, GetStsToken) with the JSON fields that
 * ADHelper's readers take; a refused call answers an HTTP error status (401 for a wrong password, an
 * unknown login token or auth code), which ADHelper hands on as its error code.
 *
 * ADHelper's URLs name a host per product and region and no port, so the server listens on 443 of this
 * machine, and the run points the host names at it: -Djdk.net.hosts.file=stubs/adserver/hosts and
 * -Djavax.net.ssl.trustStore=stubs/adserver/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit.
 * Its key, server.p12 beside the seed file, was made once with the JDK's keytool:
 *   keytool -genkeypair -alias adserver -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=AD server stand-in"
 *       -ext SAN=dns:<each name in stubs/adserver/hosts> -storetype PKCS12 -keystore server.p12 -storepass changeit
 *   keytool -exportcert -alias adserver -keystore server.p12 -storepass changeit -rfc -file adserver.pem
 *   keytool -importcert -noprompt -alias adserver -file adserver.pem -storetype PKCS12 -keystore truststore.p12 -storepass changeit
 *
 * Alone: java -cp <classes>:<gson jar> com.example.aspdemo.stub.AdServer [port] [seed file]
 */
package com.example.aspdemo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdServer {

    private static final char[] KEY_PASSWORD = "changeit".toCharArray();

    private final Map<String, JsonObject> users = new HashMap<>();      // user id -> seed entry
    private final Map<String, String> authCodes = new HashMap<>();      // auth code -> user id
    private final Map<String, Session> sessions = new HashMap<>();      // login token -> session
    private final Map<String, Task> tasks = new HashMap<>();            // task id -> ticket task
    private final Map<String, Integer> lastPolls = new HashMap<>();     // desktop id -> polls of its latest task
    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;

    private static class Session {
        final JsonObject user;
        final String sessionId;

        Session(JsonObject user, String sessionId) {
            this.user = user;
            this.sessionId = sessionId;
        }
    }

    private static class Task {
        final String id;
        final String desktopId;
        final int pollsToFinish;
        int polls;
        String ticket;

        Task(String id, String desktopId, int pollsToFinish) {
            this.id = id;
            this.desktopId = desktopId;
            this.pollsToFinish = pollsToFinish;
        }
    }

    // A refused call: HTTP status, error code and message
    private static class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** Loads the seed and listens on the loopback address at port (0: any free port). */
    public static AdServer start(int port, Path seed) throws IOException, GeneralSecurityException {
        AdServer adServer = new AdServer();
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : root.getAsJsonArray("users")) {
            adServer.users.put(user.getAsJsonObject().get("id").getAsString(), user.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> code : root.getAsJsonObject("authCodes").entrySet()) {
            adServer.authCodes.put(code.getKey(), code.getValue().getAsString());
        }

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(seed.resolveSibling("server.p12"))) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEY_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        // Sets up the TLS engine's classes now, with the security providers of this moment: a test
        // runner may put a provider first later that the JDK's engine cannot set itself up with
        ssl.createSSLEngine();

        adServer.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        adServer.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        adServer.server.createContext("/", adServer::handle);
        adServer.server.start();
        return adServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many times the latest connection-ticket task of the desktop has been polled. */
    public synchronized int polls(String desktopId) {
        Integer polls = lastPolls.get(desktopId);
        return polls == null ? 0 : polls;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject body;
        try {
            body = answer(query(exchange.getRequestURI().getRawQuery()));
        } catch (Refusal refusal) {
            status = refusal.status;
            body = new JsonObject();
            body.addProperty("Code", refusal.code);
            body.addProperty("Message", refusal.getMessage());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject answer(Map<String, String> query) {
        String action = query.get("Action");
        if ("GetLoginToken".equals(action)) {
            return login(query.get("EndUserId"), query.get("Password"));
        } else if ("DescribeDesktops".equals(action)) {
            return desktops(session(query), "Desktops", false);
        } else if ("DescribeUserResources".equals(action)) {
            return desktops(session(query), "Resources", true);
        } else if ("GetConnectionTicket".equals(action)) {
            // The desktop helper names the desktop DesktopId, the app stream helper ResourceId
            String desktopId = query.containsKey("DesktopId") ? query.get("DesktopId") : query.get("ResourceId");
            return connectionTicket(session(query), desktopId, query.get("TaskId"));
        } else if ("GetStsToken".equals(action)) {
            return stsToken(query.get("AuthCode"));
        }
        throw new Refusal(400, "InvalidAction", "Unknown action: " + action);
    }

    private JsonObject login(String userId, String password) {
        JsonObject user = userId == null ? null : users.get(userId);
        if (user == null || !user.get("password").getAsString().equals(password)) {
            throw new Refusal(401, "InvalidPassword", "Wrong user name or password");
        }
        String loginToken = "lt-" + UUID.randomUUID();
        String sessionId = "s-" + UUID.randomUUID();
        sessions.put(loginToken, new Session(user, sessionId));
        JsonObject answer = new JsonObject();
        answer.addProperty("LoginToken", loginToken);
        answer.addProperty("SessionId", sessionId);
        answer.addProperty("EndUserId", userId);
        return answer;
    }

    private Session session(Map<String, String> query) {
        Session session = sessions.get(query.get("LoginToken"));
        if (session == null || !session.sessionId.equals(query.get("SessionId"))) {
            throw new Refusal(401, "InvalidLoginToken", "Unknown login token or session");
        }
        return session;
    }

    private JsonObject desktops(Session session, String listName, boolean asResources) {
        JsonArray list = new JsonArray();
        for (JsonElement element : session.user.getAsJsonArray("desktops")) {
            JsonObject desktop = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            if (asResources) {
                copy(desktop, "id", item, "ResourceId");
                copy(desktop, "name", item, "ResourceName");
                copy(desktop, "status", item, "ResourceStatus");
                copy(desktop, "osType", item, "OsType");
                copy(desktop, "groupId", item, "ResourceGroupId");
                copy(desktop, "productType", item, "ProductType");
                copy(desktop, "version", item, "Version");
                copy(desktop, "connectionProperties", item, "ConnectionProperties");
                copy(desktop, "appId", item, "AppId");
            } else {
                copy(desktop, "id", item, "DesktopId");
                copy(desktop, "name", item, "DesktopName");
                copy(desktop, "status", item, "DesktopStatus");
                copy(desktop, "osType", item, "OsType");
            }
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add(listName, list);
        return answer;
    }

    // Copies a seed field that is present; ADHelper's readers take strings and no nulls
    private static void copy(JsonObject from, String name, JsonObject to, String as) {
        if (from.has(name)) {
            to.addProperty(as, from.get(name).getAsString());
        }
    }

    private JsonObject connectionTicket(Session session, String desktopId, String taskId) {
        JsonObject desktop = null;
        for (JsonElement element : session.user.getAsJsonArray("desktops")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(desktopId)) {
                desktop = element.getAsJsonObject();
            }
        }
        if (desktop == null) {
            throw new Refusal(404, "InvalidResourceId", "No such desktop: " + desktopId);
        }
        Task task;
        if (taskId == null || taskId.isEmpty()) {
            task = new Task("task-" + UUID.randomUUID(), desktopId, desktop.get("ticketPolls").getAsInt());
            tasks.put(task.id, task);
        } else {
            task = tasks.get(taskId);
            if (task == null || !task.desktopId.equals(desktopId)) {
                throw new Refusal(404, "InvalidTaskId", "No such task: " + taskId);
            }
        }
        task.polls++;
        lastPolls.put(desktopId, task.polls);
        if (task.polls >= task.pollsToFinish && task.ticket == null) {
            byte[] ticket = new byte[24];
            random.nextBytes(ticket);
            task.ticket = Base64.getEncoder().encodeToString(ticket);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("TaskId", task.id);
        answer.addProperty("TaskStatus", task.ticket != null ? "FINISHED" : "RUNNING");
        if (task.ticket != null) {
            answer.addProperty("Ticket", task.ticket);
        }
        return answer;
    }

    private JsonObject stsToken(String authCode) {
        String userId = authCode == null ? null : authCodes.get(authCode);
        if (userId == null) {
            throw new Refusal(401, "InvalidAuthCode", "Unknown auth code");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("StsToken", "sts-" + UUID.randomUUID());
        answer.addProperty("EndUserId", userId);
        return answer;
    }

    // First value of each parameter; ADHelper sends some names twice
    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!query.containsKey(name)) {
                query.put(name, value);
            }
        }
        return query;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/adserver/seed.json");
        AdServer adServer = start(port, seed);
        System.out.println("AD server stand-in listening on port " + adServer.port() + " with " + seed);
    }
}
