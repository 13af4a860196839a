/*
 * Wraps the group-creation reply as a BaseOutDo whose getData narrows the return type to the
 * create-group payload class. Both accessors go through this class's static $ipChange hook when it
 * is set and otherwise read or write the private data field.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.create_group_remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * MTOP返回泛型DO类
 */
public class MtopTaobaoWirelessAmp2ImGroupCreateGroupResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    /**
     * Null until setData runs with no hook installed.
     */
    private MtopTaobaoWirelessAmp2ImGroupCreateGroupResponseData data;

    @Override
    public MtopTaobaoWirelessAmp2ImGroupCreateGroupResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            Object[] objects = new Object[]{this};
            // The dispatched result is cast to the payload class, so a dispatch returning another
            // type throws ClassCastException instead of returning null.
            MtopTaobaoWirelessAmp2ImGroupCreateGroupResponseData response = (MtopTaobaoWirelessAmp2ImGroupCreateGroupResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/create_group_remote/MtopTaobaoWirelessAmp2ImGroupCreateGroupResponseData;",objects );
            return response;
        }
        return data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImGroupCreateGroupResponseData data) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            Object[] objects = new Object[]{this,data};
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/create_group_remote/MtopTaobaoWirelessAmp2ImGroupCreateGroupResponseData;)V",objects);
        }else {
            // Stores the reference as given, without a copy; null is accepted.
            this.data=data;
        }
    }
}
