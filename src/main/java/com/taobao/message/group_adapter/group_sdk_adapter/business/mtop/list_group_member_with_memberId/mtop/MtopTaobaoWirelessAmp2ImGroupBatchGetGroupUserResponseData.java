/*
 * Payload holding the GroupUserDTO records returned by the batch call; the business class reads
 * getResult and converts them into GroupMember models.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_memberId.mtop;

import com.taobao.message.group_adapter.remote_model.GroupUserDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserResponseData implements IMTOPDataObject {
	private List<GroupUserDTO> result;

	public List<GroupUserDTO> getResult() {
		return this.result;
	}

	public void setResult(List<GroupUserDTO> result) {
		this.result = result;
	}
}
