package app.media;

import com.taobao.android.trade.event.Event;

/**
 * A detail page event: its id picks the subscribers; one that carries no payload answers null.
 */
public abstract class BaseDetailEvent implements Event {
    @Override
    public Object getParam() {
        return null;
    }
}
