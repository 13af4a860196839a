package com.taobao.message.service.rx.impl;

import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.service.rx.DataEmitterV2;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.message.service.rx.service.RxProfileService;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.ProfileService;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class RxProfileServiceImpl implements RxProfileService {

    private IProfileServiceFacade mService;

    public RxProfileServiceImpl(IProfileServiceFacade profileService) {
        mService = profileService;
    }


    /**
     * Results reach the subscriber through the emitter wrapped in DataEmitterV2; the facade is
     * called inside the source, and mService is not null-checked here.
     */
    @Override
    public Observable<List<Profile>> listProfile(List<ProfileParam> paramList, FetchStrategy fetchStrategy) {
        return PureObservable.create((ObservableEmitter<List<Profile>> emitter) -> {
            mService.listProfile(paramList, fetchStrategy, new DataEmitterV2(emitter));

        });
    }

    /**
     * Same as the overload above, but the Scheduler is handed to the facade along with the
     * emitter.
     */
    @Override
    public Observable<List<Profile>> listProfile(List<ProfileParam> paramList, FetchStrategy fetchStrategy, Scheduler observeOn) {
        return PureObservable.create((ObservableEmitter<List<Profile>> emitter) -> {
            mService.listProfile(paramList, fetchStrategy, new DataEmitterV2(emitter), observeOn);
        });

    }

    /**
     * With no facade, the listener is dropped silently rather than raising an error.
     */
    @Override
    public void addEventListener(ProfileService.EventListener eventListener) {
        if(mService != null){
            mService.addEventListener(eventListener);
        }
    }

    @Override
    public void removeEventListener(ProfileService.EventListener eventListener) {
        if(mService != null){
            mService.removeEventListener(eventListener);
        }
    }



}
