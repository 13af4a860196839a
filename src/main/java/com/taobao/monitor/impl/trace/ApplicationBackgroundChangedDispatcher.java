package com.taobao.monitor.impl.trace;

/**
 * The dispatcher of the application's background/foreground changes; its listeners are told the
 * change (0 for background) and when it happened.
 */
public class ApplicationBackgroundChangedDispatcher extends ListenerDispatcher<ApplicationBackgroundChangedDispatcher.BackgroundChangedListener> {

    public interface BackgroundChangedListener {

        void onBackgroundChanged(int eventId, long timeStamp);

    }
}
