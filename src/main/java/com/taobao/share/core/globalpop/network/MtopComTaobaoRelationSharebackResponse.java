/*
 * Response that holds the shareback API's data payload, which getData returns; it is null until
 * setData assigns it.
 */
package com.taobao.share.core.globalpop.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComTaobaoRelationSharebackResponse extends BaseOutDo {
    private MtopComTaobaoRelationSharebackResponseData data;

    @Override
    public MtopComTaobaoRelationSharebackResponseData getData() {
        return data;
    }

    public void setData(MtopComTaobaoRelationSharebackResponseData data) {
        this.data = data;
    }
}
