// Stand-in for the UI kit's pull-to-refresh indicator (com.taobao.uikit.feature.features.internal.pullrefresh.RefreshHeadView): a text line in the colour a list sets.
package com.taobao.uikit.feature.features.internal.pullrefresh;

import android.content.Context;
import android.widget.TextView;

public class RefreshHeadView extends TextView {

    public RefreshHeadView(Context context) {
        super(context);
    }

    public void setRefreshViewColor(int color) {
        setTextColor(color);
    }
}
