/*
 * Settings and completion calls on a refresh container; the setters and finish methods return a
 * RefreshLayout so calls chain, and both finish methods take a delay.
 */
package app.media;

import android.view.ViewGroup;

public interface RefreshLayout {

    RefreshLayout setEnablePureScrollMode(boolean enabled);

    RefreshLayout setEnableNestedScroll(boolean enabled);

    RefreshLayout setEnableAutoLoadmore(boolean enabled);

    RefreshLayout finishLoadmore(int delayed);

    RefreshLayout finishRefresh(int delayed);

    ViewGroup getLayout();

    boolean isEnablePureScrollMode();

    boolean isEnableLoadmore();

    boolean isEnableScrollContentWhenLoaded();
}
