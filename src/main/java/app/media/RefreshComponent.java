/*
 * Callbacks for a component driven by pulling down and releasing, adding these events to
 * RefreshComponentBase.
 */
package app.media;

public interface RefreshComponent extends RefreshComponentBase {
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    void onRefreshReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight);
}
