/*
 * Collects the process's activity instances by reflection on the framework's ActivityThread,
 * giving an empty list where the thread object or its record map is absent.
 */
package com.dravadex.yunduoketang.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide application state.
 */
public class ApplicationUtils {

    private ApplicationUtils() {
    }

    /**
     * The activities the process currently holds, read from the framework's ActivityThread
     * records.
     *
     * @throws ReflectUtils.ReflectException if the framework internals cannot be read
     */
    public static List<Activity> getActivities() throws ReflectUtils.ReflectException {
        Object activityThread;
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            activityThread = threadClass.getMethod("currentActivityThread").invoke(null);
        } catch (Exception e) {
            // A missing class or method and a failed invoke all become the one exception type the
            // method declares.
            throw new ReflectUtils.ReflectException(e);
        }
        List<Activity> activities = new ArrayList<>();
        if (activityThread == null) {
            return activities;
        }
        Object records = ReflectUtils.reflect(activityThread, "mActivities");
        if (!(records instanceof Map)) {
            return activities;
        }
        for (Object record : ((Map<?, ?>) records).values()) {
            // A record whose activity field is null or not an Activity is skipped instead of
            // failing the whole read.
            Object activity = ReflectUtils.reflect(record, "activity");
            if (activity instanceof Activity) {
                activities.add((Activity) activity);
            }
        }
        return activities;
    }
}
