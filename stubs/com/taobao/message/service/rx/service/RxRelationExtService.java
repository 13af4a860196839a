// Stand-in for com.taobao.message.service.rx.service.RxRelationExtService: the message SDK's Rx form of a service of one account on one channel, with the calls that RxRelationExtServiceImpl makes
package com.taobao.message.service.rx.service;

import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

/**
 * The reactive form of a message SDK service (its implementation: RxRelationExtServiceImpl): each call answers
 * with an Observable of the result.
 */
public interface RxRelationExtService {
    void addEventListener(EventListener listener);

    void removeEventListener(EventListener listener);

    void postEvent(Event event);

    String getIdentifier();

    String getType();
}
