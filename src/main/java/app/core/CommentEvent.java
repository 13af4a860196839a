/*
 * An event that carries no parameter. getParam yields null unless the $ipChange hook is installed,
 * in which case the hook supplies the result.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class CommentEvent extends BaseEvent {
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
