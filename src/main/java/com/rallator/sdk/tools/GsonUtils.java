package com.rallator.sdk.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Thin wrappers around one shared default Gson, which maps fields by name. getNoteGsonString reads
 * one top-level key of a JSON object, returning strings and numbers as plain text and objects or
 * arrays as JSON text; for example, {"b":{"c":1}} with key b gives {"c":1}.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    //取json最外层某个键的值，没有时为""
    public static String getNoteGsonString(String json, String key) {
        JsonElement element = JsonParser.parseString(json).getAsJsonObject().get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
