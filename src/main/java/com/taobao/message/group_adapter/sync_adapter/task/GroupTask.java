/*
 * Collects the groups and group members from a batch of sync events and hands them to receivers
 * looked up in GlobalContainer. GroupSyncTaskFactory fills it through addGroup and
 * addGroupMemberList. execute then sends the groups with a per-group event label to IGroupReceived
 * and the members to IGroupMemberReceived, and reports completion to the TaskContext. The three
 * collections are created in the constructor and nothing clears them, so executing a task twice
 * sends the same data again.
 */
package com.taobao.message.group_adapter.sync_adapter.task;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.group.datasource.adapter.IGroupMemberReceived;
import com.taobao.message.datasdk.group.datasource.adapter.IGroupReceived;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.sync_sdk.common.TaskContext;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupTask extends BaseTask {

  public transient static volatile IpChange $ipChange;

  private static final String TAG = "GroupTask";

  private String mIdentifier;

  private String mType;

  private List<Group> groupList;

  /**
   * Maps a group's target id to an event label. Keys are unique, so a later event for the same
   * group replaces the earlier label.
   */
  private Map<String, Object> groupEventMap;

  private List<GroupMember> mGroupMemberList;


  public GroupTask(String identifier, String type) {
    mIdentifier = identifier;
    mType = type;
    groupList = new ArrayList<>();
    groupEventMap = new HashMap<>();
    mGroupMemberList = new ArrayList<>();
  }

  /**
   * A null group is skipped entirely; otherwise the group is appended to groupList before the
   * switch. Only codes 1, 2 and 3 add a label, so a group with code 4 is sent with no entry in
   * groupEventMap. Example: group g1 added with 1 and then 2 appears twice in groupList and maps
   * to group_update_event_type.
   */
  public void addGroup(Group group, Integer groupEventType) {
    final IpChange ipc = $ipChange;
    if (ipc != null) {
      ipc.ipc$dispatch("addGroup.(Lcom/taobao/message/service/inter/group/model/Group;Ljava/lang/Integer;)V", new Object[]{this, group, groupEventType});
      return;
    }
    if (group != null) {
      groupList.add(group);
      // 1 = add, 2 = update, 3 = delete
      switch (groupEventType) {
        case 1:
          groupEventMap.put(group.getTargetId(), "group_add_event_type");
          break;
        case 2:
          groupEventMap.put(group.getTargetId(), "group_update_event_type");
          break;
        case 3:
          groupEventMap.put(group.getTargetId(), "group_delete_event_type");
          break;
      }
    }
  }

  /**
   * The event type is accepted but not used. Members from all events merge into one list in
   * arrival order, and a null or empty list adds nothing.
   */
  public void addGroupMemberList(List<GroupMember> groupMemberList, Integer groupEventType) {
    final IpChange ipc = $ipChange;
    if (ipc != null) {
      ipc.ipc$dispatch("addGroupMemberList.(Ljava/util/List;Ljava/lang/Integer;)V", new Object[]{this, groupMemberList, groupEventType});
      return;
    }
    if (groupMemberList == null || groupMemberList.size() == 0) {
      return;
    }
    mGroupMemberList.addAll(groupMemberList);
  }


  @Override
  public void execute(TaskContext taskContext, Map<String, Object> extParams) {
    final IpChange ipc = $ipChange;
    if (ipc != null) {
      ipc.ipc$dispatch("execute.(Lcom/taobao/message/sync_sdk/common/TaskContext;Ljava/util/Map;)V", new Object[]{this, taskContext, extParams});
      return;
    }
    // Each handler runs whenever its list is non-empty, one after the other. Their callbacks only
    // log, so an error reported for groups neither stops the member handler nor changes what
    // taskContext receives.
    if (groupList != null && groupList.size() > 0) {
      handleGroupList(new DataCallback<Boolean>() {
        @Override
        public void onData(Boolean data) {
          final IpChange ipc = $ipChange;
          if (ipc != null) {
            ipc.ipc$dispatch("onData.(Ljava/lang/Boolean;)V", new Object[]{this, data});
            return;
          }
        }

        @Override
        public void onComplete() {
          final IpChange ipc = $ipChange;
          if (ipc != null) {
            ipc.ipc$dispatch("onComplete.()V", new Object[]{this});
            return;
          }
          if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "handleGroupList onComplete");
          }
        }

        @Override
        public void onError(String s, String s1, Object o) {
          final IpChange ipc = $ipChange;
          if (ipc != null) {
            ipc.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, s, s1, o});
            return;
          }
          if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "handleGroupList onError");
          }
        }
      });
    }
    if (mGroupMemberList != null && mGroupMemberList.size() > 0) {
      handleGroupMemberList(new DataCallback<Boolean>() {
        @Override
        public void onData(Boolean data) {
          final IpChange ipc = $ipChange;
          if (ipc != null) {
            ipc.ipc$dispatch("onData.(Ljava/lang/Boolean;)V", new Object[]{this, data});
            return;
          }
        }

        @Override
        public void onComplete() {
          final IpChange ipc = $ipChange;
          if (ipc != null) {
            ipc.ipc$dispatch("onComplete.()V", new Object[]{this});
            return;
          }
          if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "handleGroupMemberList onComplete");
          }
        }

        @Override
        public void onError(String s, String s1, Object o) {
          final IpChange ipc = $ipChange;
          if (ipc != null) {
            ipc.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, s, s1, o});
            return;
          }
          MessageLog.e(TAG, "handleGroupMemberList onError");
        }
      });
    }
    // Called once both handlers have been invoked, without waiting for their callbacks, so
    // completion is signalled whatever the receivers report later.
    taskContext.onComplete();
  }

  private void handleGroupList(DataCallback<Boolean> dataCallback) {
    final IpChange ipc = $ipChange;
    if (ipc != null) {
      ipc.ipc$dispatch("handleGroupList.(Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, dataCallback});
      return;
    }
    if (MessageLog.isDebug()) {
      MessageLog.d(TAG, "begin handleGroupList");
    }
    // Repeats the emptiness check from execute, so a call with nothing collected returns before
    // any receiver lookup.
    if (groupList == null || groupList.isEmpty())
      return;
    GlobalContainer.getInstance().get(IGroupReceived.class, mIdentifier, mType).onGroupPushReceive(groupList, groupEventMap, dataCallback);
  }


  private void handleGroupMemberList(DataCallback<Boolean> dataCallback) {
    final IpChange ipc = $ipChange;
    if (ipc != null) {
      ipc.ipc$dispatch("handleGroupMemberList.(Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, dataCallback});
      return;
    }
    if (MessageLog.isDebug()) {
      MessageLog.d(TAG, "begin handleGroupMemberList");
    }
    if (mGroupMemberList == null || mGroupMemberList.isEmpty())
      return;
    // The second argument is passed as null, so member updates reach the receiver with no
    // per-member event labels, unlike groups.
    GlobalContainer.getInstance().get(IGroupMemberReceived.class, mIdentifier, mType).onGroupMemberPushReceive(mGroupMemberList, null, dataCallback);
  }

}
