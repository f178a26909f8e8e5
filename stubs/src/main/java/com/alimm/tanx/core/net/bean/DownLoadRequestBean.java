// Stand-in for the Alimama Tanx SDK, which no package registry serves: a download request, saved as path/fileName.
package com.alimm.tanx.core.net.bean;

public class DownLoadRequestBean extends RequestBean {
    private String path;
    private String fileName;

    public String getPath() {
        return path;
    }

    public DownLoadRequestBean setPath(String path) {
        this.path = path;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public DownLoadRequestBean setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
