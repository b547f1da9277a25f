/*
 * Builds the common JSON parameters sent with requests. Device and app details are read once into
 * a lazily created static BasicBean and copied into a fresh JsonObject on each newInstance call.
 * The school URL and school id are read from Setting every time, so later changes to them appear
 * in later objects. newInstanceIncludeMore extends that object, while newSimplifyInstance builds a
 * small set with no device or school data.
 */
package com.dravadex.yunduoketang.net.request;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dravadex.yunduoketang.data.AppInfoManager;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.util.Setting;

/**
 * 封装了公有参数
 */
public class BasicBean {
    protected String v;
    protected String os = "2";//操作系统 2-Android
    protected String osv;//操作系统版本
    protected String model;//设备型号
    protected String screen;//分辨率 宽x高
    protected String density;//设备dpi
    protected String uuid;//设备编号
    /**
     * Filled by the first newInstance call. The context of later calls is used only for Setting,
     * never for device details.
     */
    private static BasicBean instance;

    public BasicBean(Context context) {
        v = AppInfoManager.getInstance(context).getVersionName();
        uuid = DeviceInfoManager.getInstance(context).getUUID();
        osv = DeviceInfoManager.getInstance(context).getOSVersion();
        model = DeviceInfoManager.getInstance(context).getDeviceModule();
        // Example: a width of 1080 and a height of 1920 give "1080x1920".
        screen = DeviceInfoManager.getInstance(context).getScreenWidth() + "x" + DeviceInfoManager.getInstance(context).getScreenHeight();
        density = "" + DeviceInfoManager.getInstance(context).getDensity();
    }

    public static JsonObject newInstance(Context context) {
        if (instance == null)
            instance = new BasicBean(context);
        JsonObject obj = new JsonObject();
        obj.addProperty("v", instance.v);
        obj.addProperty("os", instance.os + "");
        obj.addProperty("osv", instance.osv);
        obj.addProperty("model", instance.model);
        obj.addProperty("screen", instance.screen);
        obj.addProperty("density", instance.density + "");
        obj.addProperty("uuid", instance.uuid);
        obj.addProperty("domain", Setting.getInstance(context).getSchoolUrl());
        obj.addProperty("optType", "android");
        obj.addProperty("appType", 1);

        // A school id of -1 adds no tSchoolId field.
        long schoolId = Setting.getInstance(context).getSchoolId();
        if (schoolId != -1)
            obj.addProperty("tSchoolId", schoolId);
        return obj;
    }

    /**
     * 包含更多参数
     */
    public static JsonObject newInstanceIncludeMore(Context context) {
        // Adds the same school id a second time under the key schoolId, again only when it is not
        // -1.
        JsonObject obj = newInstance(context);
        long schoolId = Setting.getInstance(context).getSchoolId();
        if (schoolId != -1)
            obj.addProperty("schoolId", schoolId);
        return obj;
    }


    public static JsonObject newSimplifyInstance() {
        JsonObject obj = new JsonObject();
        obj.addProperty("optType", "android");
        obj.addProperty("agentCourseFlag", "1");
        obj.addProperty("appType", 1);
        return obj;
    }

}
