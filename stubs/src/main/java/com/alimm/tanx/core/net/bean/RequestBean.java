// Stand-in for the Alimama Tanx SDK, which no package registry serves: a network request.
package com.alimm.tanx.core.net.bean;

public class RequestBean {
    private String url;
    private String tag;

    public String getUrl() {
        return url;
    }

    public RequestBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBean setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
