/*
 * Typed response wrapper whose only state is the data object holding the deletion result. Its
 * accessors use the same $ipChange forwarding as the request, returning or storing the field only
 * while the hook is null.
 */
package com.taobao.message.adapter.imba.message.deletemsg;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmpImbaMessageMsgidsDelResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoWirelessAmpImbaMessageMsgidsDelResponseData data;

    /**
     * Overrides the superclass getter with the narrower data type, so callers get the deletion
     * data without a cast; it returns null until setData has run.
     */
    @Override
    public MtopTaobaoWirelessAmpImbaMessageMsgidsDelResponseData getData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.data : (MtopTaobaoWirelessAmpImbaMessageMsgidsDelResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/adapter/imba/message/deletemsg/MtopTaobaoWirelessAmpImbaMessageMsgidsDelResponseData;", new Object[]{this});
    }

    public void setData(MtopTaobaoWirelessAmpImbaMessageMsgidsDelResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = data;
        } else {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/adapter/imba/message/deletemsg/MtopTaobaoWirelessAmpImbaMessageMsgidsDelResponseData;)V", new Object[]{this, data});
        }
    }
}
