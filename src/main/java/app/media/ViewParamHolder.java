/*
 * Keeps the ViewParams from the constructor in a private field that is never reassigned and
 * returns that same reference from getParam.
 */
package app.media;

import com.taobao.android.detail.core.event.params.ViewParams;

/**
 * 携带param传递的event。
 */
public class ViewParamHolder extends BaseEvent {
    private ViewParams view;

    public ViewParamHolder(ViewParams view) {
        this.view = view;
    }

    @Override
    public Object getParam() {
        return view;
    }
}
