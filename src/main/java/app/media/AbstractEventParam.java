/*
 * Abstract event base that carries an EventParamBundle, either set by the constructor or left null
 * by the no-argument one.
 */
package app.media;

import com.taobao.android.detail.datasdk.event.params.EventParamBundle;

public abstract class AbstractEventParam extends BaseEvent {

    public EventParamBundle eventParam;

    public AbstractEventParam() {

    }

    public AbstractEventParam(EventParamBundle eventParam) {
        this.eventParam = eventParam;
    }


}
