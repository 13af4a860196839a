package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.RateNode;
import com.taobao.android.trade.event.Event;

/**
 * Event carrying a rate keyword and a selected index in public fields the caller sets; its id is
 * 20501.
 */
public class RateKeywordEvent implements Event {
    public static transient volatile IpChange $ipChange;
    public RateNode.RateKeyword rateKeyword;
    public int selectedIndex;

    public RateKeywordEvent() {
        // -1 marks that no index has been selected until a caller assigns one.
        this.selectedIndex = -1;
    }

    @Override
    public int getEventId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue() : 20501;
    }

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        // Only rateKeyword is returned as the parameter; selectedIndex has to be read from the
        // field directly.
        return ipChange != null ? ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this}) : this.rateKeyword;
    }
}
