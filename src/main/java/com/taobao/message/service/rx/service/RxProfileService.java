package com.taobao.message.service.rx.service;

import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.service.rx.DataEmitterV2;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.ProfileService;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import java.util.List;

/**
 * The reactive form of a message SDK service (its implementation: RxProfileServiceImpl): each call answers
 * with an Observable of the result.
 */
public interface RxProfileService {
    Observable<List<Profile>> listProfile(List<ProfileParam> paramList, FetchStrategy fetchStrategy);

    Observable<List<Profile>> listProfile(List<ProfileParam> paramList, FetchStrategy fetchStrategy, Scheduler observeOn);

    void addEventListener(ProfileService.EventListener eventListener);

    void removeEventListener(ProfileService.EventListener eventListener);
}
