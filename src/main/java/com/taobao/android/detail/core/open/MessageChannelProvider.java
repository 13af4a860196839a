package com.taobao.android.detail.core.open;

import app.media.DispatchBase;

/**
 * Owns named message channels on the detail page (a view model is one), and is refreshed after one
 * of its channels took an event.
 */
public interface MessageChannelProvider {
    /** The channel of that name, or null when this provider has none. */
    DispatchBase getMessageChannel(String name);

    void notifyDataSetChanged();
}
