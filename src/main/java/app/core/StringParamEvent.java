/*
 * Event whose payload is a single string, stored as given (null included) and returned unchanged
 * by getParam. Its id comes from BaseEvent per class.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class StringParamEvent extends BaseEvent {
    public static transient volatile IpChange $ipChange;

    public String param;

    public StringParamEvent(String param) {
        this.param = param;
    }

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return param;
    }
}
