// Stand-in for the UI kit's focus hooks of a view feature (com.taobao.uikit.feature.callback.FocusCallback): called before and after the host's focus and window focus change.
package com.taobao.uikit.feature.callback;

import android.graphics.Rect;

public interface FocusCallback {
    void beforeOnFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);

    void afterOnFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);

    void beforeOnWindowFocusChanged(boolean hasWindowFocus);

    void afterOnWindowFocusChanged(boolean hasWindowFocus);
}
