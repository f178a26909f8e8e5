// Stand-in for the Alimama Tanx SDK, which no package registry serves: a bid as the server sends it.
package com.alimm.tanx.core.ad.bean;

public class BidInfo {
    private String creativeMd5;

    public String getCreativeMd5() {
        return creativeMd5;
    }
}
