/*
 * Wraps the result of the batch-add-black call. It extends BaseOutDo and carries a single batch
 * response data object, read and written through getData and setData. Each of these forwards to
 * $ipChange when that field is set.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.black_group_member;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until setData is called, so getData can return null and callers have to check it.
     */
    private MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData data;

    public MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData getData() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData mtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData = (MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/black_group_member/MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData;", new Object[]{this});

                return mtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData;
            }
        }
        return data;
    }

    /**
     * Keeps the given reference as is; no copy is made and null is accepted.
     */
    public void setData(MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData data) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/black_group_member/MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData;)V", new Object[]{this, data});
                return;
            }
        }
        this.data = data;
    }
}
