package com.taobao.message.service.rx.impl;

import com.taobao.message.datasdk.facade.inter.IRelationServiceFacade;
import com.taobao.message.service.rx.service.RxRelationService;
import com.taobao.messagesdkwrapper.messagesdk.profile.RelationService;

public class RxRelationServiceImpl implements RxRelationService {

    private IRelationServiceFacade mService;
    private String identifier;
    private String channelType;

    /**
     * identifier and channelType are stored and returned exactly as given.
     */
    public RxRelationServiceImpl(IRelationServiceFacade relationService, String identifier, String channelType) {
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
    public void addEventListener(RelationService.EventListener eventListener) {
        // Null listeners are ignored, but mService is used unchecked, so a facade must be
        // supplied.
        if(eventListener != null){
            mService.addEventListener(eventListener);
        }
    }

    @Override
    public void removeEventListener(RelationService.EventListener eventListener) {
        if(eventListener != null){
            mService.removeEventListener(eventListener);
        }
    }
}
