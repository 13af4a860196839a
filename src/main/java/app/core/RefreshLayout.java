/*
 * Public face of a refresh layout: chainable setters for nested scroll, auto load-more and pure
 * scroll mode, and delayed finish calls. It also answers queries of those modes and returns the
 * underlying ViewGroup.
 */
package app.core;

import android.view.ViewGroup;

public interface RefreshLayout {
    //<editor-fold desc="公共接口">
    RefreshLayout setEnableNestedScroll(boolean enabled);
    RefreshLayout setEnableAutoLoadmore(boolean enabled);
    RefreshLayout setEnablePureScrollMode(boolean enabled);
    RefreshLayout finishRefresh(int delayed);
    RefreshLayout finishLoadmore(int delayed);

    ViewGroup getLayout();
    
    boolean isEnablePureScrollMode();
    boolean isEnableLoadmore();
    boolean isEnableScrollContentWhenLoaded();
    //</editor-fold>
}
