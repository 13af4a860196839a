/*
 * Response wrapper whose getData returns the payload stored by setData, but typed as Object, so
 * callers must cast it.
 */
package com.taobao.message.biz.DTalkShopGuideStorepageurlGet;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoRetailGuideStorepageurlGetResponse extends BaseOutDo {
    private MtopTaobaoRetailGuideStorepageurlGetResponseData data;

    @Override
    public Object getData() {
        return this.data;
    }

    public void setData(MtopTaobaoRetailGuideStorepageurlGetResponseData data) {
        this.data = data;
    }

}
