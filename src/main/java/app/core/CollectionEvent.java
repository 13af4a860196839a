/*
 * Event that carries a CollectionParams object and returns it unchanged from getParam. When the
 * static $ipChange field holds an IpChange, that object answers the call instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.event.params.CollectionParams;

public class CollectionEvent extends BaseEvent {

    public static transient volatile IpChange $ipChange;

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.params;
    }

    /**
     * Public and mutable; getParam returns whatever this field holds at call time, including null.
     */
    public CollectionParams params;

    public CollectionEvent(CollectionParams collectionParams) {
        this.params = collectionParams;
    }

}
