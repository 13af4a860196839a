// Stand-in for the image search's tracking adapter (com.etao.feimagesearch.adapter.UTAdapter): a click on a page goes to the tracker as a control hit.
package com.etao.feimagesearch.adapter;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class UTAdapter {

    public static void pageClickEvent(String page, String control) {
        UTAnalytics.getInstance().getDefaultTracker().send(new UTHitBuilders.UTControlHitBuilder(page, control).build());
    }
}
