/*
 * Carries a named event with a typed payload. It has source and target strings, an optional data
 * map, and two string, two boolean and two int argument slots that callers can fill freely.
 */
package com.taobao.message.container.common.event;

import android.support.annotation.NonNull;

import java.util.Map;

public class Event<T> {

    public T object;

    public String name;

    public String source;

    public String target;

    public Map<String, Object> data;

    public String strArg0;

    public String strArg1;

    public boolean boolArg0;

    public boolean boolArg1;

    /**
     * These generic slots are reset by BubbleEvent.release before an event is pooled.
     */
    public int intArg0, intArg1;


    public Event(@NonNull String name) {
        this.name = name;
    }


    public Event(@NonNull String name, T object) {
        this.object = object;
        this.name = name;
    }


    /**
     * Prints only object, name and source; the other fields are left out.
     */
    @Override
    public String toString() {
        return "Event{" +
                "object=" + object +
                ", name='" + name + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
