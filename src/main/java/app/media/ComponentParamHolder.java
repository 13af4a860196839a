/*
 * Holds one FloatWeexParams, set once in the constructor, and returns that same reference from
 * getParam; no other code can reassign the private field.
 */
package app.media;

import com.taobao.android.detail.core.event.params.FloatWeexParams;

/**
 * 携带param传递的event。
 */
public class ComponentParamHolder extends BaseEvent {

    private FloatWeexParams component;

    public ComponentParamHolder(FloatWeexParams component) {
        this.component = component;
    }

    @Override
    public Object getParam() {
        return component;
    }

}
