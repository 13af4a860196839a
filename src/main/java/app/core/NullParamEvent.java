/*
 * Event with no payload: getParam returns null, and the id comes from BaseEvent per class.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class NullParamEvent extends BaseEvent {
    public static transient volatile IpChange $ipChange;

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return null;
    }
}
