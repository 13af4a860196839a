package com.taobao.taopai2.material.musiclove;

import com.taobao.taopai2.material.base.MaterialBaseRequestParams;

public class MusicLoveListRequestParams extends MaterialBaseRequestParams {
    public int page;
    public int pageSize;

    @Override
    public String getAPI() {
        return "mtop.alibaba.tspeditor.material.music.like.list";
    }
}
