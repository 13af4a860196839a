// Stand-in for com.taobao.taopai2.material.musicdetail.MusicDetailRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.musicdetail;

import com.taobao.taopai2.material.base.MaterialBaseRequestParams;

public class MusicDetailRequestParams extends MaterialBaseRequestParams {
    public String id;
    public int vendorType;

    @Override
    public String getAPI() {
        return "mtop.alibaba.tspeditor.material.music.detail";
    }
}
