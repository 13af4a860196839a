/*
 * Wraps a RelationService so it can act as an RxRelationService, reporting the identifier and
 * channel type fixed at construction and forwarding listener registration to the wrapped service.
 */
package com.taobao.message.service.rx.impl;

import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.service.RxRelationService;

public class RxRelationServiceImpl implements RxRelationService {

    private RelationService mService;
    private String identifier;
    private String channelType;

    public RxRelationServiceImpl(RelationService relationService, String identifier, String channelType) {
        mService = relationService;
        this.identifier = identifier;
        this.channelType = channelType;
    }


    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getType() {
        return channelType;
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        // A null listener is skipped rather than forwarded; mService itself is not null-checked
        // here, so it must be set before any listener call.
        if(eventListener != null){
            mService.addEventListener(eventListener);
        }
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        if(eventListener != null){
            mService.removeEventListener(eventListener);
        }
    }
}
