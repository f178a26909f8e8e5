// Stand-in for the Alimama Tanx SDK, which no package registry serves (an obfuscated internal class): passes a download's result on to an
// AssetDownloadCallback, which may be null.
package com.alimm.tanx.core.ad.ad.splash.cache;

import com.alimm.tanx.core.ad.ad.splash.AssetDownloadCallback;
import com.alimm.tanx.core.net.callback.DownloadCallback;

import java.io.File;

public class tanxc_new implements DownloadCallback {
    private final AssetDownloadCallback callback;

    public tanxc_new(AssetDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(File file) {
        if (callback != null) callback.onSuccess(file.getAbsolutePath());
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onFail(code, msg);
    }
}
