/*
 * Holds tracking constants for trade pages and alarm codes, and reports page views to UTAnalytics.
 * Each page name constant has a matching SPMB value, and the alarm codes range from 20000 to
 * 20500. trackPage marks the activity's page as shown, attaches params and sets the page name,
 * dropping any Exception along the way.
 */
package com.taobao.homeai.trade;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;

import java.util.Map;

public class TradeTracker {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared SPM a value for these pages; each PAGE_ constant has a matching _SPMB constant.
     */
    public static final String SPMA = "a212qk";

    public static final String PAGE_DETAIL = "Page_iHomeAPP_Detail_Item";

    public static final String PAGE_DETAIL_SPMB = "12890979";

    public static final String PAGE_PURCHASE = "Page_iHomeAPP_Place";

    public static final String PAGE_PURCHASE_SPMB = "12890988";

    public static final String PAGE_ORDER_LIST = "Page_iHomeAPP_OrderList";

    public static final String PAGE_ORDER_LIST_SPMB = "12890998";

    public static final String PAGE_ORDER_DETAIL = "Page_iHomeAPP_OrderDetail";

    public static final String PAGE_ORDER_DETAIL_SPMB = "12891003";

    /**
     * The same code that SeerInitializer passes inline for tracker reports.
     */
    public static final String XFLUSH_ALARM_CODE_SEER = "20500";

    public static final String XFLUSH_ALARM_CODE_PURCHASE_BUILD = "20000";

    public static final String XFLUSH_ALARM_CODE_PURCHASE_CREATE = "20001";

    public static final String XFLUSH_ALARM_CODE_PURCHASE_ADJUST = "20002";

    public static final String XFLUSH_ALARM_CODE_PURCHASE_DEGRADE = "20301";

    public static final String XFLUSH_ALARM_CODE_DETAIL_DEGRADE = "20300";

    public static final String XFLUSH_ALARM_CODE_DETAIL_DEGRADE_UNANTICIPATED = "20310";

    public static final String XFLUSH_ALARM_CODE_DETAIL_REQUEST = "20050";

    public static final String XFLUSH_ALARM_CODE_DETAIL_REQUEST_SUCCESS = "20051";

    public static final String XFLUSH_ALARM_CODE_ORDER_LIST_REQUEST = "20100";

    public static final String XFLUSH_ALARM_CODE_ORDER_DETAIL_REQUEST = "20101";

    public static final String XFLUSH_ALARM_CODE_ORDER_OP_CONFIRM_ORDER = "20102";

    public static final String XFLUSH_ALARM_CODE_ORDER_OP_CANCEL_ORDER = "20103";

    public static final String XFLUSH_ALARM_CODE_ORDER_OP_DELETE_ORDER = "20104";

    public static final String XFLUSH_ALARM_CODE_ORDER_OP_DO_PAY = "20105";

    public static final String XFLUSH_ALARM_CODE_PAY_FAILURE = "20200";

    public static final String XFLUSH_ALARM_CODE_ADD_CART_REQUEST_FAIL = "20400";

    public static final String XFLUSH_ALARM_CODE_ADD_CART_REQUEST_SUCCESS = "20401";


    /**
     * The properties and the page name are applied to the same activity only after pageAppear.
     */
    public static void trackPage(Activity activity, String pageName, Map<String, String> params) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{activity, pageName, params});
            return;
        }
        // An Exception from any of the three calls is dropped rather than passed to the caller,
        // and the calls after it are skipped.
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, params);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
        } catch (Exception e) {
        }
    }

}
