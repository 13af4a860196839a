/*
 * Event with id 20403 that pairs a name with a NewSkuModel. getParam returns only the name, and
 * this class offers no accessor for the model.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.taobao.android.trade.event.Event;

public class SkuEvent implements Event {

    private String name;

    private com.taobao.tao.newsku.NewSkuModel sku;

    public SkuEvent(String name, com.taobao.tao.newsku.NewSkuModel sku) {
        this.name = name;
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getEventId() {
        return 20403;
    }

    @Override
    public Object getParam() {
        return getName();
    }
}
