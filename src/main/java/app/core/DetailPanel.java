/*
 * Declares the lifecycle and component-state calls a detail panel offers, on top of
 * LocateHandler's locate callback.
 */
package app.core;

import com.taobao.android.trade.locator.callback.LocateHandler;

public interface DetailPanel extends LocateHandler {

    public void onShow();

    /**
     * set all components state
     */
    public void setComponentsState(boolean turnOn, boolean turnOnVisible);

    /**
     * notify visible components
     */
    public void notifyVisibleComponents();

    public void refreshComponents();

    public void onDestroy();
}
