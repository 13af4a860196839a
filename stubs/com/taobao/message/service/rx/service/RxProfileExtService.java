// Stand-in for com.taobao.message.service.rx.service.RxProfileExtService: the message SDK's Rx form of a service of one account on one channel, with the calls that RxProfileExtServiceImpl makes
package com.taobao.message.service.rx.service;

import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

/**
 * The reactive form of a message SDK service (its implementation: RxProfileExtServiceImpl): each call answers
 * with an Observable of the result.
 */
public interface RxProfileExtService {
    void addEventListener(EventListener eventListener);

    void removeEventListener(EventListener eventListener);

    void postEvent(Event event);

    String getIdentifier();

    String getType();
}
