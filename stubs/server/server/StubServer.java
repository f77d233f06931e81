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
import java.util.Random;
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
            if (id == null) {
                throw new Failure(300, get("token").isEmpty() ? "token不能为空" : "登录已过期, 请重新登录");
            }
            return userById(id);
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Random random = new Random();

    public final JsonObject config;
    public final JsonArray users;
    /** token -> user id */
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** mobile -> the last SMS code sent to it */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** user id -> cart lines {goods_id, spec_id, num} */
    public final Map<Integer, JsonArray> carts = new ConcurrentHashMap<>();
    /** uploaded file name -> bytes */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private StubServer(JsonObject seed) throws IOException {
        config = seed.getAsJsonObject("config");
        users = seed.getAsJsonArray("users");
        for (JsonElement user : users) {
            JsonObject u = user.getAsJsonObject();
            u.addProperty("password", md5(u.get("password").getAsString()));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        accounts();
        cart();
        files();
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

    // ---- accounts, SMS codes and the server's configuration ----

    private void accounts() {
        routes.put("/api/public/sendsms", r -> {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(r.get("mobile"), code);
            return obj("code", code);
        });
        routes.put("/api/public/login", r -> {
            JsonObject user = userByMobile(r.get("mobile"));
            if (user == null || !user.get("password").getAsString().equalsIgnoreCase(r.get("password"))) {
                throw new Failure(400, "手机号或密码错误");
            }
            return login(user);
        });
        routes.put("/api/public/verifylogin", r -> {
            checkSms(r);
            JsonObject user = userByMobile(r.get("mobile"));
            if (user == null) {
                throw new Failure(400, "该手机号未注册");
            }
            return login(user);
        });
        routes.put("/api/public/register", r -> {
            checkSms(r);
            if (userByMobile(r.get("mobile")) != null) {
                throw new Failure(400, "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", users.size() + 1);
            user.addProperty("mobile", r.get("mobile"));
            user.addProperty("password", r.get("password"));
            user.addProperty("user_nickname", r.get("mobile"));
            user.addProperty("avatar", "");
            user.addProperty("sex", 0);
            user.addProperty("balance", 0.0);
            user.addProperty("is_peihuo", 0);
            user.addProperty("area_name", "");
            user.addProperty("shop_id", 0);
            users.add(user);
            return login(user);
        });
        routes.put("/api/public/forgetpwd", r -> {
            checkSms(r);
            JsonObject user = userByMobile(r.get("mobile"));
            if (user == null) {
                throw new Failure(400, "该手机号未注册");
            }
            user.addProperty("password", r.get("password"));
            return null;
        });
        routes.put("/api/public/getConfig", r -> config);
        routes.put("/api/user/getUserInfo", r -> {
            JsonObject info = r.user().deepCopy();
            info.remove("password");
            return info;
        });
    }

    private void checkSms(Request r) {
        String code = smsCodes.get(r.get("mobile"));
        if (code == null || !code.equals(r.get("code"))) {
            throw new Failure(400, "验证码错误");
        }
        smsCodes.remove(r.get("mobile"));
    }

    private JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        JsonObject info = obj("token", token);
        info.add("area_name", user.get("area_name"));
        return info;
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject userById(int id) {
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get("id").getAsInt() == id) {
                return user.getAsJsonObject();
            }
        }
        throw new Failure(300, "登录已过期, 请重新登录");
    }

    /** Signs a user in as the app would, for tests: the token a login would give. */
    public String tokenFor(String mobile) {
        return login(userByMobile(mobile)).get("token").getAsString();
    }

    // ---- cart ----

    public JsonArray cartOf(int userId) {
        return carts.computeIfAbsent(userId, id -> new JsonArray());
    }

    private void cart() {
        routes.put("/api/shopcart/getShopCartNum", r -> {
            int num = 0;
            for (JsonElement line : cartOf(r.user().get("id").getAsInt())) {
                num += line.getAsJsonObject().get("num").getAsInt();
            }
            return obj("num", num);
        });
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
