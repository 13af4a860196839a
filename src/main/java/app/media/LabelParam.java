/*
 * Event parameter exposing the inherited eventParam field through getParam; both constructors
 * defer to the superclass.
 */
package app.media;

import com.taobao.android.detail.datasdk.event.params.EventParamBundle;

public class LabelParam extends AbstractEventParam {
    @Override
    public Object getParam() {
        return eventParam;
    }

    public LabelParam() {
        super();
    }

    public LabelParam(EventParamBundle bundle) {
        super(bundle);
    }

}
