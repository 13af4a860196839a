/*
 * Reports page views of the designer screens to UT analytics. Each public method runs the same
 * three steps on the given page object: set a page name, attach one spm-cnt property, then record
 * an appear or a disappear event depending on isAppear. The methods differ only in the page name
 * and the spm-cnt value, and the class holds no state of its own.
 */
package com.taobao.homeai.designer.tools;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

public class PageTracker {

    public transient static volatile IpChange $ipChange;

    /**
     * Reports the agreement page; isAppear chooses between pageAppear and pageDisAppear, while the
     * name and property are set in both cases.
     */
    public static void trackAgreement(Object page, boolean isAppear) {
        if (null != ($ipChange = PageTracker.$ipChange)) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Object;Z)V", new Object[]{page, isAppear});
        } else {
            // In every method here the name and properties are set before the appear or disappear
            // call.
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, "Page_iHomeAPP_Designer_agreement");

            // A new map is built on each call, so calls share no property state.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("spm-cnt", "a212qk.12414738");
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, params);

            if (isAppear) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);
            } else {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
            }
        }
    }

    /**
     * Same steps as trackAgreement, applied to the case page.
     */
    public static void trackCase(Object page, boolean isAppear) {
        if (null != ($ipChange = PageTracker.$ipChange)) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/Object;Z)V", new Object[]{page, isAppear});
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, "Page_iHomeAPP_Designer_case");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("spm-cnt", "a212qk.12413196");
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, params);

            if (isAppear) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);
            } else {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
            }
        }
    }

    /**
     * Same steps as trackAgreement, applied to the article page.
     */
    public static void trackArticle(Object page, boolean isAppear) {
        if (null != ($ipChange = PageTracker.$ipChange)) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/Object;Z)V", new Object[]{page, isAppear});
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, "Page_iHomeAPP_Designer_article");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("spm-cnt", "a212qk.12413660");
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, params);

            if (isAppear) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);
            } else {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
            }
        }
    }

    /**
     * Same steps as trackAgreement, applied to the detail page.
     */
    public static void trackDetail(Object page, boolean isAppear) {
        if (null != ($ipChange = PageTracker.$ipChange)) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/Object;Z)V", new Object[]{page, isAppear});
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, "Page_iHomeAPP_Designer_detail");

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("spm-cnt", "a212qk.12414679");
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, params);

            if (isAppear) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);
            } else {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
            }
        }
    }

    /**
     * Same steps as trackAgreement, applied to the page named with the Self suffix.
     */
    public static void trackSelf(Object page, boolean isAppear) {
        if (null != ($ipChange = PageTracker.$ipChange)) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/Object;Z)V", new Object[]{page, isAppear});
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, "Page_iHomeAPP_Designer_Self");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("spm-cnt", "a212qk.12413099");
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, params);

            if (isAppear) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);
            } else {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
            }
        }
    }
}
