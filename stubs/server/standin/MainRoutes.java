package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.utils.DES;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in server routes: Main (banners, message types / lists / read marks, weekly reports, version check and the
 * apk download, the push-ticket registration the main screen makes, the point shop's single sign-on and its page).
 * State: data.banners, data.messageTypes, data.messages (type 2 = weekly report), data.messageReads
 * (userId -> typeId -> read-up-to ms), data.appVersion, data.pushTickets (deviceId -> {username, pt, version}),
 * data.pointShopTickets (ticket -> userId).
 */
public final class MainRoutes {
    private static final String BASE = CoreRoutes.BASE;

    private MainRoutes() {
    }

    public static void register(StandInServer s) {
        s.on(BASE + Api.GET_BANNER.getOpt(), req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("adCode").getAsString().equals(req.param("adCode")) && "1".equals(req.param("appFlag"))) {
                    JsonObject o = new JsonObject();
                    o.add("adContent", b.get("adContent"));
                    o.add("adUrl", b.get("adUrl"));
                    list.add(o);
                }
            }
            return result("200", list);
        });
        s.on("/main/banner/*", req -> {
            String id = req.path.substring("/main/banner/".length()).replace(".html", "");
            for (JsonElement e : s.data.getAsJsonArray("banners")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return page(e.getAsJsonObject().get("title").getAsString());
                }
            }
            return Reply.text(404, "<html><body>404</body></html>");
        });
        s.on(BASE + Api.NOTICE_LIST.getOpt(), req -> {
            JsonObject user = CoreRoutes.userByToken(s, req.headers.get("token"));
            if (user == null) {
                return CoreRoutes.expired();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("messageTypes")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                int type = t.get("id").getAsInt();
                long read = readMark(s, user, type);
                JsonObject last = null;
                int unread = 0;
                for (JsonObject m : messages(s, type)) {
                    if (last == null || m.get("create_time").getAsLong() > last.get("create_time").getAsLong()) {
                        last = m;
                    }
                    if (m.get("create_time").getAsLong() > read) {
                        unread++;
                    }
                }
                t.addProperty("lastMessageContent", last == null ? "" : last.get("title").getAsString());
                t.addProperty("lastMessageTime", last == null ? 0 : last.get("create_time").getAsLong());
                t.addProperty("messageCount", unread);
                list.add(t);
            }
            return result("200", list);
        });
        s.on(BASE + Api.MESSAGE_LIST.getOpt(), req -> {
            if (CoreRoutes.userByToken(s, req.headers.get("token")) == null) {
                return CoreRoutes.expired();
            }
            // Older pages are anchored by messageDate (the oldest one shown), so it alone bounds each page.
            long before = Long.parseLong(req.param("messageDate"));
            int size = Integer.parseInt(req.param("pageSize"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : messages(s, Integer.parseInt(req.param("noticeTypeId")))) {
                if (m.get("create_time").getAsLong() < before) {
                    list.add(m);
                }
            }
            list.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
            JsonArray page = new JsonArray();
            for (JsonObject m : list.subList(0, Math.min(size, list.size()))) {
                page.add(m);
            }
            return result("200", page);
        });
        s.on(BASE + Api.MESSAGE_READ.getOpt(), req -> {
            JsonObject user = CoreRoutes.userByToken(s, req.headers.get("token"));
            if (user == null) {
                return CoreRoutes.expired();
            }
            String uid = user.get("userId").getAsString();
            JsonObject reads = s.data.getAsJsonObject("messageReads");
            if (!reads.has(uid)) {
                reads.add(uid, new JsonObject());
            }
            reads.getAsJsonObject(uid).addProperty(req.param("typeId"), System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.addProperty("typeId", req.param("typeId"));
            return result("200", data);
        });
        s.on("/retail-home-app/assistantApp/" + Api.WEEKLY_LIST.getOpt(), req -> {
            if (CoreRoutes.userByToken(s, req.headers.get("token")) == null) {
                return CoreRoutes.expired();
            }
            SimpleDateFormat ym = new SimpleDateFormat("yyyy年MM月");
            ym.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            List<JsonObject> reports = messages(s, 2);
            reports.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject m : reports) {
                JsonObject w = new JsonObject();
                w.add("id", m.get("id"));
                w.add("name", m.get("title"));
                w.add("create_time", m.get("create_time"));
                w.add("url", m.get("urlList"));
                groups.computeIfAbsent(ym.format(new Date(m.get("create_time").getAsLong())), k -> new JsonArray()).add(w);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("yearMonth", g.getKey());
                o.add("messageWeeklyList", g.getValue());
                list.add(o);
            }
            return result("200", list);
        });
        s.on("/main/weekly/*", req -> {
            // /main/weekly/<message id>/<page>.html
            String[] p = req.path.substring("/main/weekly/".length()).replace(".html", "").split("/");
            for (JsonObject m : messages(s, 2)) {
                if (m.get("id").getAsString().equals(p[0])) {
                    return page(m.get("title").getAsString() + " " + p[1]);
                }
            }
            return Reply.text(404, "<html><body>404</body></html>");
        });
        s.on("/" + Api.CHECK_VERSION.getOpt(), req -> {
            JsonObject v = s.data.getAsJsonObject("appVersion");
            JsonObject data = new JsonObject();
            data.addProperty("needUpdate", v.get("appName").getAsString().equals(req.param("appName"))
                    && newer(v.get("version").getAsString(), req.param("version")));
            data.add("updateContent", v.get("updateContent"));
            data.add("appUrl", v.get("appUrl"));
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.add("data", data);
            return Reply.json(o);
        });
        s.on("/download/*", req -> {
            JsonObject v = s.data.getAsJsonObject("appVersion");
            if (!req.path.equals("/download/" + v.get("appName").getAsString() + ".apk")) {
                return Reply.text(404, "not found");
            }
            return Reply.bytes("application/vnd.android.package-archive",
                    ("APK " + v.get("appName").getAsString() + " " + v.get("version").getAsString()).getBytes(StandardCharsets.UTF_8));
        });
        s.on("/openApi/sso/login.php", req -> {
            // secretKey: DES of <userId or loginId>_<shopCode>_<time> with the app's point-shop key, for the user nickName names
            JsonObject user = CoreRoutes.user(s, "userName", req.param("nickName"));
            String[] key = desDecrypt(req.param("secretKey")).split("_");
            boolean ok = user != null && key.length == 3 && key[1].equals(user.get("shopCode").getAsString())
                    && (key[0].equals(user.get("userId").getAsString()) || key[0].equals(user.get("loginId").getAsString()));
            boolean browser = req.headers.getOrDefault("accept", "").contains("text/html");
            if (!ok) {
                return browser ? pointShopPage(403, "<h1>登录失败</h1>")
                        : Reply.text(200, "{\"code\":\"1\",\"msg\":\"secretKey无效\"}");
            }
            String ticket = UUID.randomUUID().toString().replace("-", "");
            s.data.getAsJsonObject("pointShopTickets").add(ticket, user.get("userId"));
            String url = "https://pointshop.example/mall/index.php?ticket=" + ticket;
            JsonObject result = new JsonObject();
            result.addProperty("successUrl", url);
            JsonObject o = new JsonObject();
            o.addProperty("code", "0");
            o.add("result", result);
            return browser ? Reply.redirect(url) : Reply.json(o);
        });
        s.on("/mall/index.php", req -> {
            JsonElement id = s.data.getAsJsonObject("pointShopTickets").get(req.param("ticket"));
            if (id == null) {
                return pointShopPage(403, "<h1>请重新登录</h1>");
            }
            JsonObject user = CoreRoutes.user(s, "userId", id.getAsString());
            JsonObject points = s.data.getAsJsonObject("storePoints").getAsJsonObject(user.get("shopCode").getAsString());
            return pointShopPage(200, "<h1>积分商城</h1><p>" + user.get("userName").getAsString() + " · " + user.get("shopName").getAsString()
                    + " · 个人积分 " + (points == null ? 0 : points.get("personInt").getAsInt()) + "</p>");
        });
        s.on("/v1/tenants/*", req -> {
            // /v1/tenants/<tenant>/apps/<appKey>/service/push/jpush/<deviceId>
            String[] p = req.path.split("/");
            if (!"PUT".equals(req.method) || p.length != 10 || !"jpush".equals(p[8])) {
                return Reply.text(404, "{\"message\":\"not found\"}");
            }
            if (req.param("pt").isEmpty() || req.param("username").isEmpty()) {
                return Reply.text(400, "{\"message\":\"pt and username required\"}");
            }
            JsonObject t = new JsonObject();
            t.addProperty("tenant", p[3]);
            t.addProperty("appKey", p[5]);
            t.addProperty("username", req.param("username"));
            t.addProperty("pt", req.param("pt"));
            t.addProperty("version", req.param("version"));
            t.addProperty("token", req.headers.getOrDefault("token", ""));
            s.data.getAsJsonObject("pushTickets").add(p[9], t);
            return Reply.text(200, "{\"deviceId\":\"" + p[9] + "\"}");
        });
    }

    private static Reply pointShopPage(int status, String body) {
        return Reply.text(status, "<html><head><title>积分商城</title></head><body>" + body + "</body></html>");
    }

    private static String desDecrypt(String secretKey) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES.POINT_SHOP_DES_KEY.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(secretKey)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static List<JsonObject> messages(StandInServer s, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static long readMark(StandInServer s, JsonObject user, int type) {
        JsonObject marks = s.data.getAsJsonObject("messageReads").getAsJsonObject(user.get("userId").getAsString());
        return marks == null || !marks.has(String.valueOf(type)) ? 0 : marks.get(String.valueOf(type)).getAsLong();
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static Reply page(String title) {
        return Reply.text(200, "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    private static Reply result(String code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", "200".equals(code) ? "" : "登录已失效");
        if (data != null) {
            o.add("data", data);
        }
        return Reply.json(o);
    }
}
