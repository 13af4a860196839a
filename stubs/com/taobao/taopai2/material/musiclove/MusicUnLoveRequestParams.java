// Stand-in for com.taobao.taopai2.material.musiclove.MusicUnLoveRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.musiclove;

import com.taobao.taopai2.material.base.MaterialBaseRequestParams;

public class MusicUnLoveRequestParams extends MaterialBaseRequestParams {
    public String id;
    public int vendorType;

    @Override
    public String getAPI() {
        return "mtop.alibaba.tspeditor.material.music.unlike";
    }
}
