/*
 * Stands in for the game's servers that the app calls over https: the game's version API
 * (api.game.example), the account portal (www.portal.example), the account API
 * (www.sdk-api.example) and the payment API (www.sdkserver.example). One HttpServer on 127.0.0.1
 * answers all four (their paths do not overlap); HostRouter sends the app's https requests for
 * those hosts here. Accounts, sessions and orders live in memory only. Payments stay unpaid: a
 * Google receipt is never verified and an order is never paid. What the server cannot know comes
 * from system properties (see the setting names below). Tests may answer a path differently with
 * override(..) and read the requests received with requests().
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {

    /** Setting: the newest version the version API announces. Default: the app's versionCode, else 1. */
    public static final String NEWEST_VERSION = "stubs.server.newestVersion";
    /** Setting: the store URL the version API announces. */
    public static final String STORE_URL = "stubs.server.storeUrl";
    /** Setting: the payment route "official" of /api/mode: "1", "2" or anything else (Google Play). */
    public static final String OFFICIAL = "stubs.server.official";
    /** Setting: the "mode" string of /api/mode. */
    public static final String PAY_MODE = "stubs.server.payMode";
    /** Setting: the "discount" string of /api/mode. */
    public static final String DISCOUNT = "stubs.server.discount";

    public static final String DEFAULT_STORE_URL =
            "https://play.google.com/store/apps/details?id=com.three.kingdoms.idle.rpg.afk.hero.legend.empire.games";
    public static final String DEFAULT_OFFICIAL = "0";
    public static final String DEFAULT_PAY_MODE = "android";
    public static final String DEFAULT_DISCOUNT = "0";

    /** Order status the order API reports: every order stays unpaid. */
    public static final int STATUS_UNPAID = 1;

    /** Paths whose successful answer carries the session token, also sent as the Authorization header. */
    private static final List<String> SIGN_IN_PATHS =
            Arrays.asList("/api/register", "/api/login", "/api/fblogin", "/api/googlelogin");

    private static final class Account {
        final long uid;
        final String username;
        final String password;
        String fbToken;
        String googleToken;

        Account(long uid, String username, String password) {
            this.uid = uid;
            this.username = username;
            this.password = password;
        }
    }

    private static final class Order {
        final String orderNo;
        final String outOrderNo;
        final String productId;
        final int amount;
        final int status = STATUS_UNPAID;

        Order(String orderNo, String outOrderNo, String productId, int amount) {
            this.orderNo = orderNo;
            this.outOrderNo = outOrderNo;
            this.productId = productId;
            this.amount = amount;
        }
    }

    private static HttpServer server;

    private static final Object lock = new Object();
    private static long nextUid = 100001;
    private static long nextOrder = 1;
    private static final Map<String, Account> accountsByName = new HashMap<>();
    private static final Map<String, Account> sessions = new HashMap<>();
    private static final Map<String, Account> fbLinks = new HashMap<>();
    private static final Map<String, Account> googleLinks = new HashMap<>();
    private static final Map<String, Order> orders = new HashMap<>();
    private static final Map<String, Function<JSONObject, JSONObject>> overrides = new HashMap<>();
    private static final List<String> requests = new ArrayList<>();

    private GameServer() {
    }

    /**
     * Starts the server once (per class loader) on 127.0.0.1 and a free port, and returns the
     * port. Later calls only return the port. Its threads are daemon threads.
     */
    public static synchronized int start() {
        if (server == null) {
            HttpServer[] made = new HttpServer[1];
            IOException[] failed = new IOException[1];
            // Threads inherit the daemon flag: the server's dispatcher, started from this daemon
            // thread, does not keep the JVM alive.
            Thread starter = new Thread(() -> {
                try {
                    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                    s.createContext("/", GameServer::handle);
                    s.start();
                    made[0] = s;
                } catch (IOException e) {
                    failed[0] = e;
                }
            }, "stubs.server.GameServer-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
            if (made[0] == null) {
                throw new IllegalStateException("GameServer did not start", failed[0]);
            }
            server = made[0];
        }
        return server.getAddress().getPort();
    }

    /** The port of the started server. */
    public static synchronized int port() {
        if (server == null) {
            throw new IllegalStateException("GameServer not started");
        }
        return server.getAddress().getPort();
    }

    /**
     * Answers requests to {@code path} (e.g. "/api/google" or "/api/order/A1") with {@code answer}
     * applied to the request's JSON (POST body or GET query). A null answer falls back to the
     * normal one; an exception gives HTTP 500, which the app reads as a network failure.
     */
    public static void override(String path, Function<JSONObject, JSONObject> answer) {
        synchronized (lock) {
            overrides.put(path, answer);
        }
    }

    public static void clearOverrides() {
        synchronized (lock) {
            overrides.clear();
        }
    }

    /** The requests received so far, oldest first, each as "METHOD path json". */
    public static List<String> requests() {
        synchronized (lock) {
            return new ArrayList<>(requests);
        }
    }

    public static void clearRequests() {
        synchronized (lock) {
            requests.clear();
        }
    }

    /** Forgets accounts, sessions, orders, overrides and requests. */
    public static void reset() {
        synchronized (lock) {
            accountsByName.clear();
            sessions.clear();
            fbLinks.clear();
            googleLinks.clear();
            orders.clear();
            overrides.clear();
            requests.clear();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            JSONObject request = "GET".equals(method)
                    ? parseQuery(exchange.getRequestURI().getRawQuery())
                    : parseBody(exchange.getRequestBody());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");

            Function<JSONObject, JSONObject> override;
            synchronized (lock) {
                requests.add(method + " " + path + " " + request);
                override = overrides.get(path);
            }
            JSONObject answer = override == null ? null : override.apply(request);
            if (answer == null) {
                synchronized (lock) {
                    answer = answer(method, path, request, auth);
                }
            }
            if (answer == null) {
                send(exchange, 404, "{}");
                return;
            }
            if (SIGN_IN_PATHS.contains(path) && answer.optInt("code", -1) == 0 && answer.has("token")) {
                exchange.getResponseHeaders().set("Authorization", answer.getString("token"));
            }
            send(exchange, 200, answer.toString());
        } catch (Exception e) {
            send(exchange, 500, "{}");
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject parseBody(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        String body = buffer.toString(StandardCharsets.UTF_8).trim();
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    private static JSONObject parseQuery(String query) throws JSONException {
        JSONObject params = new JSONObject();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    // ---------------------------------------------------------------- answers (under lock)

    private static JSONObject answer(String method, String path, JSONObject req, String auth) throws JSONException {
        if ("GET".equals(method)) {
            if (path.equals("/api/version")) {
                return ok("ok").put("serverVersion", newestVersion()).put("storeUrl", setting(STORE_URL, DEFAULT_STORE_URL));
            }
            if (path.startsWith("/api/order/")) {
                return order(path.substring("/api/order/".length()));
            }
            return null;
        }
        if (!"POST".equals(method)) {
            return null;
        }
        switch (path) {
            case "/api/register":
                return register(req);
            case "/api/login":
                return login(req);
            case "/api/fblogin":
                return socialLogin(fbLinks, req.optString("fbToken"), req.optString("fbName"), true);
            case "/api/googlelogin":
                return socialLogin(googleLinks, req.optString("googleToken"), req.optString("googleName"), false);
            case "/api/bindfb":
                return bind(fbLinks, req.optString("fbToken"), auth, true);
            case "/api/bindgoogle":
                return bind(googleLinks, req.optString("googleToken"), auth, false);
            case "/api/device":
                return ok("device registered");
            case "/api/role":
                return sessions.containsKey(auth == null ? "" : auth) ? ok("role updated") : fail(401, "not logged in");
            case "/api/mode":
                return ok("ok")
                        .put("official", setting(OFFICIAL, DEFAULT_OFFICIAL))
                        .put("mode", setting(PAY_MODE, DEFAULT_PAY_MODE))
                        .put("discount", setting(DISCOUNT, DEFAULT_DISCOUNT));
            case "/api/pay":
                return pay(req);
            case "/api/google":
                return fail(1, "receipt not verified");
            default:
                return null;
        }
    }

    private static JSONObject register(JSONObject req) throws JSONException {
        String username = req.optString("username").trim();
        String password = req.optString("password");
        if (username.isEmpty() || password.isEmpty()) {
            return fail(1, "username and password are required");
        }
        if (!password.equals(req.optString("passwordConfirmation"))) {
            return fail(2, "passwords do not match");
        }
        if (accountsByName.containsKey(username)) {
            return fail(3, "username already taken");
        }
        Account account = newAccount(username, password);
        return signedIn(account, "registered");
    }

    private static JSONObject login(JSONObject req) throws JSONException {
        Account account = accountsByName.get(req.optString("username").trim());
        if (account == null) {
            return fail(1, "unknown username");
        }
        if (account.password == null || !account.password.equals(req.optString("password"))) {
            return fail(2, "wrong password");
        }
        return signedIn(account, "login success");
    }

    private static JSONObject socialLogin(Map<String, Account> links, String token, String name, boolean fb) throws JSONException {
        if (token.isEmpty()) {
            return fail(1, "token is required");
        }
        Account account = links.get(token);
        if (account == null) {
            String base = name.replaceAll("\\s+", "");
            if (base.isEmpty()) {
                base = fb ? "fb" : "google";
            }
            String username = accountsByName.containsKey(base) ? base + "_" + nextUid : base;
            account = newAccount(username, null);
            link(links, account, token, fb);
        }
        return signedIn(account, "login success");
    }

    private static JSONObject bind(Map<String, Account> links, String token, String auth, boolean fb) throws JSONException {
        Account account = auth == null ? null : sessions.get(auth);
        if (account == null) {
            return fail(401, "not logged in");
        }
        if (token.isEmpty()) {
            return fail(1, "token is required");
        }
        Account holder = links.get(token);
        if (holder != null && holder != account) {
            return fail(2, "already bound to another account");
        }
        link(links, account, token, fb);
        return ok("bound");
    }

    private static JSONObject pay(JSONObject req) throws JSONException {
        String outOrderNo = req.optString("outOrderNo");
        if (outOrderNo.isEmpty()) {
            return fail(1, "outOrderNo is required");
        }
        Order order = orders.get(outOrderNo);
        if (order == null) {
            order = new Order("S" + (nextOrder++), outOrderNo, req.optString("productId"), req.optInt("amount"));
            orders.put(outOrderNo, order);
        }
        return ok("order created").put("orderNo", order.orderNo);
    }

    private static JSONObject order(String no) throws JSONException {
        Order order = orders.get(no);
        if (order == null) {
            for (Order o : orders.values()) {
                if (o.orderNo.equals(no)) {
                    order = o;
                }
            }
        }
        if (order == null) {
            return fail(1, "unknown order");
        }
        return ok("ok")
                .put("orderNo", order.orderNo)
                .put("outOrderNo", order.outOrderNo)
                .put("productId", order.productId)
                .put("amount", order.amount)
                .put("status", order.status);
    }

    private static Account newAccount(String username, String password) {
        Account account = new Account(nextUid++, username, password);
        accountsByName.put(username, account);
        return account;
    }

    private static void link(Map<String, Account> links, Account account, String token, boolean fb) {
        String old = fb ? account.fbToken : account.googleToken;
        if (old != null) {
            links.remove(old);
        }
        links.put(token, account);
        if (fb) {
            account.fbToken = token;
        } else {
            account.googleToken = token;
        }
    }

    private static JSONObject signedIn(Account account, String msg) throws JSONException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return ok(msg).put("uid", account.uid).put("token", token).put("username", account.username);
    }

    private static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", msg);
    }

    private static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    // ---------------------------------------------------------------- settings

    private static String setting(String name, String fallback) {
        String value = System.getProperty(name);
        return value == null ? fallback : value;
    }

    /** The NEWEST_VERSION setting, else the app manifest's android:versionCode, else 1. */
    static int newestVersion() {
        String value = System.getProperty(NEWEST_VERSION);
        if (value != null) {
            return Integer.parseInt(value.trim());
        }
        Pattern versionCode = Pattern.compile("android:versionCode\\s*=\\s*\"(\\d+)\"");
        for (String manifest : manifestCandidates()) {
            try {
                Matcher m = versionCode.matcher(Files.readString(Paths.get(manifest)));
                if (m.find()) {
                    return Integer.parseInt(m.group(1));
                }
            } catch (IOException | RuntimeException ignored) {
                // not there: try the next place
            }
        }
        return 1;
    }

    /** The manifest Robolectric is configured with, and src/main/AndroidManifest.xml. */
    private static List<String> manifestCandidates() {
        List<String> candidates = new ArrayList<>();
        try (InputStream in = GameServer.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            if (in != null) {
                Properties config = new Properties();
                config.load(in);
                String merged = config.getProperty("android_merged_manifest");
                if (merged != null) {
                    candidates.add(merged);
                }
            }
        } catch (IOException ignored) {
            // no Robolectric configuration
        }
        candidates.add(Path.of("src", "main", "AndroidManifest.xml").toString());
        return candidates;
    }
}
