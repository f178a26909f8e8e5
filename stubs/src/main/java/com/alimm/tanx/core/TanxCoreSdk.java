// Stand-in for the Alimama Tanx SDK, which no package registry serves: the application the SDK runs in.
package com.alimm.tanx.core;

import android.app.ActivityThread;
import android.app.Application;

public class TanxCoreSdk {
    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }
}
