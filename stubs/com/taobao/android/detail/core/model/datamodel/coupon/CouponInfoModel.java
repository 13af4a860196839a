// Stand-in for the detail SDK's com.taobao.android.detail.core.model.datamodel.coupon.CouponInfoModel: the coupon list's answer data that CouponInfoListResult holds; no caller reads its fields, so it holds none.
package com.taobao.android.detail.core.model.datamodel.coupon;

import java.io.Serializable;

public class CouponInfoModel implements Serializable {
}
