/*
 * Registers the Sale handlers over the products and saleDevices seed arrays. Keyword search
 * ignores spaces and case over showName and productPn, and lists are paged by pageNum and
 * pageSize, which default to 1 and 10. Price-tag previews and image paths return generated PNGs. A
 * device report succeeds only while is_bind is 2, and then sets it to 1.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lenovo.smart.retailer.config.Api;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Stand-in server routes: Sale (price-tag products and pictures, product search, device SN report). */
public final class SaleRoutes {
    private static final String APP = "/pcsd-retail-home-app/retail-home-app/assistantApp/";

    private SaleRoutes() {
    }

    public static void register(StandInServer s) {
        s.on(APP + Api.E_PRICE_TAG.getOpt(), req -> {
            Comparator<JsonObject> order = order(req.param("orderType"));
            return order == null ? fail("400", "orderType") : page(req, find(s, req.param("keyword")), order);
        });
        s.on(APP + Api.SEARCH.getOpt(), req -> page(req, find(s, req.param("keyword")), null));
        s.on(APP + Api.SEARCH_SUGGEST.getOpt(), req -> {
            JsonArray names = new JsonArray();
            String kw = req.param("keyword").replace(" ", "");
            for (JsonObject p : kw.isEmpty() ? new ArrayList<JsonObject>() : find(s, kw)) {
                if (names.size() < 10 && !names.contains(p.get("showName"))) {
                    names.add(p.get("showName"));
                }
            }
            return ok(names);
        });
        s.on(APP + Api.PRICE_TAG_PREVIEW.getOpt(), req -> {
            String body = req.params.containsKey("requestBody") ? req.param("requestBody") : new String(req.body, "UTF-8");
            JsonArray urls = new JsonArray();
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject p = product(s, item.get("productPnId").getAsInt());
                if (p == null) {
                    return fail("404", "商品不存在");
                }
                double cost = Double.parseDouble(item.get("customCost").getAsString());
                if (cost < Double.parseDouble(p.get("lastPrice").getAsString()) || cost > 99999) {
                    return fail("400", "价格超出范围");
                }
                long now = System.currentTimeMillis();
                p.addProperty("priceTagPrintLogTime", String.valueOf(now));
                urls.add(s.storeUpload("pricetag_" + p.get("productPn").getAsString() + "_" + now + ".png",
                        png(360, 200, p.get("id").getAsInt(), cost / 99999)));
            }
            return ok(urls);
        });
        s.on("/img/*", req -> Reply.bytes("image/png", png(96, 96, req.path.hashCode(), 0)));

        s.on("/" + Api.CHECKMACHINE.getOpt(), req -> {
            JsonObject d = device(s, req.param("product_sn"), req.param("product_ln"));
            if (d == null) {
                return Reply.json(status(404, "未找到该设备"));
            }
            JsonObject data = d.deepCopy();
            data.addProperty("product_img", "http://" + req.host + "/img/device/" + req.param("product_sn") + ".png");
            Map<String, Object> r = status(200, "");
            r.put("data", data);
            return Reply.json(r);
        });
        s.on("/Reportsystem/ApiSnreport/reportupload", req -> {
            byte[] file = req.files.get("uploadfile");
            if (file == null || file.length == 0) {
                return Reply.json(status(400, "请上传图片"));
            }
            String url = s.storeUpload("sn_" + req.param("product_sn") + "_" + System.currentTimeMillis() + ".png", file);
            Map<String, Object> r = status(200, "上传成功");
            Map<String, String> data = new LinkedHashMap<>();
            data.put("imageurl", url);
            r.put("data", data);
            return Reply.json(r);
        });
        s.on("/" + Api.COMMREPORTINFOV3.getOpt(), req -> {
            JsonObject d = device(s, req.param("product_sn"), req.param("product_ln"));
            if (d == null) {
                return Reply.json(status(404, "未找到该设备"));
            }
            if (d.get("is_bind").getAsInt() != 2) {
                return Reply.json(status(400, "该设备已上报"));
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            d.addProperty("is_bind", 1);
            d.addProperty("create_time", time);
            JsonObject report = new JsonObject();
            for (String k : new String[]{"product_sn", "product_ln", "machine_type", "imageurl"}) {
                report.addProperty(k, req.param(k));
            }
            report.addProperty("create_time", time);
            s.data.getAsJsonArray("saleReports").add(report);
            return Reply.json(status(200, "上报成功"));
        });
    }

    private static List<JsonObject> find(StandInServer s, String keyword) {
        String kw = keyword.replace(" ", "").toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            String text = (p.get("showName").getAsString() + "|" + p.get("productPn").getAsString()).replace(" ", "").toLowerCase();
            if (text.contains(kw)) {
                out.add(p);
            }
        }
        return out;
    }

    private static JsonObject product(StandInServer s, int id) {
        for (JsonElement e : s.data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject device(StandInServer s, String sn, String ln) {
        for (JsonElement e : s.data.getAsJsonArray("saleDevices")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("product_sn").getAsString().equals(sn) && (ln.isEmpty() || d.get("product_ln").getAsString().equals(ln))) {
                return d;
            }
        }
        return null;
    }

    private static Comparator<JsonObject> order(String type) {
        Comparator<JsonObject> inventory = Comparator.comparingInt(p -> Integer.parseInt(p.get("storeInventory").getAsString()));
        Comparator<JsonObject> time = Comparator.comparing(p -> p.get("storageTime").getAsString());
        switch (type) {
            case "inventory_desc":
                return inventory.reversed();
            case "inventory_asc":
                return inventory;
            case "time_desc":
                return time.reversed();
            case "time_asc":
                return time;
            default:
                return null;
        }
    }

    private static Reply page(Request req, List<JsonObject> list, Comparator<JsonObject> order) {
        if (order != null) {
            list.sort(order);
        }
        int size = req.param("pageSize").isEmpty() ? 10 : Integer.parseInt(req.param("pageSize"));
        int num = req.param("pageNum").isEmpty() ? 1 : Integer.parseInt(req.param("pageNum"));
        JsonArray data = new JsonArray();
        for (int i = (num - 1) * size; i >= 0 && i < Math.min(list.size(), num * size); i++) {
            JsonObject p = list.get(i).deepCopy();
            p.addProperty("detailImage", "http://" + req.host + "/img/product/" + p.get("id").getAsInt() + ".png");
            data.add(p);
        }
        return ok(data);
    }

    private static Reply ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "200");
        r.addProperty("msg", "success");
        r.add("data", data);
        return Reply.json(r);
    }

    private static Reply fail(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return Reply.json(r);
    }

    private static Map<String, Object> status(int status, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("message", message);
        return r;
    }

    /** A plain RGB picture: a coloured band from the seed, white below, a dark bar as long as the share given. */
    static byte[] png(int w, int h, int seed, double bar) throws Exception {
        int rgb = 0x404040 | (seed * 0x9E3779B1 & 0x7F7F7F);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = y < h / 3 ? rgb : y > h * 2 / 3 && y < h * 5 / 6 && x < w * Math.max(bar, 0.05) ? 0x333333 : 0xFFFFFF;
                raw.write(c >> 16);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes("US-ASCII");
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
