/*
 * mtop output wrapper whose data field holds the MusicLikeModel that getData returns.
 */
package com.taobao.taopai.business.music2.request.like;

import mtopsdk.mtop.domain.BaseOutDo;

public class MusicLikeResponse extends BaseOutDo {

    public MusicLikeModel data;

    @Override
    public MusicLikeModel getData() {
        return data;
    }

}
