/*
 * getParam returns the public eventParam field, which stays null until assigned because no
 * constructor sets it.
 */
package app.media;

import com.taobao.android.detail.core.event.params.EventParams;

/**
 * 携带param传递的event。
 */
public class EventParamHolder extends BaseEvent {

    public EventParams eventParam;

    @Override
    public Object getParam() {
        return eventParam;
    }
}
