/*
 * Registers handlers for card and lottery code lookup, redemption and photo upload on a
 * StandInServer, keeping state in its "cardCodes", "lotteryCodes" and "users" JSON arrays. Lookup
 * and redemption both go through find() and refuse(), so they give the same status and message for
 * an unknown shop, a missing code, another shop's code or a code already used. A redemption stamps
 * cancel_time, so a second attempt with the same code is refused.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Stand-in server routes: card and lottery code lookup, redemption and photo upload (reportsys hosts). */
public final class CardRoutes {
    static final String API = "/index.php/Reportsystem/ApiActivity/";

    private CardRoutes() {
    }

    public static void register(StandInServer s) {
        s.on(API + "getCardInfo", req -> lookup(s, "cardCodes", req.param("code"), req.param("shopNumber")));
        s.on(API + "lotteryInfo", req -> lookup(s, "lotteryCodes", req.param("code"), req.param("shop_id")));
        s.on(API + "cancelCard", req -> redeem(s, "cardCodes", req.param("code"), req.param("shopNumber"), null));
        s.on(API + "cancelLottery", req -> redeem(s, "lotteryCodes", req.param("code"), req.param("shop_id"), req.param("imageurl")));
        s.on(API + "reportupload", req -> {
            JsonObject lottery = find(s, "lotteryCodes", req.param("product_sn"));
            byte[] file = req.files.get("uploadfile");
            if (lottery == null || file == null || !lottery.get("shop_id").getAsString().equals(req.param("shop_id"))) {
                return Reply.text(400, "{\"status\":400,\"message\":\"上传失败\"}");
            }
            String url = s.storeUpload(req.param("product_sn") + "_" + req.fileNames.get("uploadfile"), file);
            if (!lottery.has("photos")) {
                lottery.add("photos", new JsonArray());
            }
            lottery.getAsJsonArray("photos").add(url);
            JsonObject data = new JsonObject();
            data.addProperty("imageurl", url);
            return Reply.json(result(200, "上传成功", data));
        });
    }

    /** Name of the shop with this code (from the users), or null when no account has it. */
    private static String shopName(StandInServer s, String shopCode) {
        for (JsonElement u : s.data.getAsJsonArray("users")) {
            if (shopCode.equals(u.getAsJsonObject().get("shopCode").getAsString())) {
                return u.getAsJsonObject().get("shopName").getAsString();
            }
        }
        return null;
    }

    private static JsonObject find(StandInServer s, String kind, String code) {
        for (JsonElement e : s.data.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Why this shop may not use this code now, or null when it may. */
    private static JsonObject refuse(StandInServer s, JsonObject item, String shop) {
        if (shop.isEmpty() || shopName(s, shop) == null) {
            return result(300, "该账户无核销权限", null);
        }
        if (item == null) {
            return result(400, "核销码不存在", null);
        }
        if (item.has("shop_id") && !item.get("shop_id").getAsString().equals(shop)) {
            return result(400, "该码不属于本门店", null);
        }
        if (item.has("cancel_time")) {
            return result(400, "该码已于" + item.get("cancel_time").getAsString() + "核销", null);
        }
        return null;
    }

    private static Reply lookup(StandInServer s, String kind, String code, String shop) {
        JsonObject item = find(s, kind, code);
        JsonObject no = refuse(s, item, shop);
        if (no != null) {
            return Reply.json(no);
        }
        JsonObject data = new JsonObject();
        boolean lottery = "lotteryCodes".equals(kind);
        data.addProperty("is_lottery", lottery ? "1" : "0");
        for (String f : lottery ? new String[]{"prize_name", "name", "phone", "sn"} : new String[]{"card_name", "phone"}) {
            data.add(f, item.get(f));
        }
        return Reply.json(result(200, "查询成功", data));
    }

    private static Reply redeem(StandInServer s, String kind, String code, String shop, String imageurl) {
        JsonObject item = find(s, kind, code);
        JsonObject no = refuse(s, item, shop);
        if (no != null) {
            // the app reads data of every redemption reply
            no.add("data", new JsonObject());
            return Reply.json(no);
        }
        item.addProperty("cancel_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        item.addProperty("cancel_shop", shop);
        if (imageurl != null) {
            item.addProperty("imageurl", imageurl);
        }
        JsonObject data = new JsonObject();
        for (String f : new String[]{"name", "phone", "cancel_time", "machine_code", "sn"}) {
            data.add(f, item.has(f) ? item.get(f) : null);
        }
        data.addProperty("saleplacename", shopName(s, shop));
        return Reply.json(result(200, "核销成功", data));
    }

    private static JsonObject result(int status, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }
}
