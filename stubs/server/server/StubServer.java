package server;

import com.google.gson.Gson;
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
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 holding its
 * data in memory, seeded from stubs/server/seed.json. Every reply is the envelope the app reads,
 * {"code":200,"message":"...","data":...}; 200 is success, 300 means the token is missing or
 * expired, other codes carry the message the app shows.
 */
public class StubServer {

    /** A handler's answer other than success. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its form fields (repeated fields kept in order) and uploaded files. */
    public class Request {
        final Map<String, List<String>> fields = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();

        public String get(String name) {
            List<String> values = fields.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        public List<String> all(String name) {
            List<String> values = fields.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        public int getInt(String name) {
            String value = get(name);
            return value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        /** The signed-in user, or a 300 reply when the token is missing or unknown. */
        public JsonObject user() {
            Integer id = tokens.get(get("token"));
            if (id == null || row("users", id) == null) {
                throw new Failure(300, get("token").isEmpty() ? "token不能为空" : "登录已过期, 请重新登录");
            }
            return row("users", id);
        }

        /** The signed-in user's id, or 0 when no valid token came. */
        public int userIdOrZero() {
            Integer id = tokens.get(get("token"));
            return id == null ? 0 : id;
        }
    }

    public interface Handler {
        Object handle(Request request);
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    /** The server's configuration (units, delivery times, manjian, yunfei, android_version). */
    public final JsonObject config;
    /** Every other record, by table: users, markets, categories, shops, goods, cart, ... */
    public final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    /** token -> user id */
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** uploaded file name -> bytes */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private StubServer(JsonObject seed) throws IOException {
        config = seed.getAsJsonObject("config");
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                tables.put(entry.getKey(), entry.getValue().getAsJsonArray());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        files();
        AccountRoutes.register(this);
        CartRoutes.register(this);
        BrowseRoutes.register(this);
        ShopRoutes.register(this);
        GoodsRoutes.register(this);
        ServiceRoutes.register(this);
        OrderRoutes.register(this);
        SellerGoodsRoutes.register(this);
        SellerOrderRoutes.register(this);
        AfterSaleRoutes.register(this);
    }

    /** Answers a path (as the Api interfaces declare it) with a handler. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts a server on a free port of 127.0.0.1, seeded from the given data file. */
    public static StubServer start(String seedFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        StubServer server = new StubServer(JsonParser.parseString(text).getAsJsonObject());
        server.http.start();
        return server;
    }

    public static StubServer start() throws IOException {
        return start("stubs/server/seed.json");
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app's clients are pointed at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- tables ----

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JsonArray());
    }

    /** The row of a table with the given id, or null. */
    public JsonObject row(String table, int id) {
        for (JsonElement row : table(table)) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of a table whose field holds the value. */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Adds a row with the next free id, and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        int id = 0;
        for (JsonElement r : table(table)) {
            id = Math.max(id, r.getAsJsonObject().get("id").getAsInt());
        }
        row.addProperty("id", id + 1);
        table(table).add(row);
        return row;
    }

    /** One page of rows as the app's Page bean reads it: data, total, current_page, last_page. */
    public static JsonObject page(List<? extends JsonElement> rows, int page, int perPage) {
        int current = Math.max(page, 1);
        JsonArray data = new JsonArray();
        for (int i = (current - 1) * perPage; i < Math.min(rows.size(), current * perPage); i++) {
            data.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("total", rows.size());
        result.addProperty("current_page", current);
        result.addProperty("last_page", Math.max(1, (rows.size() + perPage - 1) / perPage));
        return result;
    }

    /**
     * A goods row as the app's GoodsInfo / SimpleGoodsInfo read it, seen by a user (0 = nobody):
     * with its shop's name and city, the user's cart quantity and favourite mark.
     */
    public JsonObject goodsView(JsonObject goods, int userId) {
        JsonObject view = goods.deepCopy();
        int goodsId = goods.get("id").getAsInt();
        JsonObject shop = row("shops", goods.get("shop_id").getAsInt());
        if (shop != null) {
            view.add("shop_name", shop.get("shop_name"));
            view.add("shop_city", shop.get("city_text"));
            view.add("city_name", shop.get("city_text"));
        }
        int inCart = 0;
        boolean collected = false;
        if (userId != 0) {
            for (JsonObject line : where("cart", "user_id", userId)) {
                inCart += line.get("goods_id").getAsInt() == goodsId ? line.get("num").getAsInt() : 0;
            }
            for (JsonObject c : where("collect_goods", "user_id", userId)) {
                collected |= c.get("goods_id").getAsInt() == goodsId;
            }
        }
        view.addProperty("shopcart_num", inCart);
        view.addProperty("is_collect", collected ? 1 : 0);
        if (view.has("spec_info")) {
            for (JsonElement spec : view.getAsJsonArray("spec_info")) {
                spec.getAsJsonObject().addProperty("goods_id", goodsId);
            }
        }
        return view;
    }

    public JsonObject userByMobile(String mobile) {
        List<JsonObject> users = where("users", "mobile", mobile);
        return users.isEmpty() ? null : users.get(0);
    }

    /** Signs a user in: the token a login gives. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    // ---- uploads ----

    private void files() {
        routes.put("/api/file/upload", r -> {
            JsonArray urls = new JsonArray();
            for (byte[] file : r.files) {
                String name = UUID.randomUUID() + ".jpg";
                uploads.put(name, file);
                urls.add(url() + "uploads/" + name);
            }
            if (urls.size() == 0) {
                throw new Failure(400, "没有上传文件");
            }
            return urls;
        });
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
            send(exchange, 200, "image/jpeg", uploads.get(path.substring(9)));
            return;
        }
        Handler handler = routes.get(path);
        if (handler == null) {
            send(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            Object data = handler.handle(parse(exchange));
            reply.addProperty("code", 200);
            reply.addProperty("message", "操作成功");
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Failure failure) {
            reply.addProperty("code", failure.code);
            reply.addProperty("message", failure.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", 500);
            reply.addProperty("message", "服务器错误: " + e);
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (exchange.getRequestURI().getRawQuery() != null) {
            parseForm(request, exchange.getRequestURI().getRawQuery());
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(request, body, "--" + type.substring(type.indexOf("boundary=") + 9));
        } else {
            parseForm(request, new String(body, StandardCharsets.UTF_8));
        }
        return request;
    }

    private static void parseForm(Request request, String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            request.fields.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
        }
    }

    private static void parseMultipart(Request request, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            if (headers.contains("filename=")) {
                request.files.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.fields.computeIfAbsent(name, n -> new ArrayList<>())
                        .add(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- helpers ----

    static JsonObject obj(String name, Object value) {
        JsonObject o = new JsonObject();
        o.add(name, new Gson().toJsonTree(value));
        return o;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
