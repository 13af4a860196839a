/*
 * Serves group and group-member data for one identifier and type pair by handing nearly every
 * request to a dedicated node object, each built in the constructor with a reference to this
 * instance. Query, mutation and push-receive calls pass their arguments and callback straight
 * through to the matching node. Only the condition-based member query is handled here: it runs a
 * store query on a background thread. Registered event listeners are notified synchronously by
 * postEvent, and the identifier and type select which GroupMemberStore the global container
 * returns.
 */
package com.taobao.message.datasdk.group.datasource.impl;

import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.group.datasource.adapter.IGroupMemberReceived;
import com.taobao.message.datasdk.group.datasource.adapter.IGroupReceived;
import com.taobao.message.datasdk.group.datasource.convert.GroupMemberPOConvert;
import com.taobao.message.datasdk.group.datasource.impl.node.BlackGroupMember;
import com.taobao.message.datasdk.group.datasource.impl.node.CreateGroup;
import com.taobao.message.datasdk.group.datasource.impl.node.DeleteGroupMembers;
import com.taobao.message.datasdk.group.datasource.impl.node.DisbandGroup;
import com.taobao.message.datasdk.group.datasource.impl.node.ExitFromGroup;
import com.taobao.message.datasdk.group.datasource.impl.node.InviteGroupMembers;
import com.taobao.message.datasdk.group.datasource.impl.node.JoinGroup;
import com.taobao.message.datasdk.group.datasource.impl.node.ListAllGroup;
import com.taobao.message.datasdk.group.datasource.impl.node.ListGroupAllMembersWithGroupId;
import com.taobao.message.datasdk.group.datasource.impl.node.ListGroupMembersWithMemberIds;
import com.taobao.message.datasdk.group.datasource.impl.node.ListGroupMembersWithTargetsMap;
import com.taobao.message.datasdk.group.datasource.impl.node.ListGroupWithGroupIds;
import com.taobao.message.datasdk.group.datasource.impl.node.OnGroupMemberReceive;
import com.taobao.message.datasdk.group.datasource.impl.node.OnGroupReceive;
import com.taobao.message.datasdk.group.datasource.impl.node.UpdateGroup;
import com.taobao.message.datasdk.group.datasource.impl.node.UpdateGroupMember;
import com.taobao.message.datasdk.group.datasource.store.GroupMemberStore;
import com.taobao.message.datasdk.orm.model.GroupMemberPO;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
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

/**
 * Acts as the public data source and also as the receiver for group and group-member pushes, so
 * pushed data enters through the same object that serves queries.
 */
public class GroupDataSourceImpl implements IGroupDataSource, IGroupMemberReceived, IGroupReceived{
    /**
     * Fixed at construction. Together with mType it is the lookup key for the GroupMemberStore in
     * listGroupMembersByCondition, and both are exposed through the getters.
     */
    private String mIdentifier;
    private String mType;
    /**
     * Listeners in registration order. Duplicates are kept, so a listener added twice is notified
     * twice per event, and a single remove drops only its first occurrence.
     */
    private List<EventListener> eventListeners;
    private ListAllGroup listAllGroup;
    private ListGroupWithGroupIds listGroupWithGroupIds;
    private CreateGroup createGroup;
    private UpdateGroup updateGroup;
    private DisbandGroup disbandGroup;
    private ListGroupAllMembersWithGroupId listGroupAllMembersWithGroupId;
    private ListGroupMembersWithMemberIds listGroupMembersWithMemberIds;
    private ListGroupMembersWithTargetsMap listGroupMembersWithTargetsMap;
    private InviteGroupMembers inviteGroupMembers;
    private JoinGroup joinGroup;
    private DeleteGroupMembers deleteGroupMembers;
    private ExitFromGroup exitFromGroup;
    private UpdateGroupMember updateGroupMember;
    private BlackGroupMember blackGroupMember;
    private OnGroupReceive onGroupReceive;
    private OnGroupMemberReceive onGroupMemberReceive;
    /**
     * The listener list is created before any node, so it already exists when each node receives
     * this instance. Each node is created once here and reused for every call of its operation.
     */
    public GroupDataSourceImpl(String identifier, String type){
        this.mIdentifier = identifier;
        this.mType = type;
        eventListeners = new ArrayList<>();
        listAllGroup = new ListAllGroup(this);
        listGroupWithGroupIds = new ListGroupWithGroupIds(this);
        createGroup = new CreateGroup(this);
        updateGroup = new UpdateGroup(this);
        disbandGroup = new DisbandGroup(this);
        listGroupAllMembersWithGroupId = new ListGroupAllMembersWithGroupId(this);
        listGroupMembersWithMemberIds = new ListGroupMembersWithMemberIds(this);
        listGroupMembersWithTargetsMap = new ListGroupMembersWithTargetsMap(this);
        inviteGroupMembers = new InviteGroupMembers(this);
        joinGroup = new JoinGroup(this);
        deleteGroupMembers = new DeleteGroupMembers(this);
        exitFromGroup = new ExitFromGroup(this);
        updateGroupMember = new UpdateGroupMember(this);
        blackGroupMember = new BlackGroupMember(this);
        onGroupReceive = new OnGroupReceive(this);
        onGroupMemberReceive = new OnGroupMemberReceive(this);

    }
    @Override
    public void listAllGroup(FetchStrategy fetchStrategy, DataCallback<Result<List<Group>>> dataCallback) {
        listAllGroup.listAllGroup(fetchStrategy, dataCallback);
    }

    @Override
    public void listGroupWithGroupIds(List<Target> groupTargets, FetchStrategy fetchStrategy, Condition condition, DataCallback<Result<List<Group>>> dataCallback) {
        listGroupWithGroupIds.listGroupWithGroupIds(groupTargets, fetchStrategy, condition, dataCallback);
    }

    @Override
    public void createGroup(GroupCreateInfo groupCreateInfo, DataCallback<Group> dataCallback) {
        createGroup.createGroup(groupCreateInfo, dataCallback);
    }

    @Override
    public void updateGroup(Target groupTarget, Map<String, String> extension, DataCallback<Group> dataCallback) {
        updateGroup.updateGroup(groupTarget, extension, dataCallback);
    }

    @Override
    public void disbandGroup(Target target, Map<String, String> extension, DataCallback<Boolean> dataCallback) {
        disbandGroup.disbandGroup(target, extension, dataCallback);
    }

    @Override
    public void listGroupAllMembersWithGroupId(Target groupTarget, FetchStrategy fetchStrategy, Map<String, String> extension, Condition condition, DataCallback<Result<List<GroupMember>>> dataCallback) {
        listGroupAllMembersWithGroupId.listGroupAllMembersWithGroupId(groupTarget, fetchStrategy, extension, condition, dataCallback);
    }

    @Override
    public void listGroupMembersWithMemberIds(Target groupTarget, List<Target> memberTargets, FetchStrategy fetchStrategy, Condition condition, DataCallback<Result<List<GroupMember>>> dataCallback) {
        // Forwards to the same node as the scheduler overload, passing null for the scheduler. How
        // a null scheduler is treated is decided inside the node.
        listGroupMembersWithMemberIds.listGroupMembersWithMemberIds(groupTarget,memberTargets,fetchStrategy,condition,dataCallback,null);
    }

    @Override
    public void listGroupMembersWithMemberIds(Target groupTarget, List<Target> memberTargets, FetchStrategy fetchStrategy, Condition condition, DataCallback<Result<List<GroupMember>>> dataCallback, Scheduler scheduler) {
        listGroupMembersWithMemberIds.listGroupMembersWithMemberIds(groupTarget,memberTargets,fetchStrategy,condition,dataCallback, scheduler);
    }

    /**
     * Each key of targetsMap is a group target mapped to the member targets to look up in that
     * group. The whole map goes to the node unchanged.
     */
    @Override
    public void listGroupMembersWithTargetsMap(Map<Target,List<Target>> targetsMap, DataCallback<Result<List<GroupMember>>> dataCallback) {
        listGroupMembersWithTargetsMap.listGroupMembersWithTargetsMap(targetsMap, dataCallback);
    }

    @Override
    public void listGroupMembersByCondition(final Condition condition, final DataCallback<List<GroupMember>> callback) {
        // A null condition is rejected before any thread switch. The error reaches the callback on
        // the caller's thread with an empty code, and onComplete is not called. With a null
        // callback the call simply returns.
        if(condition == null){
            if(callback != null){
                callback.onError("","param condition empty",null);
            }
            return;
        }
        // The store query runs on a Coordinator background thread, so onData and onComplete arrive
        // on that thread rather than the caller's.
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                // The store is fetched from the global container on every call, keyed by this
                // instance's identifier and type. At most 1000 rows are requested, so a condition
                // matching 1500 members delivers only 1000 of them.
                List<GroupMemberPO> poList = GlobalContainer.getInstance().get(GroupMemberStore.class, mIdentifier, mType).queryByCondition(condition,1000);
                // With a null callback the query still runs, but its result is dropped.
                if(callback != null){
                    // The persisted rows are converted to GroupMember models. onData is then
                    // followed by onComplete exactly once.
                    callback.onData(GroupMemberPOConvert.pOListToModelList(poList));
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * The callback's map carries a Boolean per key, as produced by the invite node.
     */
    @Override
    public void inviteGroupMembers(List<Target> memberTargets, Target inviteTarget, Map<String, String> extension, final DataCallback<Map<String, Boolean>> dataCallback) {
        inviteGroupMembers.inviteGroupMembers(memberTargets, inviteTarget, extension, dataCallback);
    }

    @Override
    public void joinGroup(Target target, Target groupTarget, Map<String, String> extension, DataCallback<Boolean> dataCallback) {
        joinGroup.joinGroup(target, groupTarget, extension, dataCallback);
    }

    @Override
    public void deleteGroupMembers(Target groupTarget, List<Target> memberTargets, final DataCallback<Boolean> dataCallback) {
        deleteGroupMembers.deleteGroupMembers(groupTarget, memberTargets, dataCallback);
    }

    @Override
    public void exitFromGroup(Target groupTarget, DataCallback<Boolean> dataCallback) {
        exitFromGroup.exitFromGroup(groupTarget, dataCallback);
    }

    @Override
    public void updateGroupMember(Target target, Target memberTarget, Map<String, String> extension, DataCallback<GroupMember> dataCallback) {
        updateGroupMember.updateGroupMember(target, memberTarget, extension, dataCallback);
    }

    /**
     * The isBlack flag is passed through as is. The same node handles both setting and clearing
     * the state for the listed member targets.
     */
    @Override
    public void blackGroupMember(Target groupTarget, List<Target> targets, boolean isBlack, DataCallback<Map<String,Boolean>> dataCallback) {
        blackGroupMember.blackGroupMember(groupTarget, targets, isBlack, dataCallback);

    }

    /**
     * Entry point for pushed member changes. The list and bizBody go to the member-receive node,
     * which reports through dataCallback.
     */
    @Override
    public void onGroupMemberPushReceive(List<GroupMember> list, Map<String, Object> bizBody, DataCallback<Boolean> dataCallback) {
        onGroupMemberReceive.onGroupMemberPushReceive(list,bizBody, dataCallback);
    }

    /**
     * Entry point for pushed group changes, handled by the group-receive node in the same way as
     * member pushes.
     */
    @Override
    public void onGroupPushReceive(List<Group> list, Map<String, Object> bizBody, DataCallback<Boolean> dataCallback) {
        onGroupReceive.onGroupPushReceive(list, bizBody, dataCallback);
    }

    @Override
    public void addEventListener(EventListener listener) {
        // No duplicate or null check is made here, so the same listener can be registered more
        // than once.
        eventListeners.add(listener);
    }

    @Override
    public void removeEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    /**
     * Delivery is synchronous on the caller's thread in registration order. Every listener
     * receives the same Event object, and postEvent returns only after all of them have run.
     */
    @Override
    public void postEvent(Event event) {
        for(EventListener eventListener : eventListeners){
            eventListener.onEvent(event);
        }
    }

    /**
     * This returns the value given to the constructor, which is also the first half of the
     * GroupMemberStore lookup key.
     */
    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * This returns the value given to the constructor, which is the second half of the store
     * lookup key.
     */
    @Override
    public String getType() {
        return mType;
    }
}
