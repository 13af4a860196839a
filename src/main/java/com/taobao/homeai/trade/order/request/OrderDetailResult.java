/*
 * Parsed order detail that adds the bottom node and the order id on top of the shared OrderResult
 * parsing. That parsing fills data, global and sections.
 */
package com.taobao.homeai.trade.order.request;

import com.taobao.homeai.trade.order.request.model.BottomNode;
import com.taobao.homeai.trade.order.request.model.OrderResult;

public class OrderDetailResult extends OrderResult {

    public long taoMainOrderId;
    public BottomNode bottom;

    public OrderDetailResult(String json) {
        super(json);
        if (data != null) {
            // The bottom node is built from data.bottom together with global.
            bottom = new BottomNode(data.getJSONObject("bottom"), global);
        }
        if (global != null) {
            // taoMainOrderId stays 0 when global is missing or has no id.
            taoMainOrderId = global.getLongValue("taoMainOrderId");
        }
    }

    @Override
    public boolean isValid() {
        // A result counts as valid only when it has at least one section and a global block.
        return (sections != null && sections.size() > 0) && global != null;
    }
}
