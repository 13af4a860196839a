// Stand-in for com.taobao.message.chat.component.messageflow.preload.MessageResProcessorManager, a class that the first commit uses and holds in no file of its package, written from its callers: The message resource processors that modules register for the message flow's preload.
package com.taobao.message.chat.component.messageflow.preload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message resource processors that modules register for the message flow's preload.
 */
public class MessageResProcessorManager {

    private static final MessageResProcessorManager sInstance = new MessageResProcessorManager();

    private final List<IMessageResProcessor> mProcessors = new CopyOnWriteArrayList<>();

    public static MessageResProcessorManager getInstance() {
        return sInstance;
    }

    public void putProcessor(IMessageResProcessor processor) {
        if (processor != null && !mProcessors.contains(processor)) {
            mProcessors.add(processor);
        }
    }
}
