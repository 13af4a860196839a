package com.taobao.android.detail.core.request.coupon;

import java.io.Serializable;

/**
 * The shop coupon list's answer (`mtop.shop.querybuyerbonus`), as `CouponListRequestClient` hands it to its listener. No caller reads its fields, so it holds none.
 */
public class CouponListResult implements Serializable {
}
