/*
 * Holds the parsed reply as a map from string keys to ResultData;
 * ListGroupMembersWithTargetsMapBusiness reads it through getData and reports an error when the
 * map is null.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_targets_map.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImGroupBatchGetMultiGroupUsersResponse extends BaseOutDo {
	public static transient volatile IpChange $ipChange;
	private Map<String, ResultData> data;

	/**
	 * Overrides BaseOutDo.getData so that it returns the typed map.
	 */
	@Override
	public Map<String,ResultData> getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getData.()Ljava/util/Map;", new Object[]{this});
        }
        return data;
    }
    
	public void setData( Map<String,ResultData> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/Map;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }
}
