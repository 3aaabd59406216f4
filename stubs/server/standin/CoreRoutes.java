package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in server routes: Core (login, token refresh, SMS code, set password, the H5 pages, the retail college page).
 * State: data.users, data.roles (role tree per user "role"), data.sessions (token -> {userId, authKey}),
 * data.smsCodes (phone -> {code, expires}), data.webPages (path -> title).
 */
public final class CoreRoutes {
    static final String BASE = "/pcsd-retail-home-app/retail-home-app/assistantApp/";
    static final long CODE_LIFE = 10 * 60 * 1000;
    static final long TOKEN_LIFE = 30 * 60 * 1000;

    private CoreRoutes() {
    }

    public static void register(StandInServer s) {
        s.on(BASE + "login", req -> {
            String name = req.param("userName"), pwd = req.param("password");
            if (name.isEmpty() || pwd.isEmpty()) {
                return result("400", "用户名或密码不能为空", null);
            }
            JsonObject user = user(s, "1".equals(req.param("type")) ? "loginId" : "phone", name);
            if (user == null || !pwd.equals(user.get("password").getAsString())) {
                return result("401", "用户名或密码错误", null);
            }
            JsonObject bean = user.deepCopy();
            bean.remove("password");
            bean.add("role", s.data.getAsJsonObject("roles").get(user.get("role").getAsString()).deepCopy());
            bean.add("appKey", new com.google.gson.JsonPrimitive("app" + user.get("userId").getAsString()));
            issue(s, user.get("userId").getAsString(), bean, 0);
            user.addProperty("lastLoginAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return result("200", "", bean);
        });
        s.on(BASE + "refreshToken", req -> {
            JsonObject session = s.data.getAsJsonObject("sessions").getAsJsonObject(req.param("token"));
            if (session == null) {
                return result("401", "登录已失效", null);
            }
            s.data.getAsJsonObject("sessions").remove(req.param("token"));
            String old = session.get("authKey").getAsString();
            JsonObject data = new JsonObject();
            issue(s, session.get("userId").getAsString(), data, Long.parseLong(old.substring(old.indexOf('.') + 1)) + 1);
            data.add("auth_key", data.remove("authKey"));
            return result("200", "", data);
        });
        s.on(BASE + "user/authCode", req -> {
            String phone = req.param("phone");
            if (phone.isEmpty()) {
                return result("400", "手机号不能为空", null);
            }
            if (user(s, "phone", phone) == null) {
                return result("401", "手机号不存在", null);
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
            sms.addProperty("expires", System.currentTimeMillis() + CODE_LIFE);
            s.data.getAsJsonObject("smsCodes").add(phone, sms);
            return result("200", "", new JsonObject());
        });
        s.on(BASE + "user/checkCode", req -> {
            String check = checkCode(s, req.param("phone"), req.param("code"));
            return result(check, "200".equals(check) ? "" : "验证码错误", null);
        });
        s.on(BASE + "user/setPwd", req -> {
            String phone = req.param("phone");
            if (!"200".equals(checkCode(s, phone, req.param("code")))) {
                return result("410", "验证码已失效，请重新获取", null);
            }
            s.data.getAsJsonObject("smsCodes").remove(phone);
            user(s, "phone", phone).addProperty("password", req.param("pwd"));
            return result("200", "", null);
        });
        StandInServer.Route pages = req -> {
            String path = req.path.substring(1);
            if (path.matches(".*\\.(png|jpg|jpeg|gif|bmp)$")) {
                BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return Reply.bytes("image/png", out.toByteArray());
            }
            JsonElement title = s.data.getAsJsonObject("webPages").get(path);
            if (title == null) {
                return Reply.text(404, "<html><body>404</body></html>");
            }
            String t = title.getAsString();
            return Reply.text(200, "<html><head><title>" + t + "</title></head><body><h1>" + t + "</h1></body></html>");
        };
        s.on("/retail/*", pages);
        s.on("/newretail/*", pages); // 零售学院 (training.example)
    }

    /** New token and authKey ("ak.<ms>", never older than minTime) for the user, kept as a session. */
    private static void issue(StandInServer s, String userId, JsonObject into, long minTime) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String authKey = "ak" + userId + "." + Math.max(System.currentTimeMillis(), minTime);
        JsonObject session = new JsonObject();
        session.addProperty("userId", userId);
        session.addProperty("authKey", authKey);
        s.data.getAsJsonObject("sessions").add(token, session);
        into.addProperty("token", token);
        into.addProperty("authKey", authKey);
    }

    private static String checkCode(StandInServer s, String phone, String code) {
        JsonObject sms = s.data.getAsJsonObject("smsCodes").getAsJsonObject(phone);
        if (sms == null || sms.get("expires").getAsLong() < System.currentTimeMillis()) {
            return "410";
        }
        return sms.get("code").getAsString().equals(code) ? "200" : "412";
    }

    static JsonObject user(StandInServer s, String field, String value) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user a live token belongs to, or null (no session, or its authKey is over 30 minutes old). */
    public static JsonObject userByToken(StandInServer s, String token) {
        JsonObject session = token == null ? null : s.data.getAsJsonObject("sessions").getAsJsonObject(token);
        if (session == null) {
            return null;
        }
        String key = session.get("authKey").getAsString();
        boolean stale = System.currentTimeMillis() - Long.parseLong(key.substring(key.indexOf('.') + 1)) > TOKEN_LIFE;
        return stale ? null : user(s, "userId", session.get("userId").getAsString());
    }

    /** The reply to a call whose token is not live: HTTP 401, which the app's TokenInterceptor acts on. */
    static Reply expired() {
        return Reply.text(401, "{\"code\":\"401\",\"msg\":\"登录已失效\"}");
    }

    private static Reply result(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return Reply.json(o);
    }
}
