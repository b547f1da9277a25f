package com.bokecc.dwlivedemo;

import android.app.Application;
import android.content.Context;

/**
 * Set-up of the CC live module. CCLive calls init once, when it is first used; the module keeps
 * the application so its screens and the SDK work on the application context.
 */
public class DWApplication {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
