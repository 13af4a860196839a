/*
 * Wraps the reply to the batchGetGroupUserByIdentity call. It extends BaseOutDo and overrides
 * getData with a narrower return type, so callers get the typed data holder directly. Both
 * accessors defer to the static $ipChange hook when it is set and otherwise use the field.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_groupId;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 此类是对MTOP的映射。 接口名为:mtop.taobao.wireless.amp2.im.group.batchGetGroupUserByIdentity，版本号为:1.0
 */
public class MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserByIdentityResponse extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    /**
     * Null until setData runs with no hook installed. The holder is stored by reference, not
     * copied.
     */
    private MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserByIdentityResponseData data;

    @Override
    public MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserByIdentityResponseData getData() {
        IpChange ipChange = $ipChange;
        // A hook's result is cast to the specific data class, so the hook must return that type or
        // null.
        return ipChange == null ? this.data : (MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserByIdentityResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/list_group_member_with_groupId/MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserByIdentityResponseData;", new Object[]{this});
    }

    public void setData(MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserByIdentityResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/list_group_member_with_groupId/MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserByIdentityResponseData;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }
}
