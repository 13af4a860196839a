/*
 * Turns the group-member facade's callback query, which finds the members holding a given group
 * role, into an RxJava Observable of the member list. The facade receives the target and role
 * unchanged, plus a DataEmitterV2 wrapping the Observable's emitter. Data, completion and errors
 * then flow from the facade callback to subscribers.
 */
package com.taobao.message.service.rx.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.service.rx.DataEmitterV2;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.message.service.rx.service.RxGroupMemberService;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import io.reactivex.Observable;

import java.util.List;

public class RxGroupMemberServiceImpl implements RxGroupMemberService {

    public static transient volatile IpChange $ipChange;

    private IGroupMemberServiceFacade mService;

    public RxGroupMemberServiceImpl(IGroupMemberServiceFacade service) {
        this.mService = service;
    }

    @Override
    public Observable<List<GroupMember>> listGroupMemberWithGroupRole(Target target, String groupRole) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Observable<List<GroupMember>>) ipChange.ipc$dispatch("listGroupMemberWithGroupRole.(Lcom/taobao/messagesdkwrapper/messagesdk/model/Target;Ljava/lang/String;)Lio/reactivex/y;",new Object[] { this , target, groupRole }));
        }
        // As in the outer method, the lambda checks $ipChange first, which lets the hook replace
        // the facade call itself. Otherwise each run of this lambda starts one facade query with a
        // fresh DataEmitterV2.
        return PureObservable.create(emitter -> {
            IpChange lambdaIpChange = $ipChange;
            if (lambdaIpChange != null && lambdaIpChange instanceof IpChange) {
                lambdaIpChange.ipc$dispatch("lambda$listGroupMemberWithGroupRole$3.(Lcom/taobao/message/service/rx/impl/RxGroupMemberServiceImpl;Lcom/taobao/messagesdkwrapper/messagesdk/model/Target;Ljava/lang/String;Lio/reactivex/aa;)V", new Object[] { RxGroupMemberServiceImpl.this, target, groupRole, emitter });
                return;
            }
            mService.listGroupMemberWithGroupRole(target, groupRole, new DataEmitterV2<>(emitter));
        });
    }

}
