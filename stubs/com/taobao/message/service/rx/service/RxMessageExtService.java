// Stand-in for com.taobao.message.service.rx.service.RxMessageExtService: the message SDK's Rx form of a service of one account on one channel, with the calls that RxMessageExtServiceImpl makes
package com.taobao.message.service.rx.service;

import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

/**
 * The reactive form of a message SDK service (its implementation: RxMessageExtServiceImpl): each call answers
 * with an Observable of the result.
 */
public interface RxMessageExtService {
    void addEventListener(EventListener eventListener);

    void removeEventListener(EventListener eventListener);

    void postEvent(Event event);

    String getIdentifier();

    String getType();
}
