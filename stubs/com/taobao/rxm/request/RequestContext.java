// Stand-in for the rx pipeline's request (com.taobao.rxm.request.RequestContext, outside code: its package holds no first-commit file): its type and the listeners added to it.
package com.taobao.rxm.request;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A request of the rx module's pipeline (written from rxm.schedule.ScheduledTask): its type and
 * the listeners added to it.
 */
public class RequestContext {
    private final int requestType;
    private final CopyOnWriteArrayList<RequestListener> listeners = new CopyOnWriteArrayList<>();

    public RequestContext(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void addListener(RequestListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(RequestListener listener) {
        listeners.remove(listener);
    }
}
