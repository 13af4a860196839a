/*
 * Footer side of a refresh component, with callbacks for pulling up, releasing and load-more
 * release, plus a load-more-finished setter that returns a boolean.
 */
package app.core;

public interface FooterComponent extends RefreshComponent {
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);
    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);
    void onLoadmoreReleased(RefreshLayout layout,int footerHeight, int extendHeight);
    boolean setLoadmoreFinished(boolean success);
}
