/*
 * Response wrapper whose getData override narrows the base class accessor to the typed subscribe
 * payload, which setData stores and getData returns unchanged.
 */
package com.taobao.mseeage.adapter.profile.imba;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopImbaOldServiceQueryUserSubscribeResponse extends BaseOutDo {

    private MtopImbaOldServiceQueryUserSubscribeResponseData data;

    @Override
    public MtopImbaOldServiceQueryUserSubscribeResponseData getData() {
        return data;
    }

    public void setData(MtopImbaOldServiceQueryUserSubscribeResponseData data) {
        this.data = data;
    }
}
