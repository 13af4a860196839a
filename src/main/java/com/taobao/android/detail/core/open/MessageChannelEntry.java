package com.taobao.android.detail.core.open;

import app.media.DispatchBase;

/**
 * A channel found by name, with the provider that owns it.
 */
public class MessageChannelEntry {
    public final MessageChannelProvider owner;
    public final DispatchBase channel;

    public MessageChannelEntry(MessageChannelProvider owner, DispatchBase channel) {
        this.owner = owner;
        this.channel = channel;
    }
}
