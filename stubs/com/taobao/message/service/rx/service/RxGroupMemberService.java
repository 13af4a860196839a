// Stand-in for com.taobao.message.service.rx.service.RxGroupMemberService: the message SDK's Rx form of a group's member service (one account, one channel)
package com.taobao.message.service.rx.service;

import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.List;

import io.reactivex.Observable;

public interface RxGroupMemberService {

    /** The members of the group that hold this role ("2": the owner). */
    Observable<List<GroupMember>> listGroupMemberWithGroupRole(Target group, String groupRole);
}
