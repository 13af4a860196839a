/*
 * Adapts a ProfileExtService to the RxProfileExtService interface and forwards listener
 * registration, event posting and the identifier and type lookups to it unchanged. The delegate
 * comes only from the constructor. A null delegate turns each void method into a no-op and makes
 * both getters return null.
 */
package com.taobao.message.service.rx.impl;

import com.taobao.message.service.inter.profile.ProfileExtService;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.service.RxProfileExtService;

public class RxProfileExtServiceImpl implements RxProfileExtService {

    /**
     * This holds the constructor argument as given, possibly null, and is checked for null before
     * each forwarded call.
     */
    private ProfileExtService mService;

    public RxProfileExtServiceImpl(ProfileExtService profileExtService) {
        mService = profileExtService;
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
        // This yields null both when there is no delegate and when the delegate itself returns
        // null, and callers cannot tell the two apart.
        return mService != null ? mService.getIdentifier() : null;
    }

    @Override
    public String getType() {
        return mService != null ? mService.getType() : null;
    }
}
