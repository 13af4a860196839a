// Stand-in for the UI kit's drawing hooks of a view feature (com.taobao.uikit.feature.callback.CanvasCallback): called before and after the host's draw, dispatchDraw and onDraw.
package com.taobao.uikit.feature.callback;

import android.graphics.Canvas;

public interface CanvasCallback {
    void beforeDraw(Canvas canvas);

    void afterDraw(Canvas canvas);

    void beforeDispatchDraw(Canvas canvas);

    void afterDispatchDraw(Canvas canvas);

    void beforeOnDraw(Canvas canvas);

    void afterOnDraw(Canvas canvas);
}
