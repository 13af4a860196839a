/*
 * Response wrapper extending BaseOutDo whose getData override returns the comment-publish data
 * type; the field is null until setData stores a value.
 */
package com.taobao.message.groupchat.interactive.impl.sendcomment;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImCommentPublishResponse extends BaseOutDo {

    private MtopTaobaoWirelessAmp2ImCommentPublishData data;

    @Override
    public MtopTaobaoWirelessAmp2ImCommentPublishData getData() {
        return data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImCommentPublishData data) {
        this.data = data;
    }
}
