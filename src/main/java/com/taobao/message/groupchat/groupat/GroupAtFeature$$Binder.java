/*
 * Gives GroupAtFeature its group-member service for a data source, and for the page-context
 * binding emits one empty InjectResult. Each method first checks the static $ipChange field; when
 * it is set, the call and its arguments go to ipc$dispatch with a signature string, and the body
 * below is skipped.
 */
package com.taobao.message.groupchat.groupat;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxGroupMemberService;

import io.reactivex.Observable;

public class GroupAtFeature$$Binder implements TargetBinder<GroupAtFeature> {

    public static transient volatile IpChange $ipChange;

    @Override
    public Observable<InjectResult> bind(final GroupAtFeature target, final Object pageContext) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable<InjectResult>) change.ipc$dispatch("bind.(Lcom/taobao/message/groupchat/groupat/GroupAtFeature;Ljava/lang/Object;)Lio/reactivex/y;",
                    new Object[]{this, target, pageContext});
        }

        // Nothing is injected per page context, so a single empty InjectResult is emitted and the
        // Observable completes.
        return Observable.just(new InjectResult());
    }


    @Override
    public void bind(GroupAtFeature target, String dataSource) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bind.(Lcom/taobao/message/groupchat/groupat/GroupAtFeature;Ljava/lang/String;)V",
                    new Object[]{this, target, dataSource});
            return;
        }
        // Looks the service up for the given data source under "im_cc" and writes it into the
        // target's public field, which GroupAtFeature checks for null before it requests group
        // members.
        target.mRxGroupMemberService = RxService.get(RxGroupMemberService.class, dataSource, "im_cc");
    }
}
