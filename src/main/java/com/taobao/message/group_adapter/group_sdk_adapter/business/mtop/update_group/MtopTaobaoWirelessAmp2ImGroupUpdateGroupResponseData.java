/*
 * Describes the body returned by the update-group call: an actionCode and actionInfo string, a
 * success flag and a GroupDTO value, all behind accessors guarded by the static $ipChange hook.
 * Unlike the batch delete-black data, success is a real boolean and value is one object rather
 * than a map.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.update_group;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group_adapter.remote_model.GroupDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    private String actionCode;
    private String actionInfo;
    /**
     * A primitive, so it starts false and reads false until set, never null.
     */
    private boolean success;
    private GroupDTO value;

    public String getActionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getActionCode.()Ljava/lang/String;", new Object[]{this});
        }
        return this.actionCode;
    }

    public void setActionCode(String actionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionCode.(Ljava/lang/String;)V", new Object[]{this, actionCode});
            return;
        }
        this.actionCode = actionCode;
    }

    public String getActionInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getActionInfo.()Ljava/lang/String;", new Object[]{this});
        }
        return this.actionInfo;
    }

    public void setActionInfo(String actionInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionInfo.(Ljava/lang/String;)V", new Object[]{this, actionInfo});
            return;
        }
        this.actionInfo = actionInfo;
    }

    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's Object result is unboxed, so a null result would throw
            // NullPointerException.
            return ((Boolean) ipChange.ipc$dispatch("isSuccess.()Z", new Object[]{this})).booleanValue();
        }
        return this.success;
    }

    public void setSuccess(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boolean is boxed to fit the Object array passed to the hook.
            ipChange.ipc$dispatch("setSuccess.(Z)V", new Object[]{this, new Boolean(success)});
            return;
        }
        this.success = success;
    }

    /**
     * Returns null until setValue has stored a GroupDTO.
     */
    public GroupDTO getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GroupDTO) ipChange.ipc$dispatch("getValue.()Lcom/taobao/message/group_adapter/remote_model/GroupDTO;", new Object[]{this});
        }
        return this.value;
    }

    /**
     * The GroupDTO is stored by reference, so later changes to it show through getValue.
     */
    public void setValue(GroupDTO value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setValue.(Lcom/taobao/message/group_adapter/remote_model/GroupDTO;)V", new Object[]{this, value});
            return;
        }
        this.value = value;
    }
}
