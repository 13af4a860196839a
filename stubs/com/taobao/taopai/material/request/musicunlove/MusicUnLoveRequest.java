// Stand-in for com.taobao.taopai.material.request.musicunlove.MusicUnLoveRequest, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai.material.request.musicunlove;

import com.taobao.taopai.material.request.base.MaterialRequestParams;

public class MusicUnLoveRequest extends MaterialRequestParams {
    private final String id;
    private final int vendorType;

    public MusicUnLoveRequest(String id, int vendorType) {
        this.id = id;
        this.vendorType = vendorType;
    }

    public String getId() {
        return id;
    }

    public int getVendorType() {
        return vendorType;
    }
}
