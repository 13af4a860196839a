/*
 * Relays local-storage write events over the shared RxBus. post publishes a key/value event, and
 * subscribe registers a consumer that receives only LocalStorageEvent instances and returns a
 * Disposable, which the caller must dispose to stop receiving. The holder class creates the single
 * instance on first access.
 */
package com.taobao.message.message_open_api.subject;

import com.taobao.message.container.common.custom.appfrm.RxBus;

import io.reactivex.disposables.Disposable;

import app.media.ResultConsumer;

public class LocalStorageWriteSubject {

    public static LocalStorageWriteSubject instance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        private static LocalStorageWriteSubject instance = new LocalStorageWriteSubject();

        private SingletonHolder() {}
    }

    public void post(LocalStorageEvent event) {
        RxBus.instance().post(event);
    }

    public Disposable subscribe(ResultConsumer<LocalStorageEvent> consumer) {
        // Filtering by LocalStorageEvent.class means other event types posted on the same bus
        // never reach this consumer.
        return RxBus.instance().toDefaultFlowable(LocalStorageEvent.class, consumer);
    }

    public static class LocalStorageEvent {
        public String key;
        public String value;

        public LocalStorageEvent(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
