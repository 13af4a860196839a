/*
 * Receives the BasePopupView when a popup is shown and again when it is hidden.
 */
package com.taobao.android.detail.core.detail.popup;

public interface PopupLifecycleListener {
    void onPopupShow(BasePopupView popupView);

    void onPopupHide(BasePopupView popupView);
}
