/*
 * Turns the callback of the per-group member lookup into Rx signals for
 * GroupMemberWithTargetsSource. Non-null batches are appended to the source's groupMemberList, and
 * a null batch becomes an error. onComplete emits the whole list and then completes, and onError
 * passes on only the SDK's message.
 */
package com.taobao.message.groupbiz;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;

import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * listGroupMembersWithTargets  with DataCallback
 */
public class GroupMemberWithTargetsCallback implements DataCallback<List<GroupMember>> {

    private final ObservableEmitter<? super List<GroupMember>> emitter;
    private final GroupMemberWithTargetsSource source;

    public GroupMemberWithTargetsCallback(GroupMemberWithTargetsSource source,
                                          final ObservableEmitter<? super List<GroupMember>> e) {
        this.source = source;
        emitter = e;
    }

    @Override
    public void onData(List<GroupMember> data) {
        if (data == null) {
            emitter.onError(new Exception("data empty"));
        } else {
            source.groupMemberList.addAll(data);
        }
    }

    @Override
    public void onComplete() {
        // Emits the source's list itself, so the subscriber receives the same list object the
        // callback filled.
        emitter.onNext(source.groupMemberList);
        emitter.onComplete();
    }

    @Override
    public void onError(String errorCode, String errorMsg, Object errorInfo) {
        emitter.onError(new Exception(errorMsg));
    }
}
