package com.taobao.homeai.trade.order.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.trade.order.request.model.OrderResult;

/**
 * Parsed order list page that reads the list type and paging state out of the global block built
 * by OrderResult.
 */
public class OrderListResult extends OrderResult {

    public JSONObject pageMeta;
    public int pageNo;
    public int pageSize;
    public String type;
    /**
     * hasNext is true only when there is no pageMeta. Once pageMeta exists, a missing hasNext flag
     * reads as false.
     */
    public boolean hasNext = true;

    public OrderListResult(String json) {
        super(json);

        if (global != null) {
            type = global.getString("type");
            pageMeta = global.getJSONObject("pageMeta");
            if (pageMeta != null) {
                // Missing pageNo or pageSize values read as 0.
                pageNo = pageMeta.getIntValue("pageNo");
                pageSize = pageMeta.getIntValue("pageSize");
                hasNext = pageMeta.getBooleanValue("hasNext");
            }
        }
    }

    @Override
    public boolean isValid() {
        // Validity depends only on the paging metadata and a non-empty type. A valid page can
        // still have no sections, and isEmpty checks for that separately.
        return pageMeta != null && !TextUtils.isEmpty(type);
    }

    public boolean isEmpty() {
        return sections == null || sections.size() == 0;
    }


}
