/*
 * Base event whose id is looked up from its runtime class in EventIdRegistry.
 */
package app.media;

import com.taobao.android.trade.event.Event;

public abstract class BaseEvent implements Event {

    @Override
    public final int getEventId() {
        return EventIdRegistry.getClassId(getClass());
    }
}
