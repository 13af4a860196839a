package com.taobao.android.detail.core.detail.popup;

import android.view.View;

/**
 * The content a detail popup shows (written from its users: {@code DetailPopupView} and the
 * popup controller's error view give their view; {@link PopupLifecycleListener} is told when one
 * shows or hides).
 */
public abstract class BasePopupView {
    public abstract View getView();
}
