/*
 * Thin static wrappers around one shared Gson instance, which is thread-safe and so is reused for
 * every call.
 */
package com.cydelix.common.utils;

import com.google.gson.Gson;

/**
 * Objects to JSON and back, with Gson.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String object2json(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T getJson2Object(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
