/*
 * Wraps the PayloadParams given to the constructor and returns that reference from getParam;
 * reassigning the public field changes the result.
 */
package app.media;

import com.taobao.android.detail.core.event.params.PayloadParams;

/**
 * 携带param传递的event。
 */
public class PayloadParamHolder extends BaseEvent {

    public PayloadParams payload;

    public PayloadParamHolder(PayloadParams payload){
        this.payload = payload;
    }

    @Override
    public Object getParam() {
        return payload;
    }
}
