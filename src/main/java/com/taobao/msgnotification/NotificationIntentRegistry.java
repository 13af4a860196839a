package com.taobao.msgnotification;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The providers of the PendingIntent a pushed message's notification opens when tapped
 * (AgooInitialize registers the chat's on the IM SDK's start and removes it on logout).
 */
public class NotificationIntentRegistry {

    private static final List<PendingIntentProvider> sProviders = new CopyOnWriteArrayList<>();

    public static void registerProvider(PendingIntentProvider provider) {
        if (provider != null && !sProviders.contains(provider)) {
            sProviders.add(provider);
        }
    }

    public static void unregisterProvider(PendingIntentProvider provider) {
        sProviders.remove(provider);
    }

    /**
     * Gives the intent a message's notification opens, or null when the message is not its own.
     */
    public interface PendingIntentProvider {
        PendingIntent process(Context context, Bundle message, int requestCode);
    }
}
