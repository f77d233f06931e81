/*
 * Registers the account routes on a StubServer: each handler reads request fields and either
 * returns the reply data or throws StubServer.Failure with a status and message. Registration,
 * code login and password reset all depend on SMS codes held in SMS_CODES, which sendsms writes
 * and checkSms spends. Password and code login both end in loginInfo, which pairs a token from
 * StubServer.login with the user's area name.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static server.StubServer.obj;

/** Accounts, SMS codes, the user's profile, regions and the server's configuration (stand-in for the backend). */
public final class AccountRoutes {
    /** mobile -> the last SMS code sent to it */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    /**
     * Shared by every sendsms call; java.util.Random can be used from several threads.
     */
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    /**
     * Must run once per loaded users table: the loop replaces each seed password with its digest,
     * so a second call would hash the digests and no seeded user could log in.
     */
    static void register(StubServer s) {
        // The app sends MD5(password); the seed holds the plain ones.
        for (JsonElement user : s.table("users")) {
            JsonObject u = user.getAsJsonObject();
            u.addProperty("password", StubServer.md5(u.get("password").getAsString()));
        }
        // No SMS leaves this machine: the code is kept here and echoed in the reply.
        s.route("/api/public/sendsms", r -> {
            // A type of "register" needs a mobile that is not yet known; every other type needs a
            // known one.
            boolean known = s.userByMobile(r.get("mobile")) != null;
            if (r.get("type").equals("register") && known) {
                throw new StubServer.Failure(400, "该手机号已注册");
            }
            if (!r.get("type").equals("register") && !known) {
                throw new StubServer.Failure(400, "该手机号未注册");
            }
            // Six digits with leading zeros, so a draw of 4217 becomes "004217"; a newer code for
            // the same mobile replaces the older one.
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS_CODES.put(r.get("mobile"), code);
            return obj("code", code);
        });
        s.route("/api/public/login", r -> {
            JsonObject user = s.userByMobile(r.get("mobile"));
            // The stored password is already a digest (seed rows hashed above, new rows saved as
            // sent). The match ignores case, so upper- and lower-case hex both pass.
            if (user == null || !user.get("password").getAsString().equalsIgnoreCase(r.get("password"))) {
                throw new StubServer.Failure(400, "手机号或密码错误");
            }
            return loginInfo(s, user);
        });
        s.route("/api/public/verifylogin", r -> {
            checkSms(r);
            return loginInfo(s, registered(s, r.get("mobile")));
        });
        s.route("/api/public/register", r -> {
            // The region is checked before checkSms, so a bad area_id spends no code; the
            // duplicate check runs after it, so a rejected duplicate mobile has used up its code.
            JsonObject region = s.row("regions", r.getInt("area_id"));
            if (region == null) {
                throw new StubServer.Failure(400, "请选择所在城市");
            }
            checkSms(r);
            if (s.userByMobile(r.get("mobile")) != null) {
                throw new StubServer.Failure(400, "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("mobile", r.get("mobile"));
            user.addProperty("password", r.get("password"));
            user.addProperty("user_nickname", r.get("mobile"));
            user.addProperty("avatar", "");
            user.addProperty("sex", 0);
            user.addProperty("balance", 0.0);
            user.addProperty("is_peihuo", 0);
            user.add("area_name", region.get("name"));
            user.addProperty("area_id", r.getInt("area_id"));
            user.addProperty("shop_id", 0);
            return loginInfo(s, s.insert("users", user));
        });
        s.route("/api/public/forgetpwd", r -> {
            checkSms(r);
            registered(s, r.get("mobile")).addProperty("password", r.get("password"));
            return null;
        });
        s.route("/api/public/getConfig", r -> s.config);
        // The cities: regions under a province (a region of pid 0).
        s.route("/api/public/regionList", r -> {
            JsonArray cities = new JsonArray();
            for (JsonElement region : s.table("regions")) {
                // Keeps a row only when its parent has pid 0: with province {id 1, pid 0}, city
                // {id 5, pid 1} and district {id 9, pid 5}, the city passes and the district fails
                // because its parent has pid 1.
                JsonObject parent = s.row("regions", region.getAsJsonObject().get("pid").getAsInt());
                if (parent != null && parent.get("pid").getAsInt() == 0) {
                    cities.add(region);
                }
            }
            return cities;
        });
        s.route("/api/public/getIndexIcon", r -> s.table("index_icon").get(0));
        s.route("/api/user/setNickname", r -> {
            JsonObject user = r.user();
            // Trimmed first, so a name made only of spaces counts as empty and the stored name has
            // no outer spaces.
            String nickname = r.get("user_nickname").trim();
            if (nickname.isEmpty()) {
                throw new StubServer.Failure(400, "昵称不能为空");
            }
            user.addProperty("user_nickname", nickname);
            return null;
        });
        s.route("/api/user/setSex", r -> {
            JsonObject user = r.user();
            int sex = r.getInt("sex");
            if (sex < 0 || sex > 2) {
                throw new StubServer.Failure(400, "性别不正确");
            }
            user.addProperty("sex", sex);
            return null;
        });
        s.route("/api/user/setAvatar", r -> {
            JsonObject user = r.user();
            if (r.get("avatar").isEmpty()) {
                throw new StubServer.Failure(400, "头像不能为空");
            }
            user.addProperty("avatar", r.get("avatar"));
            return null;
        });
        s.route("/api/user/getUserInfo", r -> {
            // Works on a deep copy, so removing the password leaves the stored user row intact.
            JsonObject info = r.user().deepCopy();
            info.remove("password");
            return info;
        });
    }

    private static JsonObject registered(StubServer s, String mobile) {
        JsonObject user = s.userByMobile(mobile);
        if (user == null) {
            throw new StubServer.Failure(400, "该手机号未注册");
        }
        return user;
    }

    /**
     * Each code is single-use: a match removes it, a mismatch leaves it for another try, and a
     * mobile with no code sent, or one already spent, always fails.
     */
    private static void checkSms(StubServer.Request r) {
        String code = SMS_CODES.get(r.get("mobile"));
        if (code == null || !code.equals(r.get("code"))) {
            throw new StubServer.Failure(400, "验证码错误");
        }
        SMS_CODES.remove(r.get("mobile"));
    }

    /**
     * The reply holds only the token and area_name; the other profile fields come from
     * getUserInfo.
     */
    private static JsonObject loginInfo(StubServer s, JsonObject user) {
        JsonObject info = obj("token", s.login(user));
        info.add("area_name", user.get("area_name"));
        return info;
    }
}
