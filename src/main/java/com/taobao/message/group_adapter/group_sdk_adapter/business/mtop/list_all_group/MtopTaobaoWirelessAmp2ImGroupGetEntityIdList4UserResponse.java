/*
 * Wraps the reply to the getEntityIdList4User call. It extends BaseOutDo and overrides getData
 * with a narrower return type, so callers get the typed data holder without a cast. Like the
 * request, both accessors pass the call to the static $ipChange hook when one is set, and
 * otherwise use the field.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_all_group;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 此类是对MTOP的映射。 接口名为:mtop.taobao.wireless.amp2.im.group.getEntityIdList4User，版本号为:1.0
 */
public class MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponse extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    /**
     * Null until setData stores a holder. The holder is kept by reference, not copied.
     */
    private MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponseData data;

    @Override
    public MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponseData getData() {
        IpChange ipChange = $ipChange;
        // With a hook present, its result is cast to the specific data type, so the hook has to
        // return that type or null.
        return ipChange == null ? this.data : (MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/list_all_group/MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponseData;", new Object[]{this});
    }

    public void setData(MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group_adapter/group_sdk_adapter/business/mtop/list_all_group/MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponseData;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }
}
