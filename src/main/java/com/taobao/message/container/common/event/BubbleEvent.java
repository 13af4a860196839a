/*
 * Keeps a pooled event that climbs through a number of lifecycle layers. The trigger calls
 * setLevel, and each layer that consumes the event calls checkLevel. When the count reaches zero,
 * the event returns itself to a shared static pool. obtain takes the most recently released
 * instance from that pool, or builds a new one when it is empty.
 */
package com.taobao.message.container.common.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 触发时调用setLevel, 每一层lifecycle消耗后调用checkLevel
 */
public class BubbleEvent<T> extends Event<T> {

    /**
     * Count of layers still to consume this event; release happens once it reaches zero or below.
     */
    private int level = 0;
    public String sourceId;


    public BubbleEvent(String name) {
        super(name);
    }


    public BubbleEvent(String name, T object) {
        super(name, object);
    }

    /**
     * Only raises the level: setLevel(3) then setLevel(2) leaves 3, so three checkLevel calls are
     * needed before release.
     */
    public void setLevel(int level){
        if (level > this.level){
            this.level = level;
        }
    }

    /**
     * Without a prior setLevel, level goes from 0 to -1 and the event is released on the first
     * call.
     */
    public void checkLevel(){
        level--;
        if (level <= 0){
            release(this);
        }
    }


    /**
     * Shared by all threads; every access is synchronized on this list.
     */
    private static final List<BubbleEvent> eventPool = new ArrayList<>();

    private static final int POOL_MAX = 10000;


    public static BubbleEvent obtain(String name){
        synchronized (eventPool){
            int pos = eventPool.size();
            if (pos > 0) {
                // Removes from the end, so the pool behaves as a stack and no elements shift.
                BubbleEvent event = eventPool.remove(pos-1);
                event.name = name;
                return event;
            }else{
                return new BubbleEvent(name);
            }
        }
    }


    public static <T> BubbleEvent obtain(String name, T object){
        synchronized (eventPool){
            int pos = eventPool.size();
            if (pos > 0) {
                BubbleEvent event = eventPool.remove(pos-1);
                event.name = name;
                event.object = object;
                return event;
            }else{
                return new BubbleEvent(name, object);
            }
        }
    }



    /**
     * Clears name, object, source, data and the argument slots before pooling, so a reused event
     * carries none of these from its previous use.
     */
    public static void release(BubbleEvent event){
        event.name = null;
        event.object = null;
        event.source = null;
        event.data = null;
        event.strArg0 = null;
        event.strArg1 = null;
        event.boolArg0 = false;
        event.boolArg1 = false;
        event.intArg0 = 0;
        event.intArg1 = 0;

        synchronized (eventPool){
            // When 10000 events are already pooled, the event is dropped instead of stored.
            if (eventPool.size() < POOL_MAX){
                eventPool.add(event);
            }
        }
    }

}
