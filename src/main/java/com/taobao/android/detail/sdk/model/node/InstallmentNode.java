package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The detail answer's "installment" section, as the SKU panel reads it.
 */
public class InstallmentNode extends DetailNode {
    public String title;
    public String subTitle;
    /** Whether installments can be chosen. */
    public boolean enable;
    /** The plans: months, the fee rate, the coupon and the most fee it covers. */
    public List<PeriodInfo> period;

    public InstallmentNode(JSONObject root) {
        super(root);
        title = root.getString("title");
        subTitle = root.getString("subTitle");
        enable = root.getBooleanValue("enable");
        period = list(root, "period", PeriodInfo.class);
    }

    public static class PeriodInfo {
        public int count;
        public double ratio;
        public String coupon;
        public double couponPrice;
    }
}
