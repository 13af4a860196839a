/*
 * A parameter event whose getParam hands back the inherited eventParams; the payload constructor
 * forwards to the base class.
 */
package app.core;

import com.taobao.android.detail.datasdk.event.params.EventPayload;

public class ExtraParamEvent extends BaseEventParam {
    public ExtraParamEvent() {

    }

    public ExtraParamEvent(EventPayload payload) {
        super(payload);
    }

    @Override
    public Object getParam() {
        return eventParams;
    }
}
