package com.taobao.message.service.rx.service;

import com.taobao.message.datasdk.facade.inter.IRelationServiceFacade;
import com.taobao.messagesdkwrapper.messagesdk.profile.RelationService;

/**
 * The reactive form of a message SDK service (its implementation: RxRelationServiceImpl): each call answers
 * with an Observable of the result.
 */
public interface RxRelationService {
    String getIdentifier();

    String getType();

    void addEventListener(RelationService.EventListener eventListener);

    void removeEventListener(RelationService.EventListener eventListener);
}
