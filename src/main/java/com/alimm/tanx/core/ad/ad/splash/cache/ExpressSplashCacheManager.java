/*
 * Manages the on-disk cache for express splash ads: it names the two relative folders that
 * SplashCacheManager resolves under external storage, and trims them. trimLocalCache first removes
 * material files older than seven days. It then caps the material folder and the response folder
 * at 18 files each, deleting from the front of the list ordered by tanxc_if until half the cap
 * remains. isFileMd5Matched lets callers compare a downloaded file against the creative MD5
 * carried in a BidInfo. One instance is shared through SingletonHolder.
 */
package com.alimm.tanx.core.ad.ad.splash.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ut.UtErrorCode;
import com.alimm.tanx.core.ut.impl.TanxBaseUt;
import com.alimm.tanx.core.utils.FileUtils;
import com.alimm.tanx.core.utils.LogUtils;
import com.alimm.tanx.core.utils.MD5Utils;
import com.alimm.tanx.core.utils.NotConfused;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class ExpressSplashCacheManager extends SplashCacheManager {

    private static final String TAG = "ExpressSplashCacheManager";
    private static final String EXPRESS_SPLASH_AD_CACHE_PATH = "ad/express/splash";
    private static final String EXPRESS_SPLASH_AD_RESPONSE_CACHE_PATH = "ad/express/response";

    private final int DEFAULT_EXPIRED_DAYS = 7;

    private final int DEFAULT_AD_EXPIRED_DAYS = 7;
    private final int DEFAULT_MAX_AD_COUNT = 18;

    /**
     * Captures the application context once, when the holder first creates the instance; the trim
     * methods pass this mContext to the base-class path resolvers.
     */
    private ExpressSplashCacheManager() {
        mContext = TanxCoreSdk.getApplication();
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE only when getInstance first touches this class,
     * and class initialisation makes that creation happen once even across threads.
     */
    public static class SingletonHolder implements NotConfused {
        static final ExpressSplashCacheManager INSTANCE = new ExpressSplashCacheManager();

        private SingletonHolder() {}
    }

    public static ExpressSplashCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true only when bidInfo, its creative MD5 and filePath are all non-empty and the
     * file's MD5 string equals the expected one ignoring case, so upper- and lower-case hex both
     * match; any missing input yields false and only logs which part was empty.
     */
    public boolean isFileMd5Matched(BidInfo bidInfo, String filePath) {
        boolean res = false;
        if (bidInfo != null && !TextUtils.isEmpty(bidInfo.getCreativeMd5()) && !TextUtils.isEmpty(filePath)) {
            LogUtils.d(TAG, "isFileMd5Matched bidInfo.getCreativeMd5= " + bidInfo.getCreativeMd5() + " ---getFilePathMD5String= " + MD5Utils.getFilePathMD5String(filePath));
            res = bidInfo.getCreativeMd5().equalsIgnoreCase(MD5Utils.getFilePathMD5String(filePath));
        } else {
            LogUtils.d(TAG, "isFileMd5Matched MD5校验是否通过:false ---bidInfo = " + bidInfo);
            if (bidInfo != null && TextUtils.isEmpty(bidInfo.getCreativeMd5())) {
                LogUtils.d(TAG, "isFileMd5Matched MD5校验是否通过:bidInfo.getCreativeMd5() 为空");
            }
            if (TextUtils.isEmpty(filePath)) {
                LogUtils.d(TAG, "isFileMd5Matched MD5校验是否通过:本地缓存文件名称MD5 为空");
            }
        }
        return res;
    }

    /**
     * Removes files older than expiredDays from the material folder only; the callback reports
     * every file as valid, so age alone decides. Any exception is logged and reported through
     * TanxBaseUt as a crash error instead of reaching the caller.
     */
    public void deleteAssetForExpired(@NonNull Context context, int expiredDays) {
        try {
            String splashAdCacheDirPath = getSplashAdCacheDirPath(context);
            // 删除已过期的素材文件
            FileUtils.deleteExpiredFiles(splashAdCacheDirPath, expiredDays, new FileUtils.DeleteFileCallback() {
                @Override
                public boolean isAssetValid(File file) {
                    return true;
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "deleteAssetForExpired: exception.", e);
            TanxBaseUt.utError(UtErrorCode.CRASH_ERROR.getIntCode(), TAG, "deleteAssetForExpired: exception." + LogUtils.getStackTraceMessage(e), "");
        }
    }

    // 当缓存达到一定量时,修改时间靠前排序,即利用先进先出机制清除旧文件
    private void deleteFileForCacheFull(@NonNull Context context, int maxCacheNum, boolean isDeleteResponse) {
        // isDeleteResponse picks the response folder instead of the material folder, so one
        // routine trims both.
        String splashAdCacheDirPath = isDeleteResponse ? getSplashAdResponseDir(context) : getSplashAdCacheDirPath(context);
        List<File> files = FileUtils.getFiles(splashAdCacheDirPath);
        int fileCount = files.size();
        LogUtils.d(TAG, "deleteFileForCacheFull: maxCacheNum = " + maxCacheNum + ", fileCount = " + fileCount);
        if (fileCount >= maxCacheNum) {
            sortFilesByModifyTime(files);
            // Keeps maxCacheNum / 2 files (integer division): with maxCacheNum 18 and 20 files, 20
            // - 9 = 11 are deleted and 9 remain; with exactly 18 files, 9 are deleted. Below
            // maxCacheNum the folder is left untouched.
            int deleteFileCount = fileCount - maxCacheNum / 2;
            LogUtils.d(TAG, "deleteFileForCacheFull: deleteFileCount = " + deleteFileCount);
            // Deletion walks from index 0, so which files go depends entirely on the order
            // tanxc_if gave the list.
            for (int i = 0; i < deleteFileCount; i++) {
                File deleteFile = files.get(i);
                LogUtils.d(TAG, "deleteFileForCacheFull: deleteFile = " + deleteFile.getName());
                FileUtils.deleteFile(deleteFile);
            }
        }
    }

    private void sortFilesByModifyTime(List<File> files) {
        try {
            // Lists of zero or one file are left as they are. An IllegalArgumentException from the
            // sort is only logged, so the caller still deletes using whatever order the list then
            // has.
            if (files != null && files.size() > 1) {
                Collections.sort(files, new tanxc_if());
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d(TAG,  "sortFilesByModifyTime: exception.", e);
        }
    }

    /**
     * 清理本地缓存方法 1:删除过期文件(文件保存时间超过7天) 2:缓存达到一定量时,修改时间靠前排序,利用先进先出机制清除旧文件
     */
    public void trimLocalCache() {
        // Expiry runs before the count caps, so the caps count only files that survived the age
        // check.
        deleteAssetForExpired(mContext, 7);
        deleteFileForCacheFull(mContext, 18, false);

        // The response folder gets no age check here; only its file count is capped.
        deleteFileForCacheFull(mContext, 18, true);
    }

    public void trimLocalCache2Json() {
        // Age-only cleanup of the response folder, with no callback and no count cap.
        FileUtils.deleteExpiredFiles(getSplashAdResponseDir(mContext), 7, null);
    }

    @Override
    protected String getSplashMaterialPathConstant() {
        return EXPRESS_SPLASH_AD_CACHE_PATH;
    }

    @Override
    protected String getSplashResponsePathConstant() {
        return EXPRESS_SPLASH_AD_RESPONSE_CACHE_PATH;
    }
}
