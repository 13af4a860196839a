/*
 * Implements GroupService by forwarding each call to an IGroupDataSource that is looked up lazily
 * in GlobalContainer under the identifier and type given at construction. Every service method
 * first calls getGroupDataSource, which caches the data source in mDataSource, then passes its
 * arguments through, in a few cases adding a null argument. disbandGroup and exitFromGroup wrap
 * the caller's callback so that on success the matching group conversations are deleted through
 * ConversationOperate before the result is forwarded; errors and completion pass through
 * unchanged. When the static $ipChange field is set, each method hands its call to it instead and
 * runs none of this.
 */
package com.taobao.message.mp_ps_group;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupCreateInfo;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupServiceImpl implements GroupService {

  /**
   * When set, every method here and in the anonymous callbacks below forwards its call to this
   * object with a signature string and its arguments, and skips the local body.
   */
  public transient static volatile IpChange $ipChange;
  /**
   * Cached data source. It stays null until getGroupDataSource first obtains one, and every
   * service method reads it right after that call.
   */
  private IGroupDataSource mDataSource;
  /**
   * Identifier and type are fixed at construction; they select both the data source and, through
   * ConversationOperate, the conversation service used for cleanup after disband or exit.
   */
  private String mIdentifier;
  private String mType;

  public GroupServiceImpl(String identifier, String type) {
    this.mIdentifier = identifier;
    this.mType = type;
  }

  /**
   * Resolves the data source on first use and keeps it. If the container returns null, the field
   * stays null and the lookup is retried on the next call, but the caller's immediately following
   * mDataSource call throws NullPointerException.
   */
  private void getGroupDataSource() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("getGroupDataSource.()V", new Object[]{this});
    } else if (mDataSource == null) {
      mDataSource = GlobalContainer.getInstance().get(IGroupDataSource.class, mIdentifier, mType);
    }
  }

  @Override
  public void listAllGroup(FetchStrategy fetchStrategy,
                                  DataCallback<Result<List<Group>>> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("listAllGroup.(Lcom/taobao/message/service/inter/FetchStrategy;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, fetchStrategy, callback});

    } else {
      // Every delegating method below follows this same order: ensure the data source, then call
      // it.
      getGroupDataSource();
      mDataSource.listAllGroup(fetchStrategy, callback);
    }
  }

  @Override
  public void listGroupWithTargets(List<Target> targets,
                                          FetchStrategy fetchStrategy,
                                          DataCallback<Result<List<Group>>> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("listGroupWithTargets.(Ljava/util/List;Lcom/taobao/message/service/inter/FetchStrategy;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, targets, fetchStrategy, callback});
    } else {
      getGroupDataSource();
      // The targets are handed over as group ids, and null fills the data source's third argument,
      // which this interface does not expose.
      mDataSource.listGroupWithGroupIds(targets, fetchStrategy, null, callback);
    }


  }

  @Override
  public void createGroup(GroupCreateInfo groupCreateInfo,
                                 DataCallback<Group> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("createGroup.(Lcom/taobao/message/service/inter/group/model/GroupCreateInfo;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, groupCreateInfo, callback});
    } else {
      getGroupDataSource();
      mDataSource.createGroup(groupCreateInfo, callback);
    }
  }

  @Override
  public void updateGroup(Target target, Map<String, String> info,
                                 DataCallback<Group> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("updateGroup.(Lcom/taobao/message/service/inter/Target;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, target, info, callback});
    } else {
      getGroupDataSource();
      mDataSource.updateGroup(target, info, callback);
    }
  }

  /**
   * Disbands the group and, on success, also deletes the group's own conversation and the
   * conversations of any linked groups listed in extInfo.
   */
  @Override
  public void disbandGroup(final Target target, final Map<String, String> extInfo, final DataCallback<Boolean> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("disbandGroup.(Lcom/taobao/message/service/inter/Target;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, target, extInfo, callback});
    } else {
      getGroupDataSource();
      // The caller's callback is wrapped rather than passed on, so the cleanup runs before the
      // caller learns of success. The callback is dereferenced in every branch, so it must be
      // non-null.
      mDataSource.disbandGroup(target, extInfo, new DataCallback<Boolean>() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onData(Boolean data) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onData.(Ljava/lang/Boolean;)V", new Object[]{this, data});
          } else {
            //解散群成功后，删会话
            ConversationOperate.invalidGroupConversation(target, mIdentifier, mType);
            // Linked-group cleanup runs only when extInfo has a non-null linkgroup entry, which is
            // parsed as a JSON array of group id strings.
            if (extInfo != null && extInfo.get("linkgroup") != null) {
              // The anonymous TypeReference subclass carries the List<String> element type to
              // fastjson at runtime; for example, a linkgroup value of ["a","b"] yields the ids a
              // and b.
              List<String> linkGroupIds = JSON.parseObject(extInfo.get("linkgroup"), new TypeReference<List<String>>() {
                public static transient volatile IpChange $ipChange;
              });
              List<Target> targets = new ArrayList<Target>();
              // A null or empty parse result leaves targets empty, and
              // invalidGroupConversationBatch then returns without deleting anything.
              if (linkGroupIds != null && !linkGroupIds.isEmpty()) {
                for (String strId : linkGroupIds) {
                  // Each linked id becomes a Target with the same fixed first argument, so
                  // ["a","b"] produces two targets and one batch delete covering two
                  // conversations.
                  targets.add(Target.obtain("-1", strId));
                }
              }
              //解散关联群成功后，批量删会话
              ConversationOperate.invalidGroupConversationBatch(targets, mIdentifier, mType);
            }
            // Both deletions above are only started, not awaited, so the caller may see success
            // before the conversations are gone.
            callback.onData(data);
          }
        }

        // Completion is forwarded unchanged and triggers no cleanup.
        @Override
        public void onComplete() {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
          } else {
            callback.onComplete();
          }
        }

        // Errors are forwarded unchanged; a failed disband deletes no conversations, because
        // cleanup lives only in onData.
        @Override
        public void onError(String errorCode, String errorMsg, Object data) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
          } else {
            callback.onError(errorCode, errorMsg, data);
          }
        }
      });
    }
  }

  @Override
  public void listGroupAllMembersWithTarget(Target target,
                                                   FetchStrategy fetchStrategy,
                                                   Map<String, String> extInfo,
                                                   DataCallback<Result<List<GroupMember>>> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("listGroupAllMembersWithTarget.(Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/service/inter/FetchStrategy;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, target, fetchStrategy, extInfo, callback});
    } else {
      getGroupDataSource();
      // null fills the data source's extra argument that sits before the callback.
      mDataSource.listGroupAllMembersWithGroupId(target, fetchStrategy, extInfo, null, callback);
    }

  }

  @Override
  public void listGroupMembersWithTargets(Target groupTarget,
                                                 List<Target> memberTargets,
                                                 FetchStrategy fetchStrategy,
                                                 DataCallback<Result<List<GroupMember>>> callback) {

    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("listGroupMembersWithTargets.(Lcom/taobao/message/service/inter/Target;Ljava/util/List;Lcom/taobao/message/service/inter/FetchStrategy;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, groupTarget, memberTargets, fetchStrategy, callback});
    } else {
      getGroupDataSource();
      // Member targets are handed over as member ids, with null for the data source's extra
      // argument.
      mDataSource.listGroupMembersWithMemberIds(groupTarget, memberTargets, fetchStrategy, null, callback);
    }
  }

  /**
   * Same as the four-argument overload, but the scheduler is also passed through to the data
   * source.
   */
  @Override
  public void listGroupMembersWithTargets(Target groupTarget, List<Target> memberTargets, FetchStrategy fetchStrategy, DataCallback<Result<List<GroupMember>>> callback, Scheduler scheduler) {

    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("listGroupMembersWithTargets.(Lcom/taobao/message/service/inter/Target;Ljava/util/List;Lcom/taobao/message/service/inter/FetchStrategy;Lcom/taobao/message/service/inter/tool/callback/DataCallback;Lcom/taobao/message/kit/core/Scheduler;)V", new Object[]{this, groupTarget, memberTargets, fetchStrategy, callback, scheduler});
    } else {
      getGroupDataSource();
      mDataSource.listGroupMembersWithMemberIds(groupTarget, memberTargets, fetchStrategy, null, callback, scheduler);
    }
  }

  /**
   * The map pairs each group target with the member targets to fetch; it is handed to the data
   * source unchanged.
   */
  @Override
  public void listGroupMembersWithTargetsMap(
      Map<Target, List<Target>> groupMembersWithTargetsMap,
      DataCallback<Result<List<GroupMember>>> callback) {

    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("listGroupMembersWithTargetsMap.(Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, groupMembersWithTargetsMap, callback});
    } else {
      getGroupDataSource();
      mDataSource.listGroupMembersWithTargetsMap(groupMembersWithTargetsMap, callback);
    }
  }

  @Override
  public void listGroupMembersByCondition(Condition condition, DataCallback<List<GroupMember>> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("listGroupMembersByCondition.(Lcom/taobao/message/service/inter/tool/condition/Condition;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, condition, callback});
    } else {
      getGroupDataSource();
      mDataSource.listGroupMembersByCondition(condition, callback);
    }
  }

  /**
   * The per-target Boolean map comes from the data source unchanged; this class adds no cleanup
   * for invitations.
   */
  @Override
  public void inviteTargets(List<Target> targets,
                                   Target groupTarget,
                                   Map<String, String> extInfo,
                                   DataCallback<Map<String, Boolean>> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("inviteTargets.(Ljava/util/List;Lcom/taobao/message/service/inter/Target;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, targets, groupTarget, extInfo, callback});
    } else {
      getGroupDataSource();
      mDataSource.inviteGroupMembers(targets, groupTarget, extInfo, callback);
    }
  }

  @Override
  public void joinGroup(Target groupTarget, Target referTarget,
                               Map<String, String> extInfo, DataCallback<Boolean> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("joinGroup.(Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/service/inter/Target;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, groupTarget, referTarget, extInfo, callback});
    } else {
      getGroupDataSource();
      mDataSource.joinGroup(groupTarget, referTarget, extInfo, callback);
    }

  }

  /**
   * Removing members does not delete any conversation here; only disband and exit do.
   */
  @Override
  public void deleteGroupMembers(Target groupTarget,
                                        List<Target> memberTargets,
                                        DataCallback<Boolean> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("deleteGroupMembers.(Lcom/taobao/message/service/inter/Target;Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, groupTarget, memberTargets, callback});
    } else {
      getGroupDataSource();
      mDataSource.deleteGroupMembers(groupTarget, memberTargets, callback);
    }
  }

  @Override
  public void exitFromGroup(final Target groupTarget, final DataCallback<Boolean> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("exitFromGroup.(Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, groupTarget, callback});
    } else {
      getGroupDataSource();
      mDataSource.exitFromGroup(groupTarget, new DataCallback<Boolean>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onData(Boolean data) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onData.(Ljava/lang/Boolean;)V", new Object[]{this, data});
          } else {
            //退群成功后，删会话
            ConversationOperate.invalidGroupConversation(groupTarget, mIdentifier, mType);
            // The conversation delete is asynchronous, so the result is forwarded without waiting
            // for it.
            callback.onData(data);
          }
        }

        // Completion and errors go to the caller unchanged, and a failed exit leaves the
        // conversation in place.
        @Override
        public void onComplete() {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
          } else {
            callback.onComplete();
          }
        }

        @Override
        public void onError(String errorCode, String errorMsg, Object data) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
          } else {
            callback.onError(errorCode, errorMsg, data);
          }
        }
      });
    }
  }

  @Override
  public void updateGroupMember(Target groupTarget,
                                       Target memberTarget,
                                       Map<String, String> extInfo,
                                       DataCallback<GroupMember> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("updateGroupMember.(Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/service/inter/Target;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, groupTarget, memberTarget, extInfo, callback});
    } else {
      getGroupDataSource();
      mDataSource.updateGroupMember(groupTarget, memberTarget, extInfo, callback);
    }
  }

  @Override
  public void blackGroupMember(Target groupTarget,
                                      List<Target> blackType,
                                      boolean isClearMsg,
                                      DataCallback<Map<String, Boolean>> callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // isClearMsg is boxed here because the dispatch argument array holds only objects.
      ipChange.ipc$dispatch("blackGroupMember.(Lcom/taobao/message/service/inter/Target;Ljava/util/List;ZLcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, groupTarget, blackType, new Boolean(isClearMsg), callback});
    } else {
      getGroupDataSource();
      mDataSource.blackGroupMember(groupTarget, blackType, isClearMsg, callback);
    }
  }

  @Override
  public void addEventListener(EventListener eventListener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("addEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
    } else {
      getGroupDataSource();
      mDataSource.addEventListener(eventListener);
    }
  }

  @Override
  public void removeEventListener(EventListener eventListener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("removeEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
    } else {
      getGroupDataSource();
      mDataSource.removeEventListener(eventListener);
    }
  }

  /**
   * Events go straight to the data source; this class keeps no listener list of its own.
   */
  @Override
  public void postEvent(Event event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("postEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
    } else {
      getGroupDataSource();
      mDataSource.postEvent(event);
    }
  }

  @Override
  public String getIdentifier() {
    IpChange ipChange = $ipChange;
    // Returns the construction-time identifier, the same value used for data source and
    // conversation service lookups, unless $ipChange is set.
    return ipChange != null ? (String)ipChange.ipc$dispatch("getIdentifier.()Ljava/lang/String;", new Object[]{this}) : mIdentifier;
  }

  @Override
  public String getType() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this}) : mType;
  }
}
