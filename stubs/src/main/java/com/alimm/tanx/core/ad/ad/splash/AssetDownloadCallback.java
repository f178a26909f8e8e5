// Stand-in for the Alimama Tanx SDK, which no package registry serves: result of downloading one creative file.
package com.alimm.tanx.core.ad.ad.splash;

public interface AssetDownloadCallback {
    void onSuccess(String filePath);

    void onFail(int code, String msg);
}
