package app.media;

import com.taobao.android.detail.core.event.params.ComponentParams;

/**
 * 携带param传递的event。
 */
public class ComponentParamHolder extends BaseEvent {

    private ComponentParams component;

    public ComponentParamHolder(ComponentParams component) {
        this.component = component;
    }

    /**
     * The private component is fixed at construction and exposed only here.
     */
    @Override
    public Object getParam() {
        return component;
    }

}
