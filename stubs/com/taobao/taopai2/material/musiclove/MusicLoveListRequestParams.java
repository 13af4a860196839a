// Stand-in for com.taobao.taopai2.material.musiclove.MusicLoveListRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers.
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
