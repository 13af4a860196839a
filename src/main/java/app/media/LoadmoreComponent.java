/*
 * Callbacks for a component driven by pulling up and releasing, layered on RefreshComponentBase;
 * setLoadmoreFinished takes the outcome and returns a boolean.
 */
package app.media;

public interface LoadmoreComponent extends RefreshComponentBase {
    void onPullingUp(float percent, int offset, int headerHeight, int extendHeight);

    void onPullReleasing(float percent, int offset, int headerHeight, int extendHeight);

    void onLoadmoreReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight);

    boolean setLoadmoreFinished(boolean success);
}
