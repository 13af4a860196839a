/*
 * Header contract over RefreshComponent, with pull-down, release and refresh-release callbacks
 * that receive percent, offset, header height and extend height.
 */
package app.core;

public interface HeaderComponent2 extends RefreshComponent {
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);
    void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight);
}
