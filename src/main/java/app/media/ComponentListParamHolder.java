package app.media;

import com.taobao.android.detail.core.event.params.ComponentParams;

/**
 * 携带param传递的event。
 */
public class ComponentListParamHolder extends BaseEvent {

    private ComponentParams componentList;

    public ComponentListParamHolder(ComponentParams componentList) {
        this.componentList = componentList;
    }

    /**
     * Returns the single ComponentParams given at construction, exposed only here.
     */
    @Override
    public Object getParam() {
        return componentList;
    }

}
