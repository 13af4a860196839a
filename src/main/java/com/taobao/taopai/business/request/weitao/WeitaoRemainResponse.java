/*
 * Envelope for the mtop.media.video.extend reply; getData exposes the parsed WeitaoRemainModel to
 * WeitaoRemainBusiness.
 */
package com.taobao.taopai.business.request.weitao;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 微淘发布剩余次数
 */

public class WeitaoRemainResponse extends BaseOutDo {
    public WeitaoRemainModel data;

    @Override
    public WeitaoRemainModel getData() {
        return data;
    }
}
