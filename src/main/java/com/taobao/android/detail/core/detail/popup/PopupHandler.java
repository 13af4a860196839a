/*
 * Contract for popup actions: execute takes a parameter map, with SRC and EXTRA as named keys, and
 * a lifecycle listener.
 */
package com.taobao.android.detail.core.detail.popup;

import java.util.HashMap;

public interface PopupHandler {
    String SRC = "src_data";
    String EXTRA = "src_extra";

    void execute(HashMap<String, Object> params, PopupLifecycleListener lifecycleListener);

    void cancel();
}
