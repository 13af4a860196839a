package app.core;

import tb.ImageLoadFailEvent;

/**
 * An image request that failed, as image handlers are told of it.
 */
public class FailureEvent extends ImageLoadFailEvent {
    public FailureEvent(String url) {
        super(url);
    }
}
