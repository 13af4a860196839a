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
