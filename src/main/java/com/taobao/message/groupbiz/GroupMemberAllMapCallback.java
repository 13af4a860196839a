/*
 * Bridges the group-member map query's callback to an RxJava emitter while keeping the per-group
 * structure. Every non-null onData map is merged into the source's groupMemberMap. onComplete
 * emits that map and completes, and onError wraps the SDK's message in an Exception.
 */
package com.taobao.message.groupbiz;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.Map;

/**
 * listGroupMembersWithTargetsAllMap  with DataCallback
 */
public class GroupMemberAllMapCallback implements DataCallback<Map<Target, List<GroupMember>>> {

    private final ObservableEmitter<? super Map<Target, List<GroupMember>>> emitter;
    private final GroupMemberAllMapSource source;

    public GroupMemberAllMapCallback(GroupMemberAllMapSource source,
                                     final ObservableEmitter<? super Map<Target, List<GroupMember>>> e) {
        this.source = source;
        emitter = e;
    }

    @Override
    public void onData(Map<Target, List<GroupMember>> data) {
        if (data == null) {
            emitter.onError(new Exception("data empty"));
        } else {
            // putAll replaces rather than merges: if two batches carry the same Target key, the
            // later batch's member list wins. For example, {g1:[a]} followed by {g1:[b]} leaves
            // {g1:[b]}.
            source.groupMemberMap.putAll(data);
        }
    }

    @Override
    public void onComplete() {
        emitter.onNext(source.groupMemberMap);
        emitter.onComplete();
    }

    @Override
    public void onError(String errorCode, String errorMsg, Object errorInfo) {
        emitter.onError(new Exception(errorMsg));
    }
}
