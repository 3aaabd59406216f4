/*
 * Each handler given to StandInServer.on reads and edits s.data in place: find and profile return
 * the stored JSON objects themselves, and profile stores an empty object the first time a userId
 * is read, so saved profiles, remarks and shop assistants persist across calls, while userInfo and
 * customer detail deep-copy before adding fields. Routes ending in * take the rest of the path as
 * the key (userId, owner or customer uid). Token checks come two ways: the token header, or the
 * token and userId parameters, which crmUser requires to name the same user. page is 1-based, so
 * page 2 with size 10 yields list indexes 10 to 19, clipped to the list, and page 0 yields
 * nothing. result sends the code as a string and leaves out data when it is null; the customer
 * list answers success with 100000 rather than 200.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.config.Api;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in server routes: Me (profile, QR codes, store points and vitality, avatar upload), customers (lists, detail,
 * orders, coupons, remark) and shop assistants.
 * State: data.profiles (userId -> {photo, birthDate, sex, personalitySignature}), data.storePoints (shopCode ->
 * {personInt, stortInt}), data.storeVitality (shopCode -> points), data.customers (owner = assistant userId),
 * data.orders (userPhone = customer mobile), data.coupons (by vid), data.shopAssistants (by shopCode).
 */
public final class MeRoutes {
    private static final String BASE = CoreRoutes.BASE;

    private MeRoutes() {
    }

    public static void register(StandInServer s) {
        s.on(BASE + "userInfo/*", req -> {
            JsonObject user = CoreRoutes.user(s, "userId", req.path.substring((BASE + "userInfo/").length()));
            if (user == null || CoreRoutes.userByToken(s, req.headers.get("token")) == null) {
                return CoreRoutes.expired();
            }
            JsonObject o = profile(s, user.get("userId").getAsString()).deepCopy();
            for (String k : new String[]{"userName", "job", "phone"}) {
                o.add(k, user.get(k));
            }
            return result("200", "", o);
        });
        s.on(BASE + Api.SAVE_USER_INFO.getOpt(), req -> {
            JsonObject user = CoreRoutes.userByToken(s, req.headers.get("token"));
            if (user == null || !user.get("userId").getAsString().equals(req.param("userId"))) {
                return CoreRoutes.expired();
            }
            JsonObject p = profile(s, req.param("userId"));
            for (String k : new String[]{"photo", "birthDate", "sex", "personalitySignature"}) {
                if (req.params.containsKey(k)) {
                    p.addProperty(k, req.param(k));
                }
            }
            return result("200", "", null);
        });
        s.on("/" + Api.UPLOAD_IMAGE.getOpt(), req -> {
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                return result("400", "文件不能为空", null);
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", s.storeUpload(System.nanoTime() + "_" + req.fileNames.get("file"), file));
            return result("200", "", o);
        });
        s.on("/" + Api.GET_QR_CODE.getOpt(), req -> {
            String shop = req.param("shop_number");
            if (CoreRoutes.user(s, "shopCode", shop) == null) {
                return result("400", "门店不存在", null);
            }
            JsonObject o = new JsonObject();
            o.addProperty("shop_qrcode", "http://reportsys.example/qr/shop_" + shop + ".png?shop=" + shop);
            return result("200", "", o);
        });
        s.on("/" + Api.GET_PERSONAL_QR_CODE.getOpt(), req -> {
            String token = req.param("token");
            JsonObject user = CoreRoutes.userByToken(s, token.contains("::") ? token.substring(0, token.indexOf("::")) : token);
            if (user == null) {
                return CoreRoutes.expired();
            }
            String id = user.get("userId").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("url", "https://reportsys.example/qr/user_" + id + ".png?user=" + id);
            return result("200", "", o);
        });
        s.on("/qr/*", req -> {
            BufferedImage img = new BufferedImage(21, 21, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 21 * 21; i++) {
                img.setRGB(i % 21, i / 21, ((i * 7 + req.path.length()) % 3 == 0) ? 0 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Reply.bytes("image/png", out.toByteArray());
        });
        s.on("/" + Api.GET_INTEGRAL.getOpt(), req -> {
            JsonElement points = s.data.getAsJsonObject("storePoints").get(req.param("shopCode"));
            return points == null ? result("404", "门店不存在", null) : result("200", "", points);
        });
        s.on("/" + Api.GET_STORE_VITALITY.getOpt(), req -> {
            JsonObject user = CoreRoutes.user(s, "userId", req.param("userId"));
            JsonElement v = user == null ? null : s.data.getAsJsonObject("storeVitality").get(user.get("shopCode").getAsString());
            if (v == null || !user.get("rCode").getAsString().equals(req.param("tenantId"))) {
                return result("404", "门店不存在", null);
            }
            JsonObject o = new JsonObject();
            o.add("points", v);
            return result("200", "", o);
        });

        s.on(BASE + Api.CRM_API.getOpt() + "*", req -> {
            String owner = req.path.substring((BASE + Api.CRM_API.getOpt()).length());
            if (!owner.equals(crmUser(s, req))) {
                return CoreRoutes.expired();
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("customers")) {
                JsonObject c = e.getAsJsonObject();
                if (owner.equals(c.get("owner").getAsString()) && req.param("is_member").equals(c.get("is_member").getAsString())) {
                    all.add(c);
                }
            }
            all.sort((a, b) -> Long.compare(b.get("created").getAsLong(), a.get("created").getAsLong()));
            JsonObject o = new JsonObject();
            o.add("rows", page(all, Integer.parseInt(req.param("page")), Integer.parseInt(req.param("size"))));
            o.addProperty("total", all.size());
            return result("100000", "", o);
        });
        s.on(BASE + Api.CRM_DETAIL_API.getOpt() + "*", req -> {
            JsonObject c = customer(s, req.path.substring((BASE + Api.CRM_DETAIL_API.getOpt()).length()));
            if (c == null || !c.get("owner").getAsString().equals(crmUser(s, req))) {
                return result("404", "客户不存在", null);
            }
            JsonObject o = c.deepCopy();
            long last = 0;
            for (JsonObject order : orders(s, c.has("mobile") ? c.get("mobile").getAsString() : "")) {
                last = Math.max(last, order.get("orderTime").getAsLong());
            }
            if (last > 0) {
                o.addProperty("lastOrderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(last)));
            }
            return result("200", "", o);
        });
        s.on(BASE + Api.ORDER_LIST.getOpt(), req -> {
            if (crmUser(s, req) == null) {
                return CoreRoutes.expired();
            }
            List<JsonObject> list = orders(s, req.param("userPhone"));
            list.sort((a, b) -> Long.compare(b.get("orderTime").getAsLong(), a.get("orderTime").getAsLong()));
            return result("200", "", page(list, Integer.parseInt(req.param("pageNum")), Integer.parseInt(req.param("pageSize"))));
        });
        s.on(BASE + Api.COUPON_LIST.getOpt(), req -> {
            if (crmUser(s, req) == null || req.param("vid").isEmpty()) {
                return result("400", "参数错误", null);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                boolean expired = "DATE_TYPE_FIX_TIME_RANGE".equals(c.get("time_type").getAsString())
                        && c.get("end_timestamp").getAsLong() < System.currentTimeMillis();
                if (req.param("vid").equals(c.get("vid").getAsString()) && !expired) {
                    list.add(c);
                }
            }
            return result("200", "", page(list, Integer.parseInt(req.param("page")), Integer.parseInt(req.param("pagenum"))));
        });
        s.on(BASE + Api.UPDATE_REMARK.getOpt(), req -> {
            JsonObject c = customer(s, req.param("uid"));
            if (c == null || !c.get("owner").getAsString().equals(crmUser(s, req))) {
                return result("404", "客户不存在", null);
            }
            c.addProperty("note", req.param("note"));
            if (!c.has("noteId")) {
                c.addProperty("noteId", "n" + req.param("uid"));
            }
            return result("200", "", null);
        });

        s.on(BASE + Api.GET_SHOP_ASSISTANT_LIST.getOpt(), req -> {
            JsonObject user = CoreRoutes.userByToken(s, req.headers.get("token"));
            if (user == null) {
                return CoreRoutes.expired();
            }
            JsonArray all = s.data.getAsJsonArray("shopAssistants");
            if ("GET".equals(req.method)) {
                JsonArray list = new JsonArray();
                for (JsonElement e : all) {
                    if (req.param("shopCode").equals(e.getAsJsonObject().get("shopCode").getAsString())) {
                        list.add(e);
                    }
                }
                return result("200", "", list);
            }
            if ("PUT".equals(req.method)) {
                JsonObject a = assistant(s, req.param("userId"));
                if (a == null) {
                    return result("404", "店员不存在", null);
                }
                a.addProperty("disable", req.param("disable"));
                return result("200", "", null);
            }
            String name = req.param("userName"), phone = req.param("phone");
            if (name.isEmpty() || !phone.matches("1[0-9]{10}") || req.param("shopCode").isEmpty()) {
                return result("400", "参数错误", null);
            }
            if (phoneTaken(s, phone, -1)) {
                return result("409", "该手机号已被使用", null);
            }
            long id = 0;
            for (JsonElement e : all) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", id + 1);
            a.addProperty("userName", name);
            a.addProperty("phone", phone);
            a.addProperty("disable", "0");
            a.addProperty("shopCode", req.param("shopCode"));
            all.add(a);
            return result("200", "", a);
        });
        s.on(BASE + Api.ADD_OR_UPDATE_SHOP_ASSISTANT.getOpt(), req -> {
            JsonObject a = assistant(s, req.param("id"));
            if (CoreRoutes.userByToken(s, req.headers.get("token")) == null || a == null) {
                return result("404", "店员不存在", null);
            }
            String phone = req.param("phone");
            if (!phone.matches("1[0-9]{10}")) {
                return result("400", "手机号格式不正确", null);
            }
            if (phoneTaken(s, phone, a.get("id").getAsLong())) {
                return result("409", "该手机号已被使用", null);
            }
            a.addProperty("phone", phone);
            a.addProperty("userName", req.param("userName"));
            return result("200", "", null);
        });
    }

    /** The userId of a customer call (params userId and token must belong together), or null. */
    private static String crmUser(StandInServer s, Request req) {
        JsonObject user = CoreRoutes.userByToken(s, req.param("token"));
        return user != null && user.get("userId").getAsString().equals(req.param("userId")) ? req.param("userId") : null;
    }

    private static JsonObject profile(StandInServer s, String userId) {
        JsonObject all = s.data.getAsJsonObject("profiles");
        if (!all.has(userId)) {
            all.add(userId, new JsonObject());
        }
        return all.getAsJsonObject(userId);
    }

    private static JsonObject customer(StandInServer s, String uid) {
        return find(s.data.getAsJsonArray("customers"), "uid", uid);
    }

    private static JsonObject assistant(StandInServer s, String id) {
        return find(s.data.getAsJsonArray("shopAssistants"), "id", id);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean phoneTaken(StandInServer s, String phone, long exceptId) {
        JsonObject a = find(s.data.getAsJsonArray("shopAssistants"), "phone", phone);
        return CoreRoutes.user(s, "phone", phone) != null || a != null && a.get("id").getAsLong() != exceptId;
    }

    private static List<JsonObject> orders(StandInServer s, String phone) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("orders")) {
            if (!phone.isEmpty() && phone.equals(e.getAsJsonObject().get("userPhone").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray page(List<JsonObject> list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(list.size(), page * size); i++) {
            out.add(list.get(i));
        }
        return out;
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
