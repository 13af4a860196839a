package com.alibaba.triver.kit.api.proxy;

import android.app.Dialog;
import android.content.Context;

/**
 * The host's dark mode: whether it is on for a context, and a dialog turned dark with it.
 */
public interface IDarkModeProxy {
    boolean isDarkModeEnable(Context context);

    void enableAutoDark(Dialog dialog);
}
