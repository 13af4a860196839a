/*
 * Base tracker for Taopai pages. Custom hit names are prefixed with the page name, and send stamps
 * every hit with the current UT page name before passing it to the default UT tracker.
 */
package com.taobao.taopai.business.ut;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

public class TaopaiPageTracker extends BaseUtTracker {

    public TaopaiPageTracker(String pageName, String spmAB) {
        super(pageName, spmAB);
    }

    public TaopaiPageTracker() {
        this("Page_Taopai", "a211st.12087539");
    }

    /**
     * For example, the default page Page_Taopai and the name x give the hit name Page_Taopai_x.
     */
    @Override
    public UTHitBuilders.UTHitBuilder newCustomHit(String name) {
        return super.newCustomHit(pageName + "_" + name);
    }

    public void sendEvent(String event) {
        send(newCustomHit(event));
    }

    public String getCurrentPage() {
        return UTPageHitHelper.getInstance().getCurrentPageName();
    }

    public final void send(UTHitBuilders.UTHitBuilder builder) {
        builder.setProperty("currentPage", getCurrentPage());

        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
