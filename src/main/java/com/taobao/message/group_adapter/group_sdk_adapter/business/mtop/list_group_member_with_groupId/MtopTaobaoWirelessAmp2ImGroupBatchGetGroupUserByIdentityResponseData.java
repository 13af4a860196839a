/*
 * Carries the payload of the batchGetGroupUserByIdentity reply as a list of GroupUserDTO entries
 * in result. The getter and setter keep the list by reference, with no copy or null check. When
 * $ipChange is set, they pass the call to ipc$dispatch instead.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_groupId;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group_adapter.remote_model.GroupUserDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 此类是对MTOP的映射。 接口名为:mtop.taobao.wireless.amp2.im.group.batchGetGroupUserByIdentity，版本号为:1.0
 */
public class MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserByIdentityResponseData implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    private List<GroupUserDTO> result;

    public List<GroupUserDTO> getResult() {
        IpChange ipChange = $ipChange;
        // The cast to a raw List is unchecked, so elements of a list returned by the hook are not
        // checked to be GroupUserDTO here.
        return ipChange == null ? this.result : (List) ipChange.ipc$dispatch("getResult.()Ljava/util/List;", new Object[]{this});
    }

    public void setResult(List<GroupUserDTO> value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setResult.(Ljava/util/List;)V", new Object[]{this, value});
            return;
        }
        this.result = value;
    }
}
