package com.taobao.message.service.rx.service;

import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.service.rx.DataEmitterV2;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import io.reactivex.Observable;
import java.util.List;

/**
 * The reactive form of a message SDK service (its implementation: RxGroupMemberServiceImpl): each call answers
 * with an Observable of the result.
 */
public interface RxGroupMemberService {
    Observable<List<GroupMember>> listGroupMemberWithGroupRole(Target target, String groupRole);
}
