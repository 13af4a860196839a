/*
 * An event whose local behaviour is a fixed id of 20604 and no parameter; both methods pass this
 * instance to the $ipChange dispatcher when it is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;

public class TradeEvent2 implements Event {

    public static transient volatile IpChange $ipChange;

    @Override
    public int getEventId() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return ((Number) ipc.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }
        return 20604;
    }

    @Override
    public Object getParam() {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            return ipc.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        // No payload accompanies the event, so receivers get null from getParam.
        return null;
    }
}
