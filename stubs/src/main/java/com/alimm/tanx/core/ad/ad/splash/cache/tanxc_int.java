// Stand-in for the Alimama Tanx SDK, which no package registry serves (an obfuscated internal class): tells a DownloadCacheCallback that a
// bid's creative is now cached.
package com.alimm.tanx.core.ad.ad.splash.cache;

import com.alimm.tanx.core.ad.ad.splash.AssetDownloadCallback;
import com.alimm.tanx.core.ad.ad.splash.DownloadCacheCallback;
import com.alimm.tanx.core.ad.listener.bean.IBidInfo;
import com.alimm.tanx.core.utils.LogUtils;

public class tanxc_int implements AssetDownloadCallback {
    private final IBidInfo bidInfo;
    private final DownloadCacheCallback callback;

    public tanxc_int(IBidInfo bidInfo, DownloadCacheCallback callback) {
        this.bidInfo = bidInfo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String filePath) {
        if (callback != null) callback.onAssetExistd(bidInfo, filePath);
    }

    @Override
    public void onFail(int code, String msg) {
        LogUtils.e("SplashCacheManager", "download failed: " + code + " " + msg);
    }
}
