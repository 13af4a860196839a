/*
 * Subscribe body for RxService.listGroupMembersWithTargetsMap. It runs the same facade query as
 * GroupMemberAllMapSource but pairs it with GroupMemberMapCallback, so the result arrives as one
 * flattened member list.
 */
package com.taobao.message.groupbiz;

import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * listGroupMembersWithTargetsMap  RX class
 */
public final class GroupMemberMapSource implements ObservableOnSubscribe<List<GroupMember>> {

    private final IGroupMemberServiceFacade groupMemberServiceFacade;
    private final Map queryMap;
    /**
     * Package-private so GroupMemberMapCallback can append to it. It is replaced on each
     * subscription so results from an earlier run are not emitted again.
     */
    List<GroupMember> groupMemberList;

    public GroupMemberMapSource(IGroupMemberServiceFacade groupMemberServiceFacade,
                                Map queryMap) {
        this.groupMemberServiceFacade = groupMemberServiceFacade;
        this.queryMap = queryMap;
        groupMemberList = new ArrayList<>();
    }

    @Override
    public void subscribe(ObservableEmitter<List<GroupMember>> e) {
        groupMemberList = new ArrayList<>();
        groupMemberServiceFacade.listGroupMembersWithTargetsMap(queryMap, new GroupMemberMapCallback(this, e));
    }
}
