/*
 * Models one entry of the response's data map, with a success flag and a list of GroupUserDTO;
 * getMtopGroupUserList keeps the list only when success is the string "true" and the list is not
 * null.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_targets_map.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group_adapter.remote_model.GroupUserDTO;

import java.util.List;

public class ResultData {
	public static transient volatile IpChange $ipChange;
	/**
	 * Stored as text, not as a boolean, so any value other than exactly "true", including "TRUE"
	 * or null, causes the entry to be skipped.
	 */
	private String             success;
	/**
	 * May be null even when success is "true"; the reader checks for this before adding the list.
	 */
	private List<GroupUserDTO> value;
    
	public String getSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSuccess.()Ljava/lang/String;", new Object[]{this});
        }
        return success;
    }
    
	public void setSuccess( String success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSuccess.(Ljava/lang/String;)V", new Object[]{this, success});
        } else {
            this.success = success;
        }
    }
    
	public List<GroupUserDTO> getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getValue.()Ljava/util/List;", new Object[]{this});
        }
        return value;
    }
    
	public void setValue( List<GroupUserDTO> value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setValue.(Ljava/util/List;)V", new Object[]{this, value});
        } else {
            this.value = value;
        }
    }
}
