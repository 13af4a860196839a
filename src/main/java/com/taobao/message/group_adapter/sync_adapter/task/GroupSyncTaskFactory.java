/*
 * Builds group sync tasks for one account. isSupportType accepts a batch only when its identifier,
 * category and type match this account and the group event stream, and createTasks turns each
 * accepted batch into a single GroupTask. Each BizModel body is parsed into a GroupEvent, its
 * group and changed users are converted to models, and both are queued on the task with the
 * event's type code.
 */
package com.taobao.message.group_adapter.sync_adapter.task;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group_adapter.convert.GroupDTOConvert;
import com.taobao.message.group_adapter.convert.GroupMemberDTOConvert;
import com.taobao.message.group_adapter.sync_adapter.protocol.GroupEvent;
import com.taobao.message.group_adapter.sync_adapter.protocol.GroupProtocolParse;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.sync_sdk.executor.BizModel;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;
import com.taobao.message.sync_sdk.executor.inter.BaseTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class GroupSyncTaskFactory implements BaseTaskFactory {

  public transient static volatile IpChange $ipChange;

  private static final String TAG = "GroupSyncTaskFactory";

  /**
   * mIdentifier and mType select the receivers that GroupTask later looks up in GlobalContainer;
   * mUserId and mUserType serve here only to filter incoming batches.
   */
  private String mIdentifier;

  private String mType;

  private String mUserId;

  private String mUserType;

  public GroupSyncTaskFactory(String identifier, String type, String userId, String userType) {
    mIdentifier = identifier;
    mType = type;
    mUserId = userId;
    mUserType = userType;
  }

  @Override
  public boolean isSupportType(int dataType, int category, String identifier, String type, @NonNull BizModel bizModel) {
    final IpChange ipc = $ipChange;
    if (ipc != null) {
      return ((Boolean) ipc.ipc$dispatch("isSupportType.(IILjava/lang/String;Ljava/lang/String;Lcom/taobao/message/sync_sdk/executor/BizModel;)Z", new Object[]{this, new Integer(dataType), new Integer(category), identifier, type, bizModel})).booleanValue();
    } else if (mUserId.equals(identifier) && TextUtils.equals(mUserType, String.valueOf(category)) && "imGroupEvent".equals(type)) {
        return true;
    }
    return false;
  }

  @Override
  public List<BaseTask> createTasks(@NonNull List<BizModel> bizModels) {
    final IpChange ipc = $ipChange;
    if (ipc != null) {
      return (List<BaseTask>) ipc.ipc$dispatch("createTasks.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, bizModels});
    }
    List<BaseTask> tasks = new ArrayList<>();
    // One task collects every model in the batch, so the returned list always holds exactly one
    // GroupTask, even when bizModels is empty.
    GroupTask groupTask = new GroupTask(mIdentifier, mType);
    for (BizModel bizModel : bizModels) {
      GroupEvent push = GroupProtocolParse.parse(bizModel.getBizData());
      if (MessageLog.isDebug())
        MessageLog.d(TAG, "GroupEvent  " + push.toString());
      Group group = GroupDTOConvert.groupDTOToModel(push.getGroupDTO());
      // Events are added in batch order, so when two events name the same group, the later event's
      // type label wins in GroupTask.
      groupTask.addGroup(group, push.getGroupEventType());
      groupTask.addGroupMemberList(GroupMemberDTOConvert.groupUserDTOListToModelList(push.getModifiedUserInfoList()), push.getGroupEventType());
    }
    tasks.add(groupTask);
    return tasks;
  }


}
