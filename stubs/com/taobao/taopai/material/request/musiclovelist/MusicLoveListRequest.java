// Stand-in for com.taobao.taopai.material.request.musiclovelist.MusicLoveListRequest, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai.material.request.musiclovelist;

import com.taobao.taopai.material.request.base.MaterialRequestParams;

public class MusicLoveListRequest extends MaterialRequestParams {
    private final int page;
    private int pageSize = 20;

    public MusicLoveListRequest(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
