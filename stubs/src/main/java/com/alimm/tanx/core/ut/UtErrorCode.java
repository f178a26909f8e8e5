// Stand-in for the Alimama Tanx SDK, which no package registry serves: error codes for its reports.
package com.alimm.tanx.core.ut;

public enum UtErrorCode {
    NETWORK_DOWNLOAD_EXCEPTION(1001),
    CRASH_ERROR(1002);

    private final int code;

    UtErrorCode(int code) {
        this.code = code;
    }

    public int getIntCode() {
        return code;
    }
}
