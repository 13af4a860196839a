package com.taobao.tools.looker.float_view;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * A floating window's view, as FloatView and the feedback tool's FDFloatView implement it: its
 * placement, its listener, and a view shown over its content (the log detail) and taken away.
 */
public interface FloatViewApi {
    FloatViewParams getParams();

    void setFloatViewListener(FloatViewListener listener);

    void showInnerView(View view, RelativeLayout.LayoutParams params);

    void dissmissiInnerView(View view);
}
