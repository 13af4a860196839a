// Stand-in for the UI kit's measure hooks of a view feature (com.taobao.uikit.feature.callback.MeasureCallback): called before and after the host's onMeasure.
package com.taobao.uikit.feature.callback;

public interface MeasureCallback {
    void beforeOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void afterOnMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
