package com.taobao.android.detail.core.model.datamodel.coupon;

import java.io.Serializable;

/**
 * The coupon list's answer data, as `CouponInfoListResult` holds it. No caller reads its fields, so it holds none.
 */
public class CouponInfoModel implements Serializable {
}
