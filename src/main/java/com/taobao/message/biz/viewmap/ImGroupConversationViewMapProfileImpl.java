package com.taobao.message.biz.viewmap;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The group conversations' view map: each group conversation ("G") whose group data is not merged
 * yet gets the group's avatar, name and member count, under the keys the conversation view map
 * service keeps for groups, fetched through the group service of this identifier and type.
 */
public class ImGroupConversationViewMapProfileImpl extends AbstractConversationViewMapImpl {
  public static String TAG = "viewMap:group:";
  private String mIdentity;
  private String mIdentityType;
  private String mUserId;

  public ImGroupConversationViewMapProfileImpl(String identity, String identityType, String userId) {
    this.mIdentity = identity;
    this.mIdentityType = identityType;
    this.mUserId = userId;
  }

  @Override
  public boolean handle(final List<Conversation> conversations, final DataCallback<List<Conversation>> callback) {
    if (conversations == null || conversations.isEmpty()) {
      return false;
    }
    final Map<String, Conversation> conversationMap = new HashMap<>();
    List<Target> groupTargets = new ArrayList<>();
    for (Conversation conversation : conversations) {
      if (isConversationFilter(conversation)) {
        continue;
      }
      Target target = conversation.getConversationIdentifier().getTarget();
      groupTargets.add(target);
      conversationMap.put(target.getTargetId() + target.getTargetType(), conversation);
    }
    DataSDKService service = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType);
    GroupService groupService = service == null ? null : service.getGroupService();
    if (groupTargets.isEmpty() || groupService == null) {
      return false;
    }
    groupService.listGroupWithTargets(groupTargets, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Group>>>() {
      @Override
      public void onData(Result<List<Group>> result) {
        if (result == null || result.getData() == null) {
          return;
        }
        for (Group group : result.getData()) {
          Conversation conversation = conversationMap.get(group.getTargetId() + group.getAccountType());
          if (conversation == null) {
            continue;
          }
          conversation.putViewMap("avatarURL", group.getAvatarURL());
          mergeDisplayName(conversation, group.getDisplayName());
          conversation.putViewMap("group_members_count", group.getMembers() == null ? 0 : group.getMembers().size());
          conversation.putViewMap("group_data_load_flag", Boolean.TRUE);
        }
      }

      @Override
      public void onComplete() {
        postData(callback, conversations, true);
      }

      @Override
      public void onError(String errorCode, String errorMessage, Object errorData) {
        MessageLog.e(TAG, "listGroupWithTargets onError " + errorMessage + " " + mIdentityType);
        postDataOnError(callback, conversations, true);
      }
    });
    return true;
  }

  @Override
  public boolean isConversationFilter(Conversation conversation) {
    if (TextUtils.equals(conversation.getConversationIdentifier().getEntityType(), "G")) {
      return isConversationDataMerged(conversation, "group_data_load_flag");
    }
    return true;
  }
}
