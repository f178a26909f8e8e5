// Stand-in for the Alimama Tanx SDK, which no package registry serves: error reports, written to the log (there is no Tanx server).
package com.alimm.tanx.core.ut.impl;

import android.util.Log;

public class TanxBaseUt {
    public static void utError(int code, String tag, String msg, String extra) {
        Log.e(tag, code + " " + msg + " " + extra);
    }
}
