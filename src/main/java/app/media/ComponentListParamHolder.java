package app.media;

import com.taobao.android.detail.core.event.params.FloatWeexParams;

/**
 * 携带param传递的event。
 */
public class ComponentListParamHolder extends BaseEvent {

    private FloatWeexParams componentList;

    public ComponentListParamHolder(FloatWeexParams componentList) {
        this.componentList = componentList;
    }

    /**
     * Returns the single FloatWeexParams given at construction, exposed only here.
     */
    @Override
    public Object getParam() {
        return componentList;
    }

}
