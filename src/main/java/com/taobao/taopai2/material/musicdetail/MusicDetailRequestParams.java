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
