// Stand-in for the Xiaomi OneTrack SDK, which no package registry serves: the application context.
package com.xiaomi.onetrack.app;

import android.app.ActivityThread;
import android.content.Context;

public class AppContext {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
