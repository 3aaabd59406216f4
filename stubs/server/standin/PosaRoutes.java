/*
 * Registers the POSA handlers, which answer from the in-memory seed data. The sign check looks up
 * the shop by its code. Pay data is a plain query string for an unpaid order. Balance payment
 * debits the shop and marks the order paid. Photo uploads are kept in memory. The page under
 * /dist/ talks to the app only through the bridge.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Stand-in server routes: POSA sign type, order pay data, balance pay, photo upload and the POSA web page (reportsys hosts). */
public final class PosaRoutes {
    static final String API = "/index.php/Reportsystem/ApiPOSA/";

    private PosaRoutes() {
    }

    public static void register(StandInServer s) {
        StandInServer.Route signType = req -> {
            JsonObject shop = shop(s, req.param("LoginID"));
            if (shop == null) {
                return status(404, "门店不存在");
            }
            String sign = shop.get("signType").getAsString();
            JsonObject r = new JsonObject();
            r.addProperty("Code", "签约".equals(sign) ? 200 : 403);
            r.addProperty("Message", "签约".equals(sign) ? "门店已签约" : "该门店尚未签约POSA业务");
            JsonObject data = new JsonObject();
            data.addProperty("SignType", sign);
            r.add("Data", data);
            return Reply.json(r);
        };
        s.on(API + "checkSignType", signType);
        s.on("/checkSignType", signType); // POSManager's copy (Api.CHECK_SIGN_TYPE)
        s.on(API + "aliPay", req -> {
            JsonObject order = order(s, req.param("OrderNo"));
            if (order == null) {
                return status(404, "订单不存在");
            }
            if (!"unpaid".equals(order.get("status").getAsString())) {
                return status(400, "订单已支付");
            }
            JsonObject r = new JsonObject();
            r.addProperty("status", 200);
            r.addProperty("message", "ok");
            JsonObject data = new JsonObject();
            data.addProperty("payData", "out_trade_no=" + order.get("orderNo").getAsString()
                    + "&total_amount=" + order.get("amount").getAsString() + "&subject=POSA");
            r.add("data", data);
            return Reply.json(r);
        });
        s.on(API + "submitPay", req -> {
            JsonObject order = order(s, req.param("OrderNo"));
            JsonObject shop = shop(s, req.param("LoginID"));
            if (order == null || shop == null) {
                return status(404, order == null ? "订单不存在" : "门店不存在");
            }
            if (!order.get("shopCode").getAsString().equals(req.param("LoginID"))) {
                return status(403, "订单不属于本门店");
            }
            if (!"unpaid".equals(order.get("status").getAsString())) {
                return status(400, "订单已支付");
            }
            double balance = shop.get("balance").getAsDouble();
            double amount = order.get("amount").getAsDouble();
            if (balance < amount) {
                return status(402, "可用金余额不足");
            }
            shop.addProperty("balance", balance - amount);
            order.addProperty("status", "paid");
            order.addProperty("payMethod", "balance");
            order.addProperty("paidAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return status(200, "支付成功");
        });
        s.on(API + "imagesUpload", req -> {
            byte[] file = req.files.get("uploadfile");
            if (file == null || file.length == 0) {
                return status(400, "未收到图片");
            }
            if (shop(s, req.param("shop_id")) == null) {
                return status(403, "门店不存在");
            }
            String url = s.storeUpload(req.param("shop_id") + "_" + req.param("filename"), file);
            JsonObject rec = new JsonObject();
            rec.addProperty("shop_id", req.param("shop_id"));
            rec.addProperty("MachineNo", req.param("MachineNo"));
            rec.addProperty("imageurl", url);
            s.data.getAsJsonArray("posaImages").add(rec);
            JsonObject r = new JsonObject();
            r.addProperty("status", 200);
            r.addProperty("message", "上传成功");
            JsonObject data = new JsonObject();
            data.addProperty("imageurl", url);
            r.add("data", data);
            return Reply.json(r);
        });
        s.on("/dist/", req -> Reply.text(200, PAGE));
    }

    private static Reply status(int status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return Reply.json(r);
    }

    private static JsonObject shop(StandInServer s, String code) {
        JsonObject shops = s.data.getAsJsonObject("posaShops");
        return shops.has(code) ? shops.getAsJsonObject(code) : null;
    }

    private static JsonObject order(StandInServer s, String orderNo) {
        for (JsonElement e : s.data.getAsJsonArray("posaOrders")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The POSA H5 page: talks to the app through the bridge only. */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>POSA卡</title></head>"
            + "<body style=\"font-family:sans-serif;padding:12px\"><p id=\"shop\"></p>"
            + "<p><button onclick=\"scan()\">扫码</button> <span id=\"code\"></span></p>"
            + "<p><button onclick=\"photo()\">拍照上传</button> <span id=\"img\"></span></p>"
            + "<p>订单号 <input id=\"order\"> <select id=\"m\"><option value=\"1\">可用金</option><option value=\"2\">支付宝</option></select>"
            + " <button onclick=\"pay()\">支付</button> <span id=\"pay\"></span></p><script>"
            + "var sign={};function B(n,d,f){WebViewJavascriptBridge.callHandler(n,d,f);}"
            + "function $(i){return document.getElementById(i);}"
            + "function scan(){B('android_obtainqrcode','',function(r){$('code').innerText=JSON.parse(r).QrcodeValue;});}"
            + "function photo(){B('android_uploadpictures',JSON.stringify({MachineNo:$('code').innerText,shop_id:sign.loginId}),"
            + "function(r){var o=JSON.parse(r);$('img').innerText=o.imgcode=='200'?'已上传':'上传失败';});}"
            + "function pay(){B('alipayStart',JSON.stringify({orderId:$('order').value,payMethod:+$('m').value,from:3}),"
            + "function(r){$('pay').innerText=JSON.parse(r).from=='4'?'支付成功':'未支付';});}"
            + "document.addEventListener('WebViewJavascriptBridgeReady',function(){B('showPOSAHome','',function(r){"
            + "sign=JSON.parse(r);$('shop').innerText='门店 '+sign.loginId+(sign.sign==0?' 已签约':' 未签约');});});"
            + "</script></body></html>";
}
