/*
 * Event whose id is the integer type given at construction, carrying any object as its payload.
 */
package app.media;

import com.taobao.android.bifrost.event.Event2;

/**
 * Comment: 自定义event
 */
public class IntObjectEvent implements Event2 {

    private int type;
    private Object data;

    public IntObjectEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public int getEventId() {
        return type;
    }

    @Override
    public Object getPayload() {
        return data;
    }
}
