/*
 * Keeps a list of event listeners and hands each posted event to every listener registered at the
 * moment of posting. The list is created on the first add, wrapped as a synchronized list, and
 * read by add, remove and post through a volatile field. When the static $ipChange hook is set,
 * every method forwards its arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.message.init.provider;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.BcEventService;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BcEventServiceImpl implements BcEventService {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until the first addEventListener, so remove and post before any add do nothing.
     */
    private volatile List<EventListener> eventListenerList;

    @Override // com.taobao.message.biz.BcEventService
    public void addEventListener(EventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
            return;
        }
        // Locking this object keeps two concurrent first adds from each creating a list, where one
        // list would replace the other and lose its listener.
        synchronized (this) {
            if (this.eventListenerList == null) {
                this.eventListenerList = Collections.synchronizedList(new ArrayList());
            }
        }
        // Duplicates are allowed: adding the same listener twice makes it receive each event
        // twice, and one remove drops only the first entry.
        this.eventListenerList.add(eventListener);
    }

    @Override // com.taobao.message.biz.BcEventService
    public void removeEventListener(EventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
        } else if (this.eventListenerList != null) {
            this.eventListenerList.remove(eventListener);
        }
    }

    @Override // com.taobao.message.biz.BcEventService
    public void postEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("postEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
        } else if (this.eventListenerList != null) {
            // Iterates over a copy, so a listener that adds or removes listeners inside onEvent
            // does not disturb the loop. An exception thrown by one listener stops delivery to the
            // listeners after it.
            for (EventListener eventListener : new ArrayList<EventListener>(this.eventListenerList)) {
                eventListener.onEvent(event);
            }
        }
    }
}
