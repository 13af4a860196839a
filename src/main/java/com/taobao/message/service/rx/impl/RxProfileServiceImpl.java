package com.taobao.message.service.rx.impl;

import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.DataEmitter;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.message.service.rx.service.RxProfileService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class RxProfileServiceImpl implements RxProfileService {

    private ProfileService mService;

    public RxProfileServiceImpl(ProfileService profileService) {
        mService = profileService;
    }


    /**
     * Results reach the subscriber through the emitter wrapped in DataEmitter; the service is
     * called inside the source, and mService is not null-checked here.
     */
    @Override
    public Observable<Result<List<Profile>>> listProfile(List<ProfileParam> paramList, FetchStrategy fetchStrategy) {
        return PureObservable.create((ObservableEmitter<Result<List<Profile>>> emitter) -> {
            mService.listProfile(paramList, fetchStrategy, new DataEmitter<>(emitter));

        });
    }

    /**
     * Same as the overload above, but the Scheduler is handed to the service along with the
     * emitter.
     */
    @Override
    public Observable<Result<List<Profile>>> listProfile(List<ProfileParam> paramList, FetchStrategy fetchStrategy, Scheduler observeOn) {
        return PureObservable.create((ObservableEmitter<Result<List<Profile>>> emitter) -> {
            mService.listProfile(paramList, fetchStrategy, new DataEmitter<>(emitter), observeOn);
        });

    }

    /**
     * With no service, the listener is dropped silently rather than raising an error.
     */
    @Override
    public void addEventListener(EventListener eventListener) {
        if(mService != null){
            mService.addEventListener(eventListener);
        }
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        if(mService != null){
            mService.removeEventListener(eventListener);
        }
    }



}
