package com.taobao.mediaplay;

import android.content.Context;

/**
 * What one media player shares with its parts (written from its callers, the cover and the event
 * forwarder): the context its views are made in.
 */
public class MediaContext {
    private final Context context;

    public MediaContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
