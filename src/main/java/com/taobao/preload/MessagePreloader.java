package com.taobao.preload;

import android.os.Bundle;

import com.taobao.message.mp_data_provider_ext.MessageDataProvider;

/**
 * Holds the message data provider preloaded for the next chat page, which the page takes over
 * when it opens; with none preloaded the page keeps its own data source.
 */
public final class MessagePreloader {

    private static volatile MessageDataProvider sDataProvider;

    private MessagePreloader() {
    }

    /**
     * The provider preloaded for the page of these arguments, or null while none is.
     */
    public static MessageDataProvider getDataProvider(Bundle bundle) {
        return bundle == null ? null : sDataProvider;
    }

    /**
     * Takes the preloaded provider over: it is handed out once.
     */
    public static MessageDataProvider obtainDataProvider(Bundle bundle) {
        MessageDataProvider provider = getDataProvider(bundle);
        if (provider != null) {
            sDataProvider = null;
        }
        return provider;
    }

    /**
     * Drops the preloaded provider.
     */
    public static void clear() {
        sDataProvider = null;
    }

    /**
     * Drops the preloaded provider when its page goes away.
     */
    public static void release() {
        clear();
    }
}
