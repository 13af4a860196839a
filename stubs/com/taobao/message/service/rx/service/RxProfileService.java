// Stand-in for com.taobao.message.service.rx.service.RxProfileService: the message SDK's Rx form of the profile service of one account on one channel, with the calls its callers make
package com.taobao.message.service.rx.service;

import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.tool.event.EventListener;
import io.reactivex.Observable;
import java.util.List;

/** The reactive form of the profile service (its implementation: RxProfileServiceImpl). */
public interface RxProfileService {
    Observable<Result<List<Profile>>> listProfile(List<ProfileParam> paramList, FetchStrategy fetchStrategy);

    Observable<Result<List<Profile>>> listProfile(List<ProfileParam> paramList, FetchStrategy fetchStrategy, Scheduler observeOn);

    void addEventListener(EventListener eventListener);

    void removeEventListener(EventListener eventListener);
}
