/*
 * Subscribe body for RxService.listGroupMembersWithTargets. It holds the group Target, the member
 * Targets to look up and the caller's FetchStrategy. On each subscription it renews its result
 * list and calls the facade's listGroupMembersWithMemberIds with a GroupMemberWithTargetsCallback.
 * That callback collects the returned members and completes the Observable.
 */
package com.taobao.message.groupbiz;

import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * listGroupMembersWithTargets  RX class
 */
public final class GroupMemberWithTargetsSource implements ObservableOnSubscribe<List<GroupMember>> {

    private final IGroupMemberServiceFacade groupMemberServiceFacade;
    private final Target groupTarget;
    private final List<Target> targets;
    /**
     * Passed through to the facade unchanged, whereas RelationSource and BizRelationSource fix
     * their own strategy.
     */
    private final FetchStrategy strategy;
    /**
     * Package-private so the callback can append to it. It is renewed on each subscription and
     * collects every onData batch until onComplete emits it.
     */
    List<GroupMember> groupMemberList;

    public GroupMemberWithTargetsSource(IGroupMemberServiceFacade groupMemberServiceFacade,
                                        Target groupTarget, List<Target> targets, FetchStrategy strategy) {
        this.groupMemberServiceFacade = groupMemberServiceFacade;
        this.groupTarget = groupTarget;
        this.targets = targets;
        this.strategy = strategy;
        groupMemberList = new ArrayList<>();
    }

    @Override
    public void subscribe(ObservableEmitter<List<GroupMember>> e) {
        groupMemberList = new ArrayList<>();
        // The callback holds this source rather than the list, so each batch goes into whichever
        // list the field holds when that batch arrives.
        groupMemberServiceFacade.listGroupMembersWithMemberIds(groupTarget, targets, strategy,
                new GroupMemberWithTargetsCallback(this, e));
    }

}
