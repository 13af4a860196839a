/*
 * Response wrapper for the brand info call; getData is narrowed to the brand info payload type, so
 * callers need no cast.
 */
package com.taobao.message.biz.DtalkShopGuideInfo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoRetailGuideBrandInfoGetResponse extends BaseOutDo {
    private MtopTaobaoRetailGuideBrandInfoGetResponseData data;

    @Override
    public MtopTaobaoRetailGuideBrandInfoGetResponseData getData() {
        return this.data;
    }

    public void setData(MtopTaobaoRetailGuideBrandInfoGetResponseData data) {
        this.data = data;
    }
}
