// Stand-in for com.taobao.taopai2.material.musiclist.MusicListRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.musiclist;

import com.taobao.taopai2.material.base.MaterialBaseRequestParams;

public class MusicListRequestParams extends MaterialBaseRequestParams {
    public int category;
    /** Search text; MaterialDataServer turns it into searchTerms before sending. */
    public transient String searchKey;
    public String searchTerms;
    public int pageSize;
    public int page;

    @Override
    public String getAPI() {
        return "mtop.alibaba.tspeditor.material.music.list";
    }
}
