/*
 * Contract for a host that exposes its container FrameLayout and can be told to refresh.
 */
package com.taobao.taopai.business.edit;

import android.widget.FrameLayout;

public interface EditContainerHost {
    FrameLayout getContainerView();

    void refresh();
}
