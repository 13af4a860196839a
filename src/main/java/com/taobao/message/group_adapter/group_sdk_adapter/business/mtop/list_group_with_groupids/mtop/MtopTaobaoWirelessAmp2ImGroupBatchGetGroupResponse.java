/*
 * Typed body of the batch group response. mtop casts the parsed BaseOutDo to this class and
 * reports an error when it or its data is null.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_with_groupids.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImGroupBatchGetGroupResponse extends BaseOutDo {
    private MtopTaobaoWirelessAmp2ImGroupBatchGetGroupResponseData data;

    @Override
    public MtopTaobaoWirelessAmp2ImGroupBatchGetGroupResponseData getData() {
        return this.data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImGroupBatchGetGroupResponseData data) {
        this.data = data;
    }
}
