/*
 * Carries one page of rebase results: the page's group records, plus hasNext and syncId, which are
 * both kept as strings. GroupRebaseBusiness treats only the exact text "true" in hasNext as a sign
 * that another page follows, and it parses syncId to a long.
 */
package com.taobao.message.group_adapter.sync_adapter.business.mtop;

import com.taobao.message.group_adapter.remote_model.GroupDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupRebaseResponseData implements IMTOPDataObject {

	private List<GroupDTO> groupDTOS;
	private String hasNext;
	private String syncId;

	public List<GroupDTO> getGroupDTOS() {
		return groupDTOS;
	}

	public void setGroupDTOS(List<GroupDTO> groupDTOS) {
		this.groupDTOS = groupDTOS;
	}

	public String getHasNext() {
		return this.hasNext;
	}

	public void setHasNext(String value) {
		this.hasNext = value;
	}

	public String getSyncId() {
		return this.syncId;
	}

	public void setSyncId(String value) {
		this.syncId = value;
	}

}
