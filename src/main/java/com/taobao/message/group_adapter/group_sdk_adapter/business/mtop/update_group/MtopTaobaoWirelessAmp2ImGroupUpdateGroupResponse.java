/*
 * Wraps the reply to the update-group call by extending mtopsdk's BaseOutDo and holding one typed
 * data object. Both accessors go through the static $ipChange hook when it is set.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.update_group;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponseData data;

    /**
     * Overrides BaseOutDo.getData with a narrower return type, so no cast is needed. It returns
     * null until setData is called.
     */
    @Override
    public MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/update_group/MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponseData;", new Object[]{this});
        }
        return this.data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/update_group/MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponseData;)V", new Object[]{this, data});
            return;
        }
        // Stored by reference, with no copy.
        this.data = data;
    }
}
