/*
 * Carries the create-group result: a return code, a return message, a success flag and the
 * resulting group as a GroupDTO. Every accessor follows the same pattern as the request class,
 * dispatching through the static $ipChange hook when it is set and using the field only when it is
 * null. The flag is a primitive boolean, while the other three fields are references that start as
 * null. So a reply without a group reads as a null getValue, and a reply without a success flag
 * reads as false.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.create_group_remote;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group_adapter.remote_model.GroupDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP返回DO类
 */
public class MtopTaobaoWirelessAmp2ImGroupCreateGroupResponseData implements IMTOPDataObject{
    public static transient volatile IpChange $ipChange;

    /**
     * 获取返回码.
     */
    private String actionCode;

    /**
     * 获取返回码.
     */
    public String getActionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getActionCode.()Ljava/lang/String;", objects);
        }
        // Null when no code was set.
        return this.actionCode;
    }

    /**
     * 设置返回码
     * @param actionCode
     */
    public void setActionCode(String actionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, actionCode};
            ipChange.ipc$dispatch("setActionCode.(Ljava/lang/String;)V", objects);
        }else{
            this.actionCode = actionCode;
        }
       
    }

    /**
     * 获取返回信息.
     */
    private String actionInfo;

    /**
     * 获取返回信息.
     */
    public String getActionInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getActionInfo.()Ljava/lang/String;", objects);
        }
        // Null when no message was set.
        return this.actionInfo;
    }

    /**
     * 设置返回信息
     * @param actionInfo
     */
    public void setActionInfo(String actionInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, actionInfo};
            ipChange.ipc$dispatch("setActionInfo.(Ljava/lang/String;)V", objects);
        }else{
            this.actionInfo = actionInfo;
        }
       
    }

    /**
     * 获取是否成功.
     */
    private boolean success;

    /**
     * 获取是否成功.
     */
    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            Object[] objects = new Object[]{this};
            // Cast to Boolean and unboxed on return, so a null dispatch result throws
            // NullPointerException.
            Boolean bo= (Boolean) ipChange.ipc$dispatch("isSuccess.()Z",objects );
            return bo;
        }
        // A primitive field defaults to false, so a payload that never sets success reads as
        // unsuccessful.
        return success;
    }

    /**
     * 设置是否成功
     * @param success
     */
    public void setSuccess(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxed because the argument array holds only objects.
            Object[] objects = new Object[]{this, new Boolean(success)};
            ipChange.ipc$dispatch("setSuccess.(Z)V", objects);
        }else{
            this.success = success;
        }
        
    }

    /**
     * The group returned by the call; null until setValue stores one.
     */
    private GroupDTO value;

    public GroupDTO getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            // The cast ties the dispatch to GroupDTO; any other returned type throws
            // ClassCastException.
            GroupDTO dto = (GroupDTO) ipChange.ipc$dispatch("getValue.()Lcom/taobao/message/group_adapter/remote_model/GroupDTO;", objects);
            return dto;
        }
        // Returns the stored reference itself, so changes the caller makes to the GroupDTO are
        // seen by later reads.
        return this.value;
    }

    public void setValue(GroupDTO value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, value};
            ipChange.ipc$dispatch("setValue.(Lcom/taobao/message/group_adapter/remote_model/GroupDTO;)V", objects);
        }else{
            this.value = value;
        }
    }

}
