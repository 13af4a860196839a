/*
 * Feeds the group-member map query into an emitter of one flat list. Each non-null onData map has
 * all its value lists appended to the source's groupMemberList, which loses the group each member
 * came from. onComplete then emits the list and completes, while onError wraps the message in an
 * Exception.
 */
package com.taobao.message.groupbiz;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.Map;

/**
 * listGroupMembersWithTargetsMap  with DataCallback
 */
public class GroupMemberMapCallback implements DataCallback<Map<Target, List<GroupMember>>> {

    private final ObservableEmitter<? super List<GroupMember>> emitter;
    private final GroupMemberMapSource source;

    public GroupMemberMapCallback(GroupMemberMapSource source,
                                     final ObservableEmitter<? super List<GroupMember>> e) {
        this.source = source;
        emitter = e;
    }

    @Override
    public void onData(Map<Target, List<GroupMember>> data) {
        if (data == null) {
            emitter.onError(new Exception("data empty"));
        } else {
            // Map keys are ignored, so {g1:[a,b], g2:[c]} adds a, b and c to the list in the map's
            // iteration order. A member listed under two groups is added twice.
            for (List<GroupMember> groupMembers : data.values()) {
                source.groupMemberList.addAll(groupMembers);
            }
        }
    }

    @Override
    public void onComplete() {
        emitter.onNext(source.groupMemberList);
        emitter.onComplete();
    }

    @Override
    public void onError(String errorCode, String errorMsg, Object errorInfo) {
        emitter.onError(new Exception(errorMsg));
    }
}
