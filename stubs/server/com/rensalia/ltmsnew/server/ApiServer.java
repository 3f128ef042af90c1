/*
 * Stand-in for the school API server (http://api.school.example/api/...), for tests and local
 * runs; it is not the real server. It answers the calls the app's fetchers make, computed from a
 * data file (stubs/server/data.json) and its own in-memory state (sign-ins, factors), and serves
 * the placeholder files in stubs/server/files/ under /files/<name>.
 *
 * Not rebuilt: the SMS gateway (codes are printed as "SMS to <mobile>: <code>" and kept for
 * sentCode(mobile)) and the payment service (factors stay unpaid until a test calls pay(id)).
 *
 * The app reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port()>), so
 * requests arrive with absolute URIs; routing uses only the URI path. Direct requests work too.
 */
package com.rensalia.ltmsnew.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ApiServer {
    public static final Path DEFAULT_DATA = Paths.get("stubs/server/data.json");
    public static final Path DEFAULT_FILES = Paths.get("stubs/server/files");
    /** Status MobileLogin gives for a mobile that is not 11 digits starting with 0 (the app only accepts 6). */
    public static final int STATUS_BAD_MOBILE = 5;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final Path filesDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> mobileByToken = new HashMap<String, String>();
    private final Map<String, String> codeByToken = new HashMap<String, String>();
    private final Map<String, String> codeByMobile = new HashMap<String, String>();
    private final Set<String> signedIn = new HashSet<String>();
    private final List<Factor> factors = new ArrayList<Factor>();
    private volatile boolean failAll;
    private HttpServer server;
    private ExecutorService pool;

    /** An order the app asked for; unlocks its options (coupon ids) or lesson (codeId, coupon "pr") once paid. */
    private static final class Factor {
        int id, productId, value, codeId;
        Integer questionId;
        String mobile, coupon;
        boolean paid;
    }

    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        HttpError(int code, String message) { super(message); this.code = code; }
    }

    public ApiServer(Path dataFile, Path filesDir) throws IOException {
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        this.filesDir = filesDir;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the given data; files come from a "files" folder beside it, else stubs/server/files. */
    public static ApiServer start(int port, Path dataFile) throws IOException {
        Path beside = dataFile.toAbsolutePath().getParent().resolve("files");
        return new ApiServer(dataFile, Files.isDirectory(beside) ? beside : DEFAULT_FILES).start(port);
    }

    /** Starts on 127.0.0.1:port (0 = a free port); returns this. */
    public synchronized ApiServer start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "api-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { serve(ex); }
        });
        server.start();
        return this;
    }

    public synchronized int port() { return server.getAddress().getPort(); }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    /** When on, every request (API and files) answers HTTP 500. */
    public void failAll(boolean on) { failAll = on; }

    /** The last verification code "sent" to this mobile, or null. */
    public synchronized String sentCode(String mobile) { return codeByMobile.get(mobile); }

    /** Marks a factor paid, as the payment service would; false if there is no such factor. */
    public synchronized boolean pay(int factorId) {
        for (Factor f : factors) if (f.id == factorId) { f.paid = true; return true; }
        return false;
    }

    /** Id of the most recently created factor, or 0 if none. */
    public synchronized int lastFactorId() { return factors.isEmpty() ? 0 : factors.get(factors.size() - 1).id; }

    /** Test shortcut for MobileLogin + CheckVerifyCode: returns a new signed-in token for the mobile. */
    public synchronized String signIn(String mobile) {
        String token = newToken();
        mobileByToken.put(token, mobile);
        signedIn.add(token);
        return token;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            if (failAll) throw new HttpError(500, "failing on purpose (failAll)");
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring("/files/".length()));
                return;
            }
            if (!path.startsWith("/api/")) throw new HttpError(404, "no such route");
            List<String> seg = new ArrayList<String>(Arrays.asList(path.substring(5).split("/", -1)));
            if (seg.size() > 2 && seg.get(seg.size() - 1).isEmpty()) seg.remove(seg.size() - 1);
            if (seg.size() < 2) throw new HttpError(404, "no such route");
            String method = ex.getRequestMethod();
            JsonObject body = null;
            if ("POST".equals(method)) {
                try {
                    body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    body = null; // only the POST routes read it; they answer 400
                }
            }
            JsonObject answer;
            synchronized (this) {
                answer = route(method, seg.get(0) + "/" + seg.get(1), seg.subList(2, seg.size()), body);
            }
            sendJson(ex, 200, answer);
        } catch (HttpError e) {
            JsonObject err = new JsonObject();
            err.addProperty("Message", e.getMessage());
            sendJson(ex, e.code, err);
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("Message", String.valueOf(e));
            sendJson(ex, 500, err);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        Path file = filesDir.resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                || !Files.isRegularFile(file)) throw new HttpError(404, "no such file");
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    // ------------------------------------------------------------------ routes

    private JsonObject route(String method, String route, List<String> a, JsonObject body) {
        String want = route.startsWith("Authentication/") ? "POST" : "GET";
        if (!want.equals(method)) throw new HttpError(405, route + " takes " + want);
        if ("POST".equals(want) && body == null) throw new HttpError(400, "body is not a JSON object");
        if (route.equals("Authentication/MobileLogin")) return mobileLogin(str(body, "Mobile"));
        if (route.equals("Authentication/CheckVerifyCode")) return checkVerifyCode(str(body, "Token"), str(body, "VerifyCode"));
        if (route.equals("ApplicationVersion/GetVersionInfo")) return answer(1, list("versions"));
        if (route.equals("LessonInfo/GetLessonInfoList")) return lessonInfo(num(arg(a, 0)));
        if (route.equals("Buy/CreateFactor"))
            return createFactor(user(arg(a, 4)), num(arg(a, 0)), arg(a, 1), num(arg(a, 2)), num(arg(a, 3)), null);
        if (route.equals("Buy/CreateFactorForQuestion"))
            return createFactor(user(arg(a, 5)), num(arg(a, 0)), arg(a, 1), num(arg(a, 2)), num(arg(a, 3)), num(arg(a, 4)));

        String mobile = null;
        if (route.startsWith("Grade/") || route.startsWith("ChannelId/") || route.startsWith("News/")
                || route.startsWith("Product/") || route.startsWith("Course/")) mobile = user(arg(a, 0));
        if (route.equals("Grade/GetGrades")) return answer(1, list("grades"));
        if (route.equals("ChannelId/GetChannelsLink")) return answer(1, list("channels"));
        if (route.equals("News/GetNewsInfo")) return answer(1, list("news"));
        if (route.equals("Product/GetProductInfo")) return answer(1, where("products", "ProductGroupInfoId", num(arg(a, 1))));
        if (route.equals("Grade/GetGradeLessonsByGradeId"))
            return answer(1, withBuyStatus(where("lessons", "GradeId", num(arg(a, 1))), mobile));
        if (route.equals("Grade/GetGradeLessonsByGradeIdForQuestion")) return answer(1, withBuyStatus(list("questionLessons"), mobile));
        if (route.equals("Course/GetQuestionsByPId")) return answer(1, where("questions", "ProductID", num(arg(a, 1))));
        if (route.equals("Course/GetSessionsByPId")) return answer(1, where("sessions", "ProductID", num(arg(a, 1))));
        if (route.equals("Course/GetCourseOptions")) {
            int productId = num(arg(a, 1));
            JsonArray options = where("courseOptions", "ProductId", productId);
            for (JsonElement o : options)
                o.getAsJsonObject().addProperty("CartStatus", optionPaid(mobile, intOf(o, "Id")) ? 1 : 0);
            return answer(find("products", productId) != null ? 1 : 0, options);
        }
        if (route.equals("Course/GetCourseDetails")) {
            int productId = num(arg(a, 1)), lessonId = num(arg(a, 2)), lessonTypeId = num(arg(a, 3));
            JsonArray files = where("lessonFiles", "LessonInfoId", lessonId);
            for (JsonElement e : files) {
                JsonObject f = e.getAsJsonObject();
                f.addProperty("ProductId", productId);
                f.addProperty("LessonTypeId", lessonTypeId);
                f.addProperty("Status", 1);
                f.addProperty("CartStatus", lessonPaid(mobile, lessonId) ? 1 : 0);
            }
            return answer(lesson(lessonId) != null ? 1 : 0, files);
        }
        throw new HttpError(404, "no such route: " + route);
    }

    private JsonObject mobileLogin(String mobile) {
        if (mobile == null || !mobile.matches("0[0-9]{10}")) return statusValue(STATUS_BAD_MOBILE, "");
        String token = newToken();
        String code = String.valueOf(10000 + random.nextInt(90000));
        mobileByToken.put(token, mobile);
        codeByToken.put(token, code);
        codeByMobile.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return statusValue(6, token);
    }

    private JsonObject checkVerifyCode(String token, String code) {
        if (token == null || !codeByToken.containsKey(token)) return statusValue(4, "");
        if (!codeByToken.get(token).equals(code)) return statusValue(3, "");
        signedIn.add(token);
        return statusValue(2, token);
    }

    private JsonObject lessonInfo(int lessonId) {
        JsonObject l = lesson(lessonId);
        JsonArray value = new JsonArray();
        if (l != null) {
            JsonObject grade = find("grades", intOf(l, "GradeId"));
            JsonObject info = new JsonObject();
            info.addProperty("LessonInfoTitle", str(l, "Title"));
            info.addProperty("GradeTitle", grade == null ? "" : str(grade, "Title"));
            value.add(info);
        }
        return answer(l != null ? 1 : 0, value);
    }

    /** coupon "pr" buys the lesson codeId; otherwise coupon is the chosen option ids joined by "-". */
    private JsonObject createFactor(String mobile, int productId, String coupon, int value, int codeId, Integer questionId) {
        JsonObject fail = new JsonObject();
        fail.addProperty("Status", 0);
        fail.addProperty("PayLink", "");
        if (find("products", productId) == null) return fail;
        if ("pr".equals(coupon)) {
            if (lesson(codeId) == null) return fail;
        } else {
            if (coupon.isEmpty()) return fail;
            for (String id : coupon.split("-", -1)) {
                JsonObject o = id.matches("[0-9]{1,9}") ? find("courseOptions", Integer.parseInt(id)) : null;
                if (o == null || intOf(o, "ProductId") != productId) return fail;
            }
        }
        Factor f = new Factor();
        f.id = factors.size() + 1;
        f.mobile = mobile;
        f.productId = productId;
        f.coupon = coupon;
        f.value = value;
        f.codeId = codeId;
        f.questionId = questionId;
        factors.add(f);
        JsonObject ok = new JsonObject();
        ok.addProperty("Status", 1);
        ok.addProperty("PayLink", "app.example/Pay.aspx?FactorId=" + f.id);
        return ok;
    }

    // ------------------------------------------------------------------ state and data helpers

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** The mobile of a signed-in token; HTTP 401 otherwise. */
    private String user(String token) {
        if (!signedIn.contains(token)) throw new HttpError(401, "token is not signed in");
        return mobileByToken.get(token);
    }

    private boolean lessonPaid(String mobile, int lessonId) {
        for (Factor f : factors)
            if (f.paid && f.mobile.equals(mobile) && "pr".equals(f.coupon) && f.codeId == lessonId) return true;
        return false;
    }

    private boolean optionPaid(String mobile, int optionId) {
        for (Factor f : factors)
            if (f.paid && f.mobile.equals(mobile) && !"pr".equals(f.coupon)
                    && Arrays.asList(f.coupon.split("-")).contains(String.valueOf(optionId))) return true;
        return false;
    }

    private JsonArray withBuyStatus(JsonArray lessons, String mobile) {
        for (JsonElement l : lessons)
            l.getAsJsonObject().addProperty("BuyStatus", lessonPaid(mobile, intOf(l, "Id")) ? 1 : 0);
        return lessons;
    }

    /** A grade lesson or question lesson by id. */
    private JsonObject lesson(int id) {
        JsonObject l = find("lessons", id);
        return l != null ? l : find("questionLessons", id);
    }

    private JsonObject find(String key, int id) {
        JsonArray hits = where(key, "Id", id);
        return hits.size() == 0 ? null : hits.get(0).getAsJsonObject();
    }

    /** Copies of the data list's items (so callers may add fields). */
    private JsonArray list(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private JsonArray where(String key, String field, int value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(key)) if (intOf(e, field) == value) out.add(e);
        return out;
    }

    private static int intOf(JsonElement o, String field) {
        JsonElement v = o.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? Integer.MIN_VALUE : v.getAsInt();
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static String arg(List<String> a, int i) {
        if (i >= a.size()) throw new HttpError(404, "missing path segment " + (i + 1));
        return a.get(i);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "not a number: " + s);
        }
    }

    private static JsonObject answer(int status, JsonArray value) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.add("Value", value);
        return o;
    }

    private static JsonObject statusValue(int status, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Value", value);
        return o;
    }

    /** Runs alone: java ... ApiServer [port (default 8089)] [data file (default stubs/server/data.json)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ApiServer s = start(port, args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA);
        System.out.println("API stand-in listening on 127.0.0.1:" + s.port());
    }
}
