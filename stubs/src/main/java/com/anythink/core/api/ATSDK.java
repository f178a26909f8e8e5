// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: keeps what init is given.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static Context appContext;
    private static String appId;
    private static String appKey;
    private static boolean started;

    public static void init(Context context, String id, String key) {
        appContext = context.getApplicationContext();
        appId = id;
        appKey = key;
    }

    public static void start() {
        started = true;
    }
}
