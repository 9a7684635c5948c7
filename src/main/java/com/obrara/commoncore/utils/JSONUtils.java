package com.obrara.commoncore.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers for the "data" strings that BaseOkHttpClient hands to its callbacks. Each returns
 * null (0 for getNoteIntJson) when the text is not of the expected shape.
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static <T> T jsonString2Bean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A JSON array of objects (or of strings for String.class) to a list. */
    public static <T> List<T> jsonString2Beans(String json, Class<T> clazz) {
        try {
            return toList(JsonParser.parseString(json).getAsJsonArray(), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The array under key of a JSON object, e.g. the "data" of a page. */
    public static <T> List<T> parserArray(String json, String key, Class<T> clazz) {
        try {
            return toList(JsonParser.parseString(json).getAsJsonObject().getAsJsonArray(key), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The value under key: a string as is, an object or array as its JSON text. */
    public static String getNoteJson(String json, String key) {
        try {
            return asString(JsonParser.parseString(json).getAsJsonObject().get(key));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getNoteIntJson(String json, String key) {
        try {
            return JsonParser.parseString(json).getAsJsonObject().get(key).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /** JSON null or absent gives null; a primitive its text; anything else its JSON. */
    public static String asString(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static <T> List<T> toList(JsonArray array, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }
}
