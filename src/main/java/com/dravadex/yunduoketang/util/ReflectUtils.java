package com.dravadex.yunduoketang.util;

import java.lang.reflect.Field;

/**
 * Reads fields that are not otherwise accessible.
 */
public class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * Returns the value of the named field of obj, declared in its class or any superclass,
     * whatever its visibility.
     *
     * @throws ReflectException if there is no such field or it cannot be read
     */
    public static Object reflect(Object obj, String fieldName) throws ReflectException {
        if (obj == null) {
            throw new ReflectException("Cannot read field " + fieldName + " of null");
        }
        Class<?> type = obj.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            } catch (Exception e) {
                throw new ReflectException(e);
            }
        }
        throw new ReflectException("No field " + fieldName + " in " + obj.getClass().getName());
    }

    /**
     * A reflective access failed.
     */
    public static class ReflectException extends RuntimeException {

        public ReflectException(String message) {
            super(message);
        }

        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
