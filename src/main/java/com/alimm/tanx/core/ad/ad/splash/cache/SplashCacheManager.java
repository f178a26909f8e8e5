/*
 * Shared base for splash-ad caches: subclasses return the relative material and response folder
 * names, and this class resolves them under an external directory, downloads creatives into the
 * material folder and reports whether a creative is already there. downloadAdAsset walks the bids,
 * skips those isAssetCached finds on disk, and sends each needed file through downLoadItem to
 * NetWorkManager, saving it under the creative's name. isAssetCached and getSplashCacheFile later
 * find files by those same names in that folder. Resolved folder paths are kept in fields after
 * the first success and reused by later calls.
 */
package com.alimm.tanx.core.ad.ad.splash.cache;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ad.splash.AssetDownloadCallback;
import com.alimm.tanx.core.ad.ad.splash.DownloadCacheCallback;
import com.alimm.tanx.core.ad.listener.bean.IBidInfo;
import com.alimm.tanx.core.net.NetWorkManager;
import com.alimm.tanx.core.net.bean.DownLoadRequestBean;
import com.alimm.tanx.core.net.bean.RequestBean;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.ut.UtErrorCode;
import com.alimm.tanx.core.utils.FileUtils;
import com.alimm.tanx.core.utils.LogUtils;
import com.alimm.tanx.core.utils.NetWorkUtil;
import com.alimm.tanx.core.utils.NotConfused;

import java.io.File;
import java.util.List;

public abstract class SplashCacheManager implements NotConfused {
    private static final String TAG = "SplashCacheManager";

    /**
     * Filled lazily by the path getters and never cleared, so the first resolved folder is reused
     * for the object's lifetime; while it stays empty, each call retries resolution.
     */
    protected String mSplashAdCachePath = null;
    protected String mSplashAdResponseDir;
    /**
     * Holds only the most recent response file path built by getSplashAdResponseFile.
     */
    protected String mSplashAdResponseFile;
    /**
     * Set by subclass constructors; downloadAdAsset and isAssetCached use it instead of a passed
     * context.
     */
    protected Context mContext;

    /**
     * Null or empty bid lists do nothing. Null entries are skipped, and a bid already on disk gets
     * onAssetExistd with a null second argument instead of a download.
     */
    public void downloadAdAsset(final TanxAdSlot tanxAdSlot, final List<? extends IBidInfo> bidInfoList, final DownloadCacheCallback downloadCacheCallback) {
        if (bidInfoList == null || bidInfoList.isEmpty()) {
            LogUtils.d(TAG, "downloadAdAsset no adv information.");
            return;
        }
        String path = getSplashAdCacheDirPath(mContext);
        LogUtils.d(TAG, "downloadAdAsset cachePath=." + path);
        for (IBidInfo bidInfo : bidInfoList) {
            if (bidInfo == null) {
                continue;
            }
            // isAssetCached can change the bid: a cached non-video creative is re-marked as type 2
            // here.
            if (isAssetCached(bidInfo)) {
                if (downloadCacheCallback != null) {
                    downloadCacheCallback.onAssetExistd(bidInfo, null);
                }
                continue;
            }
            // 4: 视频素材
            if (bidInfo.getCreativeType() == 4) {
                // 视频类型优先下载视频
                final String videoPath = bidInfo.getCreativeVideoPath();
                final String videoName = bidInfo.getCreativeVideoName();
                if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(videoName)) {
                    // tanxAdSlot is read only on this branch, so it must be non-null whenever a
                    // video creative with both path and name is present. Only the video download
                    // reports back to downloadCacheCallback.
                    downLoadItem(path, videoName, videoPath, true, tanxAdSlot.isCacheUnderWifi(),
                            createAssetDownloadCallback(bidInfo, downloadCacheCallback));
                    // 其次下载图片
                    final String imagePath = bidInfo.getCreativePath();
                    final String imageName = bidInfo.getCreativeName();
                    if (!TextUtils.isEmpty(imagePath)) {
                        // The cover image is fetched with no callback and no WiFi gate, and its
                        // name is not checked for empty.
                        downLoadItem(path, imageName, imagePath, false, false, null);
                    }
                } else {
                    // Without a usable video URL and name, the image is downloaded instead, and
                    // this download carries the callback.
                    final String imagePath = bidInfo.getCreativePath();
                    final String imageName = bidInfo.getCreativeName();
                    if (!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageName)) {
                        downLoadItem(path, imageName, imagePath, false, false,
                                createAssetDownloadCallback(bidInfo, downloadCacheCallback));
                    }
                }
            } else {
                final String creativePath = bidInfo.getCreativePath();
                final String name = bidInfo.getCreativeName();
                if (!TextUtils.isEmpty(creativePath) && !TextUtils.isEmpty(name)) {
                    downLoadItem(path, name, creativePath, false, false,
                            createAssetDownloadCallback(bidInfo, downloadCacheCallback));
                }
            }
        }
    }

    /**
     * Each download gets its own tanxc_int built around this bid and the caller's callback.
     */
    private AssetDownloadCallback createAssetDownloadCallback(final IBidInfo bidInfo, final DownloadCacheCallback downloadCacheCallback) {
        return new tanxc_int(bidInfo, downloadCacheCallback);
    }

    /**
     * 开始下载
     */
    private void downLoadItem(final String downloadPath, final String fileName, final String url,
                              final boolean isVideo, final boolean cacheUnderWifiFlag, final AssetDownloadCallback downloadCallback) {
        LogUtils.d(TAG, "下载素材 downLoadItem: rs = " + url + ", name = " + fileName + ", isVideo = " + isVideo);
        // The network gate applies only to video downloads whose slot asked for caching under
        // WiFi; images always proceed. On any other network type the callback, if present, gets
        // NETWORK_DOWNLOAD_EXCEPTION and no request is sent.
        if (isVideo && cacheUnderWifiFlag) {
            // 1: wifi网络
            if (NetWorkUtil.getNetworkType(TanxCoreSdk.getApplication()).getKey() != 1) {
                if (downloadCallback != null) {
                    downloadCallback.onFail(UtErrorCode.NETWORK_DOWNLOAD_EXCEPTION.getIntCode(), "当前不是wifi环境");
                }
                return;
            }
        }
        // The file is saved as downloadPath/fileName, the same name getSplashCacheFile later looks
        // up, and fileName also serves as the request tag.
        RequestBean bean = new DownLoadRequestBean().setPath(downloadPath).setFileName(fileName).setTag(fileName).setUrl(url);
        NetWorkManager.getInstance().sendHttpDownload(bean, new tanxc_new(downloadCallback));
    }

    /**
     * Tries FileUtils.getExternalDir with 0, then with 1, and joins the subclass's material folder
     * onto the first non-null result. If both are null the method returns null, and the next call
     * tries again because the field stays empty.
     */
    public String getSplashAdCacheDirPath(@NonNull Context context) {
        if (TextUtils.isEmpty(mSplashAdCachePath)) {
            File externalDir = FileUtils.getExternalDir(context, 0);
            if(externalDir != null){
                mSplashAdCachePath = FileUtils.joinPath(externalDir.getAbsolutePath(), getSplashMaterialPathConstant());
            } else {
                externalDir = FileUtils.getExternalDir(context, 1);
                if (externalDir != null) {
                    mSplashAdCachePath = FileUtils.joinPath(externalDir.getAbsolutePath(),getSplashMaterialPathConstant());
                }
            }
            LogUtils.d(TAG, "getSplashAdCacheDirPath: path = " + mSplashAdCachePath);
        }
        return mSplashAdCachePath;
    }


    protected abstract String getSplashMaterialPathConstant();

    protected abstract String getSplashResponsePathConstant();

    /**
     * Same two-step resolution for the response folder, but any exception is logged and the
     * current field value, possibly null, is returned.
     */
    public String getSplashAdResponseDir(@NonNull Context context){
        try {
            if (TextUtils.isEmpty(mSplashAdResponseDir)) {
                File externalDir = FileUtils.getExternalDir(context, 0);
                if(externalDir != null){
                    mSplashAdResponseDir = FileUtils.joinPath(externalDir.getAbsolutePath(), getSplashResponsePathConstant());
                } else {
                    externalDir = FileUtils.getExternalDir(context, 1);
                    if (externalDir != null) {
                        mSplashAdResponseDir = FileUtils.joinPath(externalDir.getAbsolutePath(),getSplashResponsePathConstant());
                    }
                }
                LogUtils.d(TAG, "getSplashAdResponseDir: mSplashAdResponseDir = " + mSplashAdResponseDir);
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
        return mSplashAdResponseDir;
    }

    /**
     * Returns an empty string for an empty fileName. The remembered path is replaced only when it
     * differs from the path built for fileName, so repeated calls for one name reuse it; the folder
     * is resolved first if that has not happened yet.
     */
    public String getSplashAdResponseFile(@NonNull Context context, String fileName){
        try {
            if (TextUtils.isEmpty(fileName)) {
                return "";
            }
            if (TextUtils.isEmpty(mSplashAdResponseDir)) {
                getSplashAdResponseDir(context);
            }
            String filePath = FileUtils.joinPath(mSplashAdResponseDir, fileName);
            if (TextUtils.isEmpty(mSplashAdResponseFile) || !mSplashAdResponseFile.equals(filePath)) {
                mSplashAdResponseFile = filePath;
                LogUtils.d(TAG, "getSplashAdResponseFile: fileName = " + mSplashAdResponseFile);
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
        return mSplashAdResponseFile;
    }

    /**
     * Returns the full path only when both the material folder and the named file exist, otherwise
     * null; isAssetCached treats null as a cache miss.
     */
    public String getSplashCacheFile(@NonNull Context context, String fileName) {
        if (FileUtils.exists(getSplashAdCacheDirPath(context))) {
            String filePath = FileUtils.joinPath(getSplashAdCacheDirPath(context), fileName);
            if (FileUtils.exists(filePath)) {
                return filePath;
            }
        }
        return null;
    }

    /**
     * Even without path replacement, a hit on a non-video creative still sets its type to 2.
     */
    public boolean isAssetCached(@NonNull IBidInfo bidInfo) {
        return isAssetCached(bidInfo, false);
    }

    /**
     * 可设定是否自动替换资源路径
     *
     * @param bidInfo          bidInfo
     * @param replaceAssetPath 是否替换资源路径地址,供外部渲染时使用
     * @return boolean
     */
    public boolean isAssetCached(@NonNull IBidInfo bidInfo, boolean replaceAssetPath) {
        // Video creatives (type 4) are judged only by the video file, not the cover image. On a
        // hit with replaceAssetPath, the bid's remote path is swapped for the local file path so
        // rendering reads from disk. Any exception counts as a miss.
        try {
            // 4: 视频素材
            if (bidInfo.getCreativeType() == 4) {
                final String creativeName = bidInfo.getCreativeVideoName();
                String filePath = getSplashCacheFile(mContext, creativeName);
                LogUtils.d(TAG, "isAssetCached: filePath = " + filePath + ", replaceAssetPath = " + replaceAssetPath + ", creativeName = " + creativeName);
                if (!TextUtils.isEmpty(filePath)) {
                    if (replaceAssetPath) {
                        bidInfo.setCreativeVideoPath(filePath);
                    }
                    return true;
                }
            } else {
                final String creativeName = bidInfo.getCreativeName();
                String filePath = getSplashCacheFile(mContext, creativeName);
                LogUtils.d(TAG, "isAssetCached: filePath = " + filePath + ", replaceAssetPath = " + replaceAssetPath + ", creativeName = " + creativeName);
                if (!TextUtils.isEmpty(filePath)) {
                    if (replaceAssetPath) {
                        bidInfo.setCreativePath(filePath);
                    }
                    // 缓存命中后将素材类型标记为图片(2)
                    bidInfo.setCreativeType(2);
                    return true;
                }
            }
        } catch (Exception e){
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * 校验图片素材的有效性
     */
    private boolean isValidImage(File imgFile) {
        // inJustDecodeBounds reads only the image header, so no pixel memory is allocated; a
        // positive width and height means the header decoded. Missing or zero-length files and
        // decode errors give false.
        try {
            if (imgFile != null && imgFile.exists() && imgFile.length() != 0) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgFile.getAbsolutePath(), opt);
                return opt.outWidth > 0 && opt.outHeight > 0;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "isValidImage, error: " + e.getMessage());
        }
        return false;
    }

    /**
     * 校验视频的有效性(时长大于0视为有效)
     */
    private boolean isValidVideo(File videoFile) {
        // Valid when the duration metadata, a millisecond string, parses to more than zero;
        // missing metadata counts as 0 and so as invalid.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoFile != null && videoFile.exists() && videoFile.length() != 0) {
                retriever.setDataSource(videoFile.getAbsolutePath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long durationMills = !TextUtils.isEmpty(duration) ? Long.parseLong(duration) : 0;
                return durationMills > 0;
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "isValidVideo, error: " + e.getMessage());
        } finally {
            // release runs in finally, so the retriever is freed on every path, including the
            // early return and exceptions; a failure to release is only logged.
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtils.d(TAG, "isValidVideo, retriever.release() error");
            }
        }
        return false;
    }

    /**
     * Picks the video check or the image check according to isVideo.
     */
    private boolean isValidMaterialFile(File materialFile, boolean isVideo) {
        return isVideo ? isValidVideo(materialFile) : isValidImage(materialFile);
    }
}
