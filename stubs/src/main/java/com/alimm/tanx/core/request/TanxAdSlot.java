// Stand-in for the Alimama Tanx SDK, which no package registry serves: an ad request's slot settings.
package com.alimm.tanx.core.request;

public class TanxAdSlot {
    private boolean cacheUnderWifi;

    public boolean isCacheUnderWifi() {
        return cacheUnderWifi;
    }
}
