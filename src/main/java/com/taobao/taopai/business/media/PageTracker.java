/*
 * Sends analytics hits to the UTAnalytics default tracker. trackClick builds a control hit whose
 * page name is prefixed with "Page_", and trackExposure builds a custom hit whose page name is
 * prefixed with "Page_facedance_Show". Both pass the caller's properties map through unchanged and
 * send the hit at once.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;

public class PageTracker {

    public static transient volatile IpChange $ipChange;

    public static void trackClick(
        String arg,
        String pageName,
        HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{arg, pageName, properties});
            return;
        }
        // String concatenation builds the page name; for example pageName "Home" gives
        // "Page_Home", and a null pageName gives "Page_null".
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(arg, "Page_" + pageName);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void trackExposure(
        String eventId,
        String pageName,
        HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{eventId, pageName, properties});
            return;
        }
        // The page name is appended with no separator, so "Result" becomes
        // "Page_facedance_ShowResult"; the other arguments after it are fixed literals.
        UTOriginalCustomHitBuilder pageAppearBuilder = new UTOriginalCustomHitBuilder(
            eventId,
            2201,
            "Page_facedance_Show" + pageName, "", "0", properties);
        UTAnalytics.getInstance().getDefaultTracker().send(pageAppearBuilder.build());
    }

}
