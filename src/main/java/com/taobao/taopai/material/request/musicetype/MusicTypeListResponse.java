/*
 * Holds a MusicTypeListResponseData payload and returns it through BaseOutDo's getData, narrowed
 * to that type.
 */
package com.taobao.taopai.material.request.musicetype;

import mtopsdk.mtop.domain.BaseOutDo;

public class MusicTypeListResponse extends BaseOutDo {
    private MusicTypeListResponseData data;

    @Override
    public MusicTypeListResponseData getData() {
        return data;
    }

    public void setData(MusicTypeListResponseData data) {
        this.data = data;
    }
}
