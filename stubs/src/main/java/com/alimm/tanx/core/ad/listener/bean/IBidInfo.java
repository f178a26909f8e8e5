// Stand-in for the Alimama Tanx SDK, which no package registry serves: one bid's creative.
package com.alimm.tanx.core.ad.listener.bean;

public interface IBidInfo {
    int getCreativeType();

    void setCreativeType(int type);

    String getCreativePath();

    void setCreativePath(String path);

    String getCreativeName();

    String getCreativeVideoPath();

    void setCreativeVideoPath(String path);

    String getCreativeVideoName();

    String getCacheCreativeId();

    long getReleaseStartTime();
}
