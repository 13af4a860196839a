// Stand-in for com.taobao.message.chat.component.messageflow.convert.MessageViewConverter, a class that the first commit uses and holds in no file of its package, written from its callers: The message flow's converters that modules register: one per message type, and the advanced ones that each message's view object goes through after its type's.
package com.taobao.message.chat.component.messageflow.convert;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message flow's converters that modules register: one per message type, and the advanced
 * ones that each message's view object goes through after its type's.
 */
public class MessageViewConverter {

    private static final Map<Integer, ITypeMessageConverter> sTypeConverters = new ConcurrentHashMap<>();

    private static final List<ITypeMessageConverter> sAdvConverters = new CopyOnWriteArrayList<>();

    /** Converts the messages of type msgType with converter, in place of any converter set before. */
    public static void configMessage(int msgType, ITypeMessageConverter converter) {
        if (converter != null) {
            sTypeConverters.put(msgType, converter);
        }
    }

    public static void addAdvConverter(ITypeMessageConverter converter) {
        if (converter != null) {
            sAdvConverters.add(converter);
        }
    }
}
