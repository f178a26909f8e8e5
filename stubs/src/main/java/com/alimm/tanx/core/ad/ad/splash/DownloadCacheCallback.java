// Stand-in for the Alimama Tanx SDK, which no package registry serves: a bid's creative is in the cache.
package com.alimm.tanx.core.ad.ad.splash;

import com.alimm.tanx.core.ad.listener.bean.IBidInfo;

public interface DownloadCacheCallback {
    void onAssetExistd(IBidInfo bidInfo, String filePath);
}
