// Stand-in for the Alimama Tanx SDK, which no package registry serves: downloads a file on a background thread.
package com.alimm.tanx.core.net;

import com.alimm.tanx.core.net.bean.DownLoadRequestBean;
import com.alimm.tanx.core.net.bean.RequestBean;
import com.alimm.tanx.core.net.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetWorkManager {
    private static final NetWorkManager INSTANCE = new NetWorkManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static NetWorkManager getInstance() {
        return INSTANCE;
    }

    public void sendHttpDownload(RequestBean bean, DownloadCallback callback) {
        executor.execute(() -> {
            DownLoadRequestBean request = (DownLoadRequestBean) bean;
            File file = new File(request.getPath(), request.getFileName());
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                } finally {
                    conn.disconnect();
                }
                callback.onSuccess(file);
            } catch (Exception e) {
                file.delete();
                callback.onError(-1, String.valueOf(e));
            }
        });
    }
}
