/*
 * Wraps the batch member-removal reply as a BaseOutDo whose getData narrows the return type to the
 * removal payload class. Both accessors defer to this class's static $ipChange hook when it is set
 * and otherwise use the private data field.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.delete_group_members;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * MTOP返回泛型DO类
 */
public class MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    /**
     * Null until setData runs with no hook installed.
     */
    private MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponseData data;

    @Override
    public MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            Object[] objects = new Object[]{this};
            // Cast to the removal payload class, so a dispatch returning another type throws
            // ClassCastException.
            MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponseData result = (MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/delete_group_members/MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponseData;",objects );
            return result;
        }
        return data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            Object[] objects = new Object[]{this,data};
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/delete_group_members/MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponseData;)V",objects);
        }else{
            // Stores the reference as given; null is accepted.
            this.data=data;
        }
    }
}
