// Stand-in for the Alimama Tanx SDK, which no package registry serves: result of a file download.
package com.alimm.tanx.core.net.callback;

import java.io.File;

public interface DownloadCallback {
    void onSuccess(File file);

    void onError(int code, String msg);
}
