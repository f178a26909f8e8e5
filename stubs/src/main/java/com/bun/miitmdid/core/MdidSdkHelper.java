// Stand-in for the MSA OAID SDK, which no package registry serves. It needs no native library. No
// device here has an OAID provider, so InitSdk answers "result delay (async)" and then gives the
// listener, on the main Looper, a supplier that is not supported and has empty identifiers; the
// permission request is denied.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.Collections;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20250830;
    private static final int RESULT_DELAY = 1008614;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static String cert;
    private static long globalTimeoutMs;

    private static final IdSupplier NO_PROVIDER = new IdSupplier() {
        @Override
        public boolean isSupported() {
            return false;
        }

        @Override
        public boolean isLimited() {
            return false;
        }

        @Override
        public boolean isSupportRequestOAIDPermission() {
            return false;
        }

        @Override
        public String getOAID() {
            return "";
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getAAID() {
            return "";
        }
    };

    public static boolean InitCert(Context context, String certText) {
        cert = certText;
        return true;
    }

    public static void setGlobalTimeout(long timeoutMs) {
        globalTimeoutMs = timeoutMs;
    }

    public static int InitSdk(Context context, boolean logOn, boolean getOaid, boolean getVaid, boolean getAaid,
                              IIdentifierListener listener) {
        HANDLER.post(() -> listener.onSupport(NO_PROVIDER));
        return RESULT_DELAY;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        HANDLER.post(() -> listener.onDenied(Collections.emptyList()));
    }
}
