// Stand-in for com.taobao.message.service.rx.service.RxRelationService: the message SDK's Rx form of the relation (friend) service of one account on one channel
package com.taobao.message.service.rx.service;

import com.taobao.message.service.inter.tool.event.EventListener;

public interface RxRelationService {

    /** Tells the listener of each change of the account's relations. */
    void addEventListener(EventListener listener);

    void removeEventListener(EventListener listener);

    String getIdentifier();

    String getType();
}
