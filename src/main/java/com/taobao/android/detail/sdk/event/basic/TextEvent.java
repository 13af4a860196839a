/*
 * An event that carries a text string together with either a NewSkuModel or a SKU track parameter,
 * depending on which constructor built it; the other field stays null. getParam returns the text
 * through getText. When $ipChange is set, getText and getEventId hand the call to it with a
 * signature string and this, instead of returning their own values.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;
import com.taobao.tao.newsku.NewSkuModel;

public class TextEvent implements Event {
    public static transient volatile IpChange $ipChange;
    private String text;
    private NewSkuModel sku;
    public TextEvent(String text, NewSkuModel sku) {
        this.text = text;
        this.sku = sku;
    }

    /** The SKU panel's jump events make it with the click's track params (its callers' form). */
    private com.taobao.tao.sku.entity.dto.SkuTrackParam trackParam;

    /**
     * Leaves sku null, and the other constructor leaves trackParam null, so getTrackParam returns
     * null for events built with a NewSkuModel.
     */
    public TextEvent(String text, com.taobao.tao.sku.entity.dto.SkuTrackParam trackParam) {
        this.text = text;
        this.trackParam = trackParam;
    }

    public com.taobao.tao.sku.entity.dto.SkuTrackParam getTrackParam() {
        return trackParam;
    }

    public String getText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return text;
    }

    @Override
    public int getEventId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }
        // Fixed id, used only when no $ipChange is set.
        return 20403;
    }

    @Override
    public Object getParam() {
        return getText();
    }
}
