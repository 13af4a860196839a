/*
 * Event that publishes a bottom-bar style DTO under id 20401 and returns it as the param. A
 * NewSkuModel can be attached through the public skuModel field, but it is not part of the param.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.android.trade.event.Event;
import com.taobao.tao.newsku.NewSkuModel;

public class SkuBottomBarStyleEvent implements Event {
    public static transient volatile IpChange $ipChange;
    public SkuBottomBarStyleDTO style;
    public NewSkuModel skuModel;

    public static final String BIZ_TYPE_SEND_GIFT = "sendGift";

    public SkuBottomBarStyleEvent(SkuBottomBarStyleDTO style) {
        this.style = style;
    }

    @Override
    public int getEventId() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }
        return 20401;
    }

    @Override
    public Object getParam() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        // Returns the constructor's style as given, so a null style gives a null param.
        return style;
    }
}
