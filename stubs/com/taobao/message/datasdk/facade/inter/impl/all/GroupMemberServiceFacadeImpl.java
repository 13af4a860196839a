// Stand-in for com.taobao.message.datasdk.facade.inter.impl.all.GroupMemberServiceFacadeImpl, a class that the first commit uses and holds in no file of its package, written from its callers: An account's group member lookups on one channel, over that channel's data SDK group service and group member store.
package com.taobao.message.datasdk.facade.inter.impl.all;

import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.datasdk.group.datasource.convert.GroupMemberPOConvert;
import com.taobao.message.datasdk.group.datasource.store.GroupMemberStore;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.model.condition.Condition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An account's group member lookups on one channel, over that channel's data SDK group service
 * and group member store.
 */
public class GroupMemberServiceFacadeImpl implements IGroupMemberServiceFacade {

    private final String identifier;
    private final String type;

    public GroupMemberServiceFacadeImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    private static com.taobao.message.service.inter.tool.callback.DataCallback<Result<List<com.taobao.message.service.inter.group.model.GroupMember>>> members(
            final DataCallback<List<GroupMember>> callback) {
        return new com.taobao.message.service.inter.tool.callback.DataCallback<Result<List<com.taobao.message.service.inter.group.model.GroupMember>>>() {
            @Override
            public void onData(Result<List<com.taobao.message.service.inter.group.model.GroupMember>> data) {
                callback.onData(FacadeConverter.toFacadeMembers(data == null ? null : data.getData()));
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                callback.onError(code, msg, extra);
            }
        };
    }

    /** The members found are handed on under the group each belongs to. */
    @Override
    public void listGroupMembersWithTargetsMap(Map<Target, List<Target>> queryMap, final DataCallback<Map<Target, List<GroupMember>>> callback) {
        GroupService service = GroupServiceFacadeImpl.groupService(identifier, type, callback);
        if (service == null) {
            return;
        }
        Map<com.taobao.message.service.inter.Target, List<com.taobao.message.service.inter.Target>> targetsMap = new HashMap<>();
        for (Map.Entry<Target, List<Target>> entry : queryMap.entrySet()) {
            targetsMap.put(FacadeConverter.fromFacade(entry.getKey()), FacadeConverter.fromFacade(entry.getValue()));
        }
        service.listGroupMembersWithTargetsMap(targetsMap, new com.taobao.message.service.inter.tool.callback.DataCallback<Result<List<com.taobao.message.service.inter.group.model.GroupMember>>>() {
            private final Map<Target, List<GroupMember>> byGroup = new HashMap<>();

            @Override
            public void onData(Result<List<com.taobao.message.service.inter.group.model.GroupMember>> data) {
                if (data == null || data.getData() == null) {
                    return;
                }
                for (com.taobao.message.service.inter.group.model.GroupMember member : data.getData()) {
                    Target group = FacadeConverter.toFacade(member.getGroup());
                    List<GroupMember> list = byGroup.get(group);
                    if (list == null) {
                        list = new ArrayList<>();
                        byGroup.put(group, list);
                    }
                    list.add(FacadeConverter.toFacade(member));
                }
            }

            @Override
            public void onComplete() {
                callback.onData(byGroup);
                callback.onComplete();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                callback.onError(code, msg, extra);
            }
        });
    }

    @Override
    public void listGroupMembersWithMemberIds(Target groupTarget, List<Target> memberTargets, FetchStrategy strategy, DataCallback<List<GroupMember>> callback) {
        GroupService service = GroupServiceFacadeImpl.groupService(identifier, type, callback);
        if (service != null) {
            service.listGroupMembersWithTargets(FacadeConverter.fromFacade(groupTarget), FacadeConverter.fromFacade(memberTargets),
                    FacadeConverter.fromFacade(strategy), members(callback));
        }
    }

    /** The condition of the facade matches every member (it carries no terms). */
    @Override
    public void listGroupAllMembersWithGroupId(Target groupTarget, FetchStrategy strategy, Condition condition, DataCallback<List<GroupMember>> callback) {
        GroupService service = GroupServiceFacadeImpl.groupService(identifier, type, callback);
        if (service != null) {
            service.listGroupAllMembersWithTarget(FacadeConverter.fromFacade(groupTarget), FacadeConverter.fromFacade(strategy), null, members(callback));
        }
    }

    @Override
    public void listGroupMemberWithGroupRole(Target groupTarget, final String groupRole, final DataCallback<List<GroupMember>> callback) {
        listGroupAllMembersWithGroupId(groupTarget, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, new DataCallback<List<GroupMember>>() {
            @Override
            public void onData(List<GroupMember> members) {
                List<GroupMember> holding = new ArrayList<>();
                for (GroupMember member : members) {
                    if (groupRole != null && groupRole.equals(member.getGroupRole())) {
                        holding.add(member);
                    }
                }
                callback.onData(holding);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                callback.onError(code, msg, extra);
            }
        });
    }

    /** Each member is stored under the group its ext names ("groupId"). */
    @Override
    public void saveGroupMembersToLocal(List<GroupMember> members) {
        GroupMemberStore store = GlobalContainer.getInstance().get(GroupMemberStore.class, identifier, type);
        if (store == null || members == null) {
            return;
        }
        List<com.taobao.message.service.inter.group.model.GroupMember> models = new ArrayList<>();
        for (GroupMember member : members) {
            Object groupId = member.getExtInfo() == null ? null : member.getExtInfo().get("groupId");
            models.add(FacadeConverter.fromFacade(member, groupId == null ? null : Target.obtain("-1", String.valueOf(groupId))));
        }
        store.insertOrReplaceBatch(GroupMemberPOConvert.modelListToPOList(models));
    }

    /** Through the channel's group service, which takes the user before the group (JoinGroup). */
    @Override
    public void joinGroup(Target userTarget, Target groupTarget, Map<String, String> extInfo, final DataCallback<Boolean> callback) {
        GroupService service = GroupServiceFacadeImpl.groupService(identifier, type, callback);
        if (service == null) {
            return;
        }
        service.joinGroup(FacadeConverter.fromFacade(userTarget), FacadeConverter.fromFacade(groupTarget), extInfo,
                new com.taobao.message.service.inter.tool.callback.DataCallback<Boolean>() {
                    @Override
                    public void onData(Boolean joined) {
                        callback.onData(joined);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(String code, String msg, Object extra) {
                        callback.onError(code, msg, extra);
                    }
                });
    }

    @Override
    public void deleteGroupMembers(Target groupTarget, List<Target> memberTargets, final DataCallback<Boolean> callback) {
        GroupService service = GroupServiceFacadeImpl.groupService(identifier, type, callback);
        if (service == null) {
            return;
        }
        service.deleteGroupMembers(FacadeConverter.fromFacade(groupTarget), FacadeConverter.fromFacade(memberTargets),
                new com.taobao.message.service.inter.tool.callback.DataCallback<Boolean>() {
                    @Override
                    public void onData(Boolean deleted) {
                        callback.onData(deleted);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(String code, String msg, Object extra) {
                        callback.onError(code, msg, extra);
                    }
                });
    }
}
