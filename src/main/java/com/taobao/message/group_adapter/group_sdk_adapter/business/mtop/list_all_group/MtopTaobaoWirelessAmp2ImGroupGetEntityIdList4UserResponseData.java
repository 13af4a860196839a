/*
 * Carries the payload of the getEntityIdList4User reply as a list of strings in result. The getter
 * and setter keep the list by reference, with no copy, null check or size limit. When $ipChange is
 * set, they hand off to ipc$dispatch.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_all_group;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 此类是对MTOP的映射。 接口名为:mtop.taobao.wireless.amp2.im.group.getEntityIdList4User，版本号为:1.0
 */
public class MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponseData implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    private List<String> result;

    public List<String> getResult() {
        IpChange ipChange = $ipChange;
        // The cast to a raw List is unchecked, so the element type of a list returned by the hook
        // is not checked here.
        return ipChange == null ? this.result : (List) ipChange.ipc$dispatch("getResult.()Ljava/util/List;", new Object[]{this});
    }

    public void setResult(List<String> value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setResult.(Ljava/util/List;)V", new Object[]{this, value});
            return;
        }
        this.result = value;
    }
}
