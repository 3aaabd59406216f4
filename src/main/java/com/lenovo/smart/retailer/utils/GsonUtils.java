/*
 * Parses JSON into an object or a list through one shared Gson, returning null rather than
 * throwing on failure, and serializes objects back.
 */
package com.lenovo.smart.retailer.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T getBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> getBeanList(String json, Class<T> cls) {
        try {
            JsonElement element = new JsonParser().parse(json);
            // Anything but a JSON array gives null, not an empty list.
            if (!element.isJsonArray()) {
                return null;
            }
            List<T> list = new ArrayList<>();
            for (JsonElement e : element.getAsJsonArray()) {
                // Each element is parsed with cls on its own, since a Class can't carry the list's
                // element type.
                list.add(gson.fromJson(e, cls));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }
}
