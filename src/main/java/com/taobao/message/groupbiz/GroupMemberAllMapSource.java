/*
 * Subscribe body for RxService.listGroupMembersWithTargetsAllMap. Each subscription creates an
 * empty HashMap and then calls the group-member facade. It passes the query map of group targets
 * to member targets, plus a GroupMemberAllMapCallback that fills the map and signals the emitter.
 * As a result, callers receive members grouped by group Target.
 */
package com.taobao.message.groupbiz;

import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * listGroupMembersWithTargetsAllMap  RX class
 */
public final class GroupMemberAllMapSource implements ObservableOnSubscribe<Map<Target, List<GroupMember>>> {

    private final IGroupMemberServiceFacade groupMemberServiceFacade;
    /**
     * Raw Map handed straight to the facade; RxService supplies a Map from each group Target to
     * the member Targets wanted.
     */
    private final Map queryMap;
    /**
     * Package-private so GroupMemberAllMapCallback can merge batches into it. It is renewed on
     * each subscription.
     */
    Map<Target, List<GroupMember>> groupMemberMap;

    public GroupMemberAllMapSource(IGroupMemberServiceFacade groupMemberServiceFacade,
                                   Map queryMap) {
        this.groupMemberServiceFacade = groupMemberServiceFacade;
        this.queryMap = queryMap;
        groupMemberMap = new HashMap<>();
    }

    @Override
    public void subscribe(ObservableEmitter<Map<Target, List<GroupMember>>> e) {
        groupMemberMap = new HashMap<>();
        groupMemberServiceFacade.listGroupMembersWithTargetsMap(queryMap, new GroupMemberAllMapCallback(this, e));
    }
}
