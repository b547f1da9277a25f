package com.dravadex.yunduoketang.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Gson conversions between JSON text and beans. Parsing methods return null when the text is
 * empty or cannot be parsed, so callers check the result instead of catching.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T json2Bean(String json, TypeToken<T> typeToken) {
        if (CheckUtil.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            Logger.e("json2Bean failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T json2Bean(String json, Class<T> clazz) {
        if (CheckUtil.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.e("json2Bean failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> json2List(String json, TypeToken<List<T>> typeToken) {
        return json2Bean(json, typeToken);
    }

    public static String list2Json(List<?> list) {
        return GSON.toJson(list);
    }

    public static String bean2Json(Object bean) {
        return GSON.toJson(bean);
    }
}
