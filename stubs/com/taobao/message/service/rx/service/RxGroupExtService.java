// Stand-in for com.taobao.message.service.rx.service.RxGroupExtService: the message SDK's Rx form of a service of one account on one channel, with the calls that RxGroupExtServiceImpl makes
package com.taobao.message.service.rx.service;

import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import io.reactivex.Observable;
import java.util.Map;

/**
 * The reactive form of a message SDK service (its implementation: RxGroupExtServiceImpl): each call answers
 * with an Observable of the result.
 */
public interface RxGroupExtService {
    Observable<Boolean> modifyGroupMemberNickName(Target target, String nickName);

    Observable<Boolean> modifyGroupMemberRole(Target target, int role);

    Observable<Boolean> acceptInvite(Target user, Target target, Map<String, String> ext);

    Observable<Boolean> rejectInvite(Target user, Target target, Map<String, String> ext);

    Observable<Boolean> acceptJoin(Target user, Target target, Map<String, String> ext);

    Observable<Boolean> rejectJoin(Target user, Target target, Map<String, String> ext);

    void addEventListener(EventListener listener);

    void removeEventListener(EventListener listener);

    void postEvent(Event event);

    String getIdentifier();

    String getType();
}
