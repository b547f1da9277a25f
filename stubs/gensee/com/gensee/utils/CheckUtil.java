// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** Emptiness checks for any object: null, empty text, collection, map or array. */
public class CheckUtil {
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
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
