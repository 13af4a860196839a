package com.taobao.message.service.rx.impl;

import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.service.rx.DataEmitterV2;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.message.service.rx.service.RxGroupService;
import com.taobao.messagesdkwrapper.messagesdk.group.GroupService;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.util.List;

public class RxGroupServiceImpl implements RxGroupService {


    private IGroupServiceFacade mService;

    /**
     * The facade may be null; then the listener methods do nothing and the getters return null.
     */
    public RxGroupServiceImpl(IGroupServiceFacade service){
        this.mService = service;
    }

    @Override
    public Observable<List<Group>> listGroupWithTargets(final List<Target> groupIds, final FetchStrategy fetchStrategy) {
        // The facade call sits inside subscribe, so it runs only when subscribe is invoked, not
        // when this method returns. The emitter is wrapped in DataEmitterV2 and passed to the
        // facade as its callback.
        return PureObservable.create(new ObservableOnSubscribe<List<Group>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Group>> emitter) throws Exception {
                mService.listGroupWithGroupIds(groupIds, fetchStrategy, new DataEmitterV2<List<Group>>(emitter));
            }
        });
    }

    @Override
    public void addEventListener(GroupService.EventListener listener) {
        // A null facade makes registration a silent no-op rather than a failure.
        if(mService!=null) {
            mService.addEventListener(listener);

        }
    }

    @Override
    public void removeEventListener(GroupService.EventListener listener) {
        if(mService!=null) {
            mService.removeEventListener(listener);
        }
    }

    @Override
    public String getIdentifier() {
        if(mService!=null) {
            return mService.getIdentifier();
        }
        // Null here means no facade was supplied.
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
