/*
 * Adapts a MessageExtService to the RxMessageExtService interface by passing each call straight to
 * the wrapped instance. The wrapped service is set once in the constructor and never replaced.
 * When it is null, the listener and event calls do nothing, and the two string getters return null
 * instead of throwing.
 */
package com.taobao.message.service.rx.impl;

import com.taobao.message.service.inter.message.MessageExtService;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.service.RxMessageExtService;

public class RxMessageExtServiceImpl implements RxMessageExtService {

    /**
     * This is the delegate. It may be null, and every method checks for that before forwarding.
     */
    private MessageExtService mService;

    public RxMessageExtServiceImpl(MessageExtService messageExtService) {
        mService = messageExtService;
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        if (mService != null) mService.addEventListener(eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        if (mService != null) mService.removeEventListener(eventListener);
    }

    @Override
    public void postEvent(Event event) {
        if (mService != null) mService.postEvent(event);
    }

    @Override
    public String getIdentifier() {
        // With no delegate this returns null, not an empty string, so callers must check for null,
        // and the same holds for getType.
        return mService != null ? mService.getIdentifier() : null;
    }

    @Override
    public String getType() {
        return mService != null ? mService.getType() : null;
    }
}
