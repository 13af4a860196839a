package com.taobao.taopai2.material.musictype;

import com.taobao.taopai2.material.base.MaterialBaseRequestParams;

public class MusicTypeListParams extends MaterialBaseRequestParams {
    @Override
    public String getAPI() {
        return "mtop.alibaba.tspeditor.material.music.type.list";
    }
}
