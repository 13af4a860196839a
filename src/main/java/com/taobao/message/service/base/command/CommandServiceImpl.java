package com.taobao.message.service.base.command;

import com.taobao.message.service.inter.command.CommandService;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.List;

public class CommandServiceImpl implements CommandService {

    /**
     * Guarded by this object's monitor; every accessor is synchronized.
     */
    private List<EventListener> eventListeners = new ArrayList<>();

    private String identifier;

    private String identifierType;

    public CommandServiceImpl(String identifier, String type) {
        this.identifier = identifier;
        this.identifierType = type;
    }

    @Override
    public synchronized void addEventListener(EventListener eventListener) {
        // Null listeners are ignored. Duplicates are kept, so a listener added twice gets each
        // event twice.
        if (eventListener != null) {
            this.eventListeners.add(eventListener);
        }
    }

    @Override
    public synchronized void removeEventListener(EventListener eventListener) {
        if (eventListener != null) {
            // ArrayList.remove drops only the first matching entry.
            this.eventListeners.remove(eventListener);
        }
    }

    @Override
    public synchronized void postEvent(Event event) {
        // Listeners run on the posting thread while the lock is held. They are called from a
        // copy, so a listener that adds or removes listeners from onEvent does not break the loop.
        for(EventListener eventListener : new ArrayList<>(eventListeners)) {
            eventListener.onEvent(event);
        }
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getType() {
        return identifierType;
    }
}
