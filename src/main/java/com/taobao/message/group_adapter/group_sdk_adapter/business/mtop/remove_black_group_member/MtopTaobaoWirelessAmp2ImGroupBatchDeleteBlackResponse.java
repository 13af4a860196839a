/*
 * Wraps the reply to the batch delete-black call by extending mtopsdk's BaseOutDo and holding one
 * typed data object. That object is read and written through the same $ipChange-guarded accessors
 * as the request.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.remove_black_group_member;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponseData data;

    /**
     * Overrides BaseOutDo.getData with a narrower return type, so callers get the typed data
     * without a cast. It returns null until setData has stored a value.
     */
    @Override
    public MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/remove_black_group_member/MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponseData;", new Object[]{this});
        }
        return this.data;
    }

    /**
     * The data object is stored by reference, with no copy.
     */
    public void setData(MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/remove_black_group_member/MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponseData;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }
}
