package app.media;

import com.taobao.android.trade.event.Event;

/** An action of the SKU panel passed on to the detail page under the event id its action maps to, with the version of the data it came from. */
public class OrderActionEvent implements Event {
    private final int eventId;
    public final String version;

    public OrderActionEvent(int eventId, String version) {
        this.eventId = eventId;
        this.version = version;
    }

    @Override
    public int getEventId() {
        return eventId;
    }

    @Override
    public Object getParam() {
        return version;
    }
}
