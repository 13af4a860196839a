/*
 * Another event without a parameter. getParam returns null unless the $ipChange hook is set and
 * produces the value.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class EmptyParamEvent2 extends BaseEvent {
    public static transient volatile IpChange $ipChange;

    @Override
    public Object getParam() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return null;
    }
}
