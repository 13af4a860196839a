/*
 * Adapts a RelationExtService to RxRelationExtService by forwarding listener, event and identity
 * calls to the wrapped service, doing nothing or returning null when none was given.
 */
package com.taobao.message.service.rx.impl;

import com.taobao.message.service.inter.relation.RelationExtService;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.service.RxRelationExtService;

public class RxRelationExtServiceImpl implements RxRelationExtService {
    /**
     * Set only in the constructor and may be null, so every method checks it before delegating.
     */
    private RelationExtService mService;

    public RxRelationExtServiceImpl(RelationExtService service) {
        mService = service;
    }

    @Override
    public void addEventListener(EventListener listener) {
        if(mService!=null){
            mService.addEventListener(listener);
        }
    }

    @Override
    public void removeEventListener(EventListener listener) {
        if(mService!=null){
            mService.removeEventListener(listener);
        }
    }

    @Override
    public void postEvent(Event event) {
        if(mService!=null){
            mService.postEvent(event);
        }
    }

    @Override
    public String getIdentifier() {
        // Gives null instead of throwing when no service is wrapped; getType below follows the
        // same rule.
        return mService!=null?mService.getIdentifier():null;
    }

    @Override
    public String getType() {
        return mService!=null?mService.getType():null;
    }
}
