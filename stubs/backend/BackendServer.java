// Backend stand-in for this project's tests and start command: a small HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver) answering the app's API from the in-memory Store: RSA login and tokens, reports
// saved, listed and moved through their states, statistics computed from the stored data, uploads kept
// in memory and served back under /files/. It also serves the ports of the outside hosts the code names
// (http uploads.example:88, https upload.example, http apis.juhe.cn), which stubs/hosts maps to 127.0.0.1.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    private static final String EXPIRED = "登录已过期，请重新登录";
    private static final String BAD_LOGIN = "用户名或密码错误";

    private final HttpServer http;
    private final List<HttpServer> outside = new ArrayList<>();
    private final ExecutorService executor;
    private final KeyPair keys;
    private final Store store;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Set<String> randomIds = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, BiFunction<JsonObject, JsonObject, JsonObject>> routes = new HashMap<>();
    private int uploads;

    /** Starts on 127.0.0.1:port (0 = any free port), seeded from backend.seed or stubs/backend/seed.json. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        store = new Store(seed());
        route();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        listenOutside();
    }

    /**
     * The fixed outside addresses of the code, mapped to 127.0.0.1 by stubs/hosts: http uploads.example:88,
     * https upload.example (443, certificate in stubs/backend/tls.p12, which the test JVM trusts) and
     * http apis.juhe.cn (80). A port another process holds is left out with a warning.
     */
    private void listenOutside() throws IOException {
        for (int port : new int[]{88, 443, 80}) {
            HttpServer server;
            try {
                server = port == 443 ? HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0)
                        : HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                System.err.println("backend stand-in: port " + port + " is taken, its outside host is not served");
                continue;
            }
            if (server instanceof HttpsServer) ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.setExecutor(executor);
            server.createContext("/", this::handle);
            server.start();
            outside.add(server);
        }
    }

    private static SSLContext tls() throws IOException {
        try (FileInputStream in = new FileInputStream("stubs/backend/tls.p12")) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, "standin".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "standin".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        outside.forEach(s -> s.stop(0));
        executor.shutdownNow();
    }

    /** A copy of the stored user with this account (password included), for tests that check a change. */
    public JsonObject user(String account) {
        synchronized (store) {
            JsonObject u = store.user(account);
            return u == null ? null : u.deepCopy();
        }
    }

    /** Copies of the problem reports stored so far, oldest first. */
    public List<JsonObject> problems() {
        synchronized (store) {
            return store.problems();
        }
    }

    /** Every issued token becomes invalid, as a restart would do. */
    public void forgetTokens() {
        tokens.clear();
    }

    public static void main(String[] args) {
        try {
            BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
            System.out.println(server.url());
            System.out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The seed with {url} and {date:N} filled in; every {url}/files/name it mentions is served. */
    private JsonObject seed() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))),
                StandardCharsets.UTF_8).replace("{url}", url());
        Matcher date = Pattern.compile("\\{date:(-?\\d+)\\}").matcher(text);
        StringBuffer filled = new StringBuffer();
        while (date.find()) date.appendReplacement(filled, LocalDate.now().plusDays(Long.parseLong(date.group(1))).toString());
        date.appendTail(filled);
        JsonObject seed = JsonParser.parseString(filled.toString()).getAsJsonObject();
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
                files.put(f.getKey(), f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        Matcher named = Pattern.compile(Pattern.quote(url() + "/files/") + "([A-Za-z0-9_.-]+)").matcher(filled);
        while (named.find()) files.computeIfAbsent(named.group(1), BackendServer::png);
        return seed;
    }

    private void route() {
        routes.put("/sso/user/changeUserInfo", store::changeUserInfo);
        routes.put("/sso/user/changePassword", this::changePassword);
        routes.put("/sso/user/getOrgUserList", store::orgUsers);
        routes.put("/sso/user/getPositionOrgUsers", store::positionOrgUsers);
        routes.put("/sso/dictionary/dictCodeList", store::dictionary);
        routes.put("/sso/config/lastApp", store::lastApp);
        routes.put("/problem/updateProblem", store::saveProblem);
        routes.put("/dealer/serviceList", store::serviceList);
        routes.put("/dealer/getOrgTreeHasPermit", store::orgTree);
        routes.put("/dealer/getDealerListWithVideo", store::dealerStations);
        routes.put("/device/deviceList", store::deviceList);
        routes.put("/history/markList", store::markList);
        routes.put("/history/saveMark", store::saveMark);
        routes.put("/check/report/dealer/list", store::reportDealers);
        routes.put("/check/report/reportList", store::reportList);
        routes.put("/check/report/reportDetail", store::reportDetail);
        routes.put("/check/report/add", store::saveReport);
        routes.put("/check/report/circulation", store::circulation);
        routes.put("/check/report/reportStatistics", store::reportStatistics);
        routes.put("/check/assess/statistics", store::assessStatistics);
        routes.put("/check/assess/list", store::assessList);
        routes.put("/check/dealer/templateList", store::dealerTemplates);
        routes.put("/check/template/list", store::templateList);
        routes.put("/check/checkItem/list", store::checkItems);
        routes.put("/check/task/statistic", store::taskStatistic);
        routes.put("/check/task/detail", store::taskDetail);
        routes.put("/check/user/statistics", store::userStatistics);
        routes.put("/check/assessCheck/statistics", store::assessCheckStatistics);
        routes.put("/service-center/batch/overview", store::overview);
        routes.put("/service-center/passenger/statistics/condition", (q, me) -> store.condition(q, me, false));
        routes.put("/service-center/batch/passenger/statistics", (q, me) -> store.condition(q, me, true));
        routes.put("/service-center/passenger/statistics/stayTime", (q, me) -> store.stayTime(q, me, false));
        routes.put("/service-center/batch/passenger/stayTime", (q, me) -> store.stayTime(q, me, true));
        routes.put("/service-center/passenger/host/detail", (q, me) -> store.hostDetail(q, me, false));
        routes.put("/service-center/batch/host/detail", (q, me) -> store.hostDetail(q, me, true));
        routes.put("/service-center/passenger/dealer/detail", (q, me) -> store.dealerDetail(q, me, false));
        routes.put("/service-center/batch/dealer/detail", (q, me) -> store.dealerDetail(q, me, true));
        routes.put("/service-center/batch/comparison", store::comparison);
        routes.put("/service-center/batch/comparison/detail", store::comparisonDetail);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject reply;
            synchronized (store) {
                if (path.startsWith("/files/")) {
                    serveFile(ex, path.substring("/files/".length()));
                    return;
                } else if (path.equals("/sso/auth/randomId")) {
                    reply = randomId();
                } else if (path.equals("/sso/login/sso/login")) {
                    reply = login(json(body));
                } else if (path.equals("/cook/query")) {
                    reply = store.recipes(query(ex.getRequestURI().getRawQuery()));
                } else if (!routes.containsKey(path) && !path.equals("/upload")) {
                    throw new Store.Fail(404, "接口不存在");
                } else {
                    Long id = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("X-Token")));
                    JsonObject me = id == null ? null : store.userById(id);
                    if (me == null) throw new Store.Fail(401, EXPIRED);
                    reply = path.equals("/upload") ? upload(ex, body) : routes.get(path).apply(json(body), me);
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", Store.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Store.Fail f) {
            sendError(ex, f.status, f.getMessage());
        } catch (RuntimeException e) {
            sendError(ex, 500, String.valueOf(e));
        }
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        if (!e.isJsonObject()) throw new Store.Fail(400, "请求格式错误");
        return e.getAsJsonObject();
    }

    /** A GET query string as a JSON object of strings. */
    private static JsonObject query(String raw) {
        JsonObject q = new JsonObject();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        o.addProperty("result", "fail");
        send(ex, status, "application/json;charset=UTF-8", Store.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- login and password

    private JsonObject randomId() {
        String id = UUID.randomUUID().toString().replace("-", "");
        randomIds.add(id);
        JsonObject data = new JsonObject();
        data.addProperty("randomId", id);
        data.addProperty("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        return Store.ok(data, null);
    }

    /** RSA/ECB/PKCS1Padding with the private key of this run; null when the text cannot be decrypted. */
    private String decrypt(String base64) {
        if (base64 == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Login_body {userName: randomId or account, password: RSA(account \u0001 password)} → the user and a new token. */
    private JsonObject login(JsonObject q) {
        String name = Store.s(q, "userName"), plain = decrypt(Store.s(q, "password"));
        boolean issued = name != null && randomIds.remove(name);
        if (plain == null) throw new Store.Fail(400, BAD_LOGIN);
        int cut = plain.indexOf('\u0001');
        String account = cut < 0 ? name : plain.substring(0, cut), password = plain.substring(cut + 1);
        JsonObject u = store.user(account);
        if (u == null || !(issued || account.equals(name)) || !password.equals(Store.s(u, "password"))) throw new Store.Fail(400, BAD_LOGIN);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, Store.l(u, "id"));
        u.addProperty("timeLogin", Store.now());
        JsonObject reply = Store.ok(Store.publicUser(u), "登录成功");
        reply.addProperty("token", token);
        return reply;
    }

    /** Password_body {userName: randomId, password: RSA(userId \u0001 old \u0001 new)}. */
    private JsonObject changePassword(JsonObject q, JsonObject me) {
        randomIds.remove(String.valueOf(Store.s(q, "userName")));
        String plain = decrypt(Store.s(q, "password"));
        String[] parts = plain == null ? new String[0] : plain.split("\u0001", -1);
        if (parts.length != 3) throw new Store.Fail(400, "密码格式错误");
        JsonObject u = parts[0].matches("\\d+") ? store.userById(Long.parseLong(parts[0])) : null;
        if (u == null || u != me) throw new Store.Fail(400, "用户不存在");
        if (!parts[1].equals(Store.s(u, "password"))) throw new Store.Fail(400, "原密码错误");
        u.addProperty("password", parts[2]);
        u.addProperty("defaultPwd", false);
        return Store.ok(Store.publicUser(u), "密码修改成功");
    }

    // ---------------------------------------------------------------- uploads and files

    /** multipart/form-data with a part named "file": keeps the bytes and answers their address as file and link. */
    private JsonObject upload(HttpExchange ex, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) throw new Store.Fail(400, "没有上传文件");
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int headStart = at + delimiter.length, headEnd = indexOf(body, blank, headStart);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + blank.length);
            if (next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                Matcher original = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String originalName = original.find() ? original.group(1) : "";
                String clean = originalName.replaceAll("[^A-Za-z0-9._-]", "_");
                String name = "u" + (++uploads) + "_" + (clean.isEmpty() ? "file" : clean);
                files.put(name, Arrays.copyOfRange(body, headEnd + blank.length, next - 2));
                String link = url() + "/files/" + name;
                JsonObject reply = Store.ok(new JsonPrimitive(link), "上传成功");
                reply.addProperty("file", link);
                reply.addProperty("link", link);
                reply.addProperty("OriginalFilename", originalName);
                return reply;
            }
            at = next;
        }
        throw new Store.Fail(400, "没有上传文件");
    }

    /** The stored bytes; "<name>_t.jpg" (the app's thumbnail address) serves the same bytes as <name>. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = files.get(name);
        if (bytes == null && name.endsWith("_t.jpg")) bytes = files.get(name.substring(0, name.length() - "_t.jpg".length()));
        if (bytes == null) throw new Store.Fail(404, "文件不存在");
        boolean png = bytes.length > 4 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
        boolean jpeg = bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
        send(ex, 200, png ? "image/png" : jpeg ? "image/jpeg" : "application/octet-stream", bytes);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = Math.max(0, from); k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) if (data[k + j] != pattern[j]) continue outer;
            return k;
        }
        return -1;
    }

    /** A 160x120 PNG in a colour taken from the name, standing for a seeded photo. */
    private static byte[] png(String name) {
        int w = 160, h = 120, hash = name.hashCode();
        int r = 96 + (hash & 0x7F), g = 96 + ((hash >> 8) & 0x7F), b = 96 + ((hash >> 16) & 0x7F);
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int shade = (x / 20 + y / 20) % 2 == 0 ? 0 : 24;
                        z.write(r - shade);
                        z.write(g - shade);
                        z.write(b - shade);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(w);
            ihdr.writeInt(h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        o.writeInt(data.length);
        o.write(typeBytes);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }
}
