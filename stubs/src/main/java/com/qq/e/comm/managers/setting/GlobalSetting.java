// Stand-in for the GDT (Tencent) ad SDK, which no package registry serves: its global settings.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    private static boolean collectAppInstallStatus = true;
    private static Map<String, Object> convOptimizeInfo;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public static void setConvOptimizeInfo(Map<String, Object> info) {
        convOptimizeInfo = info;
    }
}
