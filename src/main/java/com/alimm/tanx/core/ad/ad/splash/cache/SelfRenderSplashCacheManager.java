/*
 * Manages the cache for self-render splash ads: it supplies the two relative folders that
 * SplashCacheManager resolves, removes material files no longer referenced, and keeps per-day
 * creative IDs in the SharedPreferences file PREF_LOCAL_ADV_IDS. Those IDs live under keys built
 * as pid + "_" + the yyyy-MM-dd date of the release start. updateCachedCreativeIdByDate appends to
 * a key, getAdvIds reads one day's value and clearCachedAdvIds drops every day for a pid. All
 * preference access goes through mContext, captured from TanxCoreSdk when the singleton is first
 * created.
 */
package com.alimm.tanx.core.ad.ad.splash.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.listener.bean.IBidInfo;
import com.alimm.tanx.core.utils.LogUtils;
import com.alimm.tanx.core.utils.NotConfused;
import com.alimm.tanx.core.utils.Utils;

import java.io.File;
import java.util.Set;

public class SelfRenderSplashCacheManager extends SplashCacheManager {

    private static final String TAG = "SelfRenderSplashCacheManager";

    private static final String SELF_RENDER_SPLASH_AD_CACHE_PATH = "ad/selfrender/splash";
    private static final String SELF_RENDER_SPLASH_AD_RESPONSE_CACHE_PATH = "ad/selfrender/response";

    /**
     * SharedPreferences file name; public so other code can open the same store.
     */
    public static final String PREF_LOCAL_ADV_IDS = "tanx_adsdk_local_adv_ids";

    private SelfRenderSplashCacheManager(){
        mContext = TanxCoreSdk.getApplication();
    }

    /**
     * Creates the shared instance lazily and only once, on the first getInstance call, through JVM
     * class initialisation.
     */
    public static class SingletonHolder implements NotConfused {
        static final SelfRenderSplashCacheManager INSTANCE = new SelfRenderSplashCacheManager();

        private SingletonHolder() {}
    }

    public static SelfRenderSplashCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Deletes every regular file in the material folder whose name is not in materialMd5NameList;
     * subfolders are skipped. A null or empty set returns without deleting anything, so an empty
     * list never wipes the folder. Names must equal file names exactly.
     */
    public void cleanUnusedMaterials(Context context, Set<String> materialMd5NameList) {
        if (materialMd5NameList == null || materialMd5NameList.isEmpty()) {
            LogUtils.d(TAG, "updateLocalMaterial: materialMd5NameList is null or empty.");
            return;
        }
        String materialDir = getSplashAdCacheDirPath(context);
        // Removes a null entry from the caller's own set, which this call therefore modifies.
        materialMd5NameList.remove(null);
        try {
            File materialFileDir = new File(materialDir);
            if (!(materialFileDir.exists() && materialFileDir.isDirectory())) {
                LogUtils.d(TAG, "updateLocalMaterial: materialDir does not exist or is not a directory.");
                return;
            }
            // listFiles returns null on an I/O error; that case and an empty folder both end the
            // call.
            File[] files = materialFileDir.listFiles();
            if (files == null || files.length == 0) {
                LogUtils.d(TAG, "updateLocalMaterial: no files in materialDir.");
                return;
            }
            for (File file : files) {
                if (file.isFile()) {
                    String fileName = file.getName();
                    if (!materialMd5NameList.contains(fileName)) {
                        // The delete result is only logged; a file that cannot be deleted stays
                        // and the loop moves on.
                        LogUtils.d(TAG, "updateLocalMaterial: delete unused file = " + fileName + ", result = " + file.delete());
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions during the scan are only logged, so files not yet reached are kept.
            LogUtils.e(TAG, "updateLocalMaterial: exception.", e);
        }
    }

    /**
     * Removes every date entry for pid by matching the pid + "_" prefix used when keys are built;
     * an empty pid returns early so the bare "_" prefix is never used. Removals are batched in one
     * editor, and apply() writes them asynchronously.
     */
    public void clearCachedAdvIds(String pid) {
        LogUtils.d(TAG, "clearCachedAdvIds for pid: " + pid);
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREF_LOCAL_ADV_IDS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<String> keySet = sharedPreferences.getAll().keySet();
        for (String key: keySet) {
            if (key.startsWith(pid + "_")){
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * Reads one day's comma-separated creative IDs for pid. releaseStartTime must be in
     * milliseconds, unlike the seconds value updateCachedCreativeIdByDate scales by 1000, or the
     * date part of the key will not line up. Returns an empty string when nothing is stored.
     */
    public String getAdvIds(String pid, long releaseStartTime) {
        String key = pid + "_" + Utils.formatTimeInMillis(releaseStartTime, "yyyy-MM-dd");
        String advIds = mContext.getSharedPreferences(PREF_LOCAL_ADV_IDS, Context.MODE_PRIVATE).getString(key, "");
        LogUtils.d(TAG, "getAdvIds: key = " + key + ", advIds = " + advIds);
        return advIds;
    }

    @Override
    protected String getSplashMaterialPathConstant() {
        return SELF_RENDER_SPLASH_AD_CACHE_PATH;
    }

    @Override
    protected String getSplashResponsePathConstant() {
        return SELF_RENDER_SPLASH_AD_RESPONSE_CACHE_PATH;
    }


    /**
     * 按投放日期缓存创意ID到本地
     *
     * @param pid     pid
     * @param bidInfo bidInfo
     */
    public void updateCachedCreativeIdByDate(String pid, @NonNull IBidInfo bidInfo) {
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(bidInfo.getCacheCreativeId())) {
            LogUtils.d(TAG, "updateCachedCreativeIdsByDate: invalid parameters");
            return;
        }
        try {
            // getReleaseStartTime is in seconds, so it is multiplied by 1000 before formatting;
            // the resulting key matches what getAdvIds builds for the same day.
            String key = pid + "_" + Utils.formatTimeInMillis(bidInfo.getReleaseStartTime() * 1000L, "yyyy-MM-dd");
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREF_LOCAL_ADV_IDS, Context.MODE_PRIVATE);
            String advIds = sharedPreferences.getString(key, "");
            String updatedAdvIds = bidInfo.getCacheCreativeId();
            // An existing value is extended as a comma-separated list, and an ID already present
            // in that list skips the write. With "A" stored and new ID "B", the value
            // becomes "A,B".
            if (!TextUtils.isEmpty(advIds)) {
                if (("," + advIds + ",").contains("," + updatedAdvIds + ",")) {
                    return;
                }
                updatedAdvIds = advIds + "," + updatedAdvIds;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, updatedAdvIds);
            editor.apply();
            LogUtils.d(TAG, "updateCachedCreativeIdsByDate: key = " + key + ", updated_ids = " + updatedAdvIds);
        } catch (Exception e) {
            // Failures are only logged; the stored value then stays as it was.
            LogUtils.d(TAG, "updateCachedCreativeIdsByDate: exception.", e);
        }
    }
}
