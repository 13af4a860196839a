package com.taobao.message.chatbiz.sharegoods.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to MtopTaobaoQuoraItemRecommendRequest: its data holds the recommended goods.
 */
public class MtopTaobaoQuoraItemRecommendResponse extends BaseOutDo {
    private MtopTaobaoQuoraItemRecommendResponseData data;

    @Override
    public MtopTaobaoQuoraItemRecommendResponseData getData() {
        return data;
    }

    public void setData(MtopTaobaoQuoraItemRecommendResponseData data) {
        this.data = data;
    }
}
