// Stand-in for the UI kit's touch hooks of a view feature (com.taobao.uikit.feature.callback.TouchEventCallback): called before and after the host's onTouchEvent and dispatchTouchEvent.
package com.taobao.uikit.feature.callback;

import android.view.MotionEvent;

public interface TouchEventCallback {
    void beforeOnTouchEvent(MotionEvent event);

    void afterOnTouchEvent(MotionEvent event);

    void beforeDispatchTouchEvent(MotionEvent event);

    void afterDispatchTouchEvent(MotionEvent event);
}
