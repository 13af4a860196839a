/*
 * Response wrapper that extends BaseOutDo and overrides getData to return the like-lookup data
 * type; data stays null until setData is called.
 */
package com.taobao.message.groupchat.interactive.impl.pulllikes;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopWirelessAmpInteractGetLikeByMsgIdResponse extends BaseOutDo {

    private MtopWirelessAmpInteractGetLikeByMsgIdData data;

    @Override
    public MtopWirelessAmpInteractGetLikeByMsgIdData getData() {
        return data;
    }

    public void setData(MtopWirelessAmpInteractGetLikeByMsgIdData data) {
        this.data = data;
    }
}
