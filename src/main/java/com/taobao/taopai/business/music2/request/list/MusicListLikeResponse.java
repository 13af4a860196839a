/*
 * mtop output wrapper; getData returns the parsed page model, which is null when the body is
 * missing.
 */
package com.taobao.taopai.business.music2.request.list;

import mtopsdk.mtop.domain.BaseOutDo;

public class MusicListLikeResponse extends BaseOutDo {

    public MusicListLikeModel data;

    @Override
    public MusicListLikeModel getData() {
        return data;
    }

}
