package com.dravadex.yunduoketang.util;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for any value.
 * <p>
 * A value is empty when it is null, a CharSequence of length 0, an empty Collection, Map, array,
 * Bundle, gson JsonObject (no members) or JsonArray, or JsonNull. Any other non-null object
 * (a bean, a view, a boxed number...) is not empty.
 */
public class CheckUtil {

    private CheckUtil() {
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof Bundle) {
            return ((Bundle) obj).isEmpty();
        }
        if (obj instanceof JsonObject) {
            return ((JsonObject) obj).size() == 0;
        }
        if (obj instanceof JsonArray) {
            return ((JsonArray) obj).size() == 0;
        }
        return obj instanceof JsonNull;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
