package com.taobao.message.service.rx.impl;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.DataEmitter;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.message.service.rx.service.RxGroupService;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.util.List;

public class RxGroupServiceImpl implements RxGroupService {


    private GroupService mService;

    /**
     * The service may be null; then the listener methods do nothing and the getters return null.
     */
    public RxGroupServiceImpl(GroupService service){
        this.mService = service;
    }

    @Override
    public Observable<Result<List<Group>>> listGroupWithTargets(final List<Target> groupIds, final FetchStrategy fetchStrategy) {
        // The service call sits inside subscribe, so it runs only when subscribe is invoked, not
        // when this method returns. The emitter is wrapped in DataEmitterV2 and passed to the
        // service as its callback.
        return PureObservable.create(new ObservableOnSubscribe<Result<List<Group>>>() {
            @Override
            public void subscribe(final ObservableEmitter<Result<List<Group>>> emitter) throws Exception {
                mService.listGroupWithTargets(groupIds, fetchStrategy, new DataEmitter<Result<List<Group>>>(emitter));
            }
        });
    }

    @Override
    public Observable<List<GroupMember>> listGroupMembersByCondition(final Condition condition) {
        return PureObservable.create(new ObservableOnSubscribe<List<GroupMember>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<GroupMember>> emitter) throws Exception {
                mService.listGroupMembersByCondition(condition, new DataEmitter<List<GroupMember>>(emitter));
            }
        });
    }

    @Override
    public void addEventListener(EventListener listener) {
        // A null service makes registration a silent no-op rather than a failure.
        if(mService!=null) {
            mService.addEventListener(listener);

        }
    }

    @Override
    public void removeEventListener(EventListener listener) {
        if(mService!=null) {
            mService.removeEventListener(listener);
        }
    }

    @Override
    public String getIdentifier() {
        if(mService!=null) {
            return mService.getIdentifier();
        }
        // Null here means no service was supplied.
        return null;
    }

    @Override
    public String getType() {
        if(mService!=null) {
            return mService.getType();
        }
        return null;
    }
}
