/*
 * Listens on an EventChannelSupport and forwards events whose type equals oldType to the observer
 * as SubscribeEvents labelled newType. The content is converted with the optional IFunction, or
 * cast when there is none. subscribe attaches the listener to a channel; unsubscribe detaches it
 * and completes the observer.
 */
package com.taobao.message.message_open_api.core.observer;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;

import jsmodel.bean.SubscribeEvent;

public class EventObserver<T,R> implements EventListener {
    private IObserver<SubscribeEvent<R>> mObserver;
    private IFunction<T,R> mFunction;
    /**
     * Channel given to the most recent subscribe call; unsubscribe removes the listener from it.
     */
    private EventChannelSupport mEventSupport;
    private String mNewType;
    private String mOldType;

    public EventObserver(String oldType,String newType,IObserver<SubscribeEvent<R>> observer , IFunction<T,R> function){
        this.mObserver = observer;
        this.mFunction = function;
        this.mOldType = oldType;
        this.mNewType = newType;
    }
    @Override
    public void onEvent(Event<?> event) {
        // With no observer, events are dropped before any logging.
        if(mObserver == null) {
            return;
        }
        if(event == null || event.content == null) {
            // Null events or events without content are logged under the new type and dropped.
            MessageLog.e(mNewType + "event or event content is null!!!");
            return;
        }
        // Only events of oldType pass; for example, with oldType "x" and newType "y", an event of
        // type "x" becomes a SubscribeEvent of type "y", and events of other types are ignored
        // silently.
        if(TextUtils.equals(mOldType,event.type)) {
            mObserver.onNext(SubscribeEvent.obtain(mNewType, mFunction == null ? (R) event.content : mFunction.apply((T) event.content)));
        }
    }

    /**
     * A null channel is stored, but no listener is registered.
     */
    public void subscribe(EventChannelSupport eventSupport) {
        mEventSupport = eventSupport;
        if(mEventSupport != null) {
            mEventSupport.addEventListener(this);
        }
    }

    /**
     * The observer is completed even when no channel was ever subscribed.
     */
    public void unsubscribe(){
        if(mEventSupport != null) {
            mEventSupport.removeEventListener(this);
        }
        if(mObserver != null) {
            mObserver.onComplete();
        }
    }
}
