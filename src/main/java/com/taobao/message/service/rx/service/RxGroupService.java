package com.taobao.message.service.rx.service;

import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.service.rx.DataEmitterV2;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.messagesdkwrapper.messagesdk.group.GroupService;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import java.util.List;

/**
 * The reactive form of a message SDK service (its implementation: RxGroupServiceImpl): each call answers
 * with an Observable of the result.
 */
public interface RxGroupService {
    Observable<List<Group>> listGroupWithTargets(List<Target> groupIds, FetchStrategy fetchStrategy);

    void addEventListener(GroupService.EventListener listener);

    void removeEventListener(GroupService.EventListener listener);

    String getIdentifier();

    String getType();
}
