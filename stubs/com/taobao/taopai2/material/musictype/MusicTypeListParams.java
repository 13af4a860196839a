// Stand-in for com.taobao.taopai2.material.musictype.MusicTypeListParams, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.musictype;

import com.taobao.taopai2.material.base.MaterialBaseRequestParams;

public class MusicTypeListParams extends MaterialBaseRequestParams {
    @Override
    public String getAPI() {
        return "mtop.alibaba.tspeditor.material.music.type.list";
    }
}
