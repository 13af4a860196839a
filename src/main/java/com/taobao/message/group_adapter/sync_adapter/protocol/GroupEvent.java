/*
 * Serializable carrier for one group sync event: an event type code, the group's transfer object
 * and the user records that the event changed. GroupProtocolParse fills it from JSON, and
 * GroupSyncTaskFactory reads it to build the group and member models queued on a GroupTask. Every
 * method here hands its call to $ipChange when that static field is set.
 */
package com.taobao.message.group_adapter.sync_adapter.protocol;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group_adapter.remote_model.GroupDTO;
import com.taobao.message.group_adapter.remote_model.GroupUserDTO;

import java.io.Serializable;
import java.util.List;

public class GroupEvent implements Serializable {

    /**
     * Being static, it is not part of the serialized state of an event; volatile makes a newly
     * assigned value visible to all threads at once.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Boxed, so it stays null when the JSON has no such key; GroupTask reads 1, 2 and 3 as add,
     * update and delete.
     */
    private Integer groupEventType;

    private GroupDTO groupDTO;

    /**
     * Can be null or empty when an event changed no members; after conversion,
     * GroupTask.addGroupMemberList drops a null or empty list.
     */
    private List<GroupUserDTO> modifiedUserInfoList;

    public Integer getGroupEventType() {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            return (Integer) ipc.ipc$dispatch("getGroupEventType.()Ljava/lang/Integer;", new Object[]{this});
        }
        return groupEventType;
    }

    public void setGroupEventType(Integer groupEventType) {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("setGroupEventType.(Ljava/lang/Integer;)V", new Object[]{this, groupEventType});
            return;
        }
        this.groupEventType = groupEventType;
    }

    public GroupDTO getGroupDTO() {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            return (GroupDTO) ipc.ipc$dispatch("getGroupDTO.()Lcom/taobao/message/group_adapter/remote_model/GroupDTO;", new Object[]{this});
        }
        return groupDTO;
    }

    public void setGroupDTO(GroupDTO groupDTO) {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("setGroupDTO.(Lcom/taobao/message/group_adapter/remote_model/GroupDTO;)V", new Object[]{this, groupDTO});
            return;
        }
        this.groupDTO = groupDTO;
    }

    public List<GroupUserDTO> getModifiedUserInfoList() {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            return (List<GroupUserDTO>) ipc.ipc$dispatch("getModifiedUserInfoList.()Ljava/util/List;", new Object[]{this});
        }
        return modifiedUserInfoList;
    }

    public void setModifiedUserInfoList(List<GroupUserDTO> modifiedUserInfoList) {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("setModifiedUserInfoList.(Ljava/util/List;)V", new Object[]{this, modifiedUserInfoList});
            return;
        }
        this.modifiedUserInfoList = modifiedUserInfoList;
    }

    @Override
    public String toString() {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            return (String) ipc.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // GroupSyncTaskFactory logs this text for each parsed event when debug logging is on; the
        // DTO and list print through their own toString.
        return "GroupEvent{" +
                "groupEventType=" + groupEventType +
                ", groupDTO=" + groupDTO +
                ", modifiedUserInfoList=" + modifiedUserInfoList +
                '}';
    }
}
