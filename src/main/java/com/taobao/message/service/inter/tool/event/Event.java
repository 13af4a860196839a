/*
 * Carries one event as public fields: a type, a name, typed content, three free-form arguments, a
 * change list and a call context. Each obtain factory builds a new instance, the first leaving
 * callContext null. clone gives a shallow copy, so the clone and the original share content, the
 * arguments, the list and the map.
 */
package com.taobao.message.service.inter.tool.event;

import java.util.List;
import java.util.Map;

public class Event<T> implements Cloneable {


    /**
     * 创建一个新事件
     */
    public static <T> Event<T> obtain(String type, String name, T content) {
        // Built as a raw Event, so the generic type is not checked here; the second factory uses
        // the typed form.
        Event event = new Event();
        event.type = type;
        event.name = name;
        event.content = content;
        return event;
    }

    public static <T> Event<T> obtain(String type, String name, T content, Map<String, Object> callContext) {
        Event<T> event = new Event<T>();
        event.type = type;
        event.name = name;
        event.content = content;
        event.callContext = callContext;
        return event;
    }

    @Override
    public Event clone() {
        Event newEvent;
        try {
            newEvent = (Event) super.clone();
        } catch (CloneNotSupportedException e) {
            // Event implements Cloneable, so super.clone should not throw here; the fallback
            // copies every field by reference, the same shallow copy Object.clone makes.
            newEvent = new Event();
            newEvent.type = type;
            newEvent.name = name;
            newEvent.content = content;
            newEvent.arg1 = arg1;
            newEvent.arg2 = arg2;
            newEvent.arg3 = arg3;
            newEvent.callContext = this.callContext;
            newEvent.changeList = this.changeList;
        }

        return newEvent;

    }

    /**
     * 事件类型
     */
    public String type;
    /**
     * 事件名称
     */
    public String name;
    /**
     * 事件内容
     */
    public T content;

    /**
     * 辅助参数
     */
    public Object arg1;
    public Object arg2;
    public Object arg3;

    public List<Map<String, Object>> changeList;

    public Map<String, Object> callContext;


    /**
     * Leaves out changeList and callContext.
     */
    @Override
    public String toString() {
        return "Event{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", content=" + content +
                ", arg1=" + arg1 +
                ", arg2=" + arg2 +
                ", arg3=" + arg3 +
                '}';
    }


}
