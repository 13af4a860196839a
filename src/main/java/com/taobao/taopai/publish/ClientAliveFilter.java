/*
 * Adapts PublishManagerService.isClientAlive to the collection Predicate interface, testing each
 * element, cast to a weak listener reference, against the listener captured at construction.
 */
package com.taobao.taopai.publish;

import java.lang.ref.WeakReference;

import com.taobao.taopai.business.util.CollectionUtils.Predicate;

public class ClientAliveFilter implements Predicate {
    private final PublishManagerService.PublishListener service;

    public ClientAliveFilter(PublishManagerService.PublishListener service) {
        this.service = service;
    }

    @Override
    public boolean test(Object ref) {
        // The unchecked cast assumes every tested element is a WeakReference to a listener; any
        // other element type throws ClassCastException here.
        return PublishManagerService.isClientAlive(service, (WeakReference<PublishManagerService.PublishListener>)ref);
    }
}
