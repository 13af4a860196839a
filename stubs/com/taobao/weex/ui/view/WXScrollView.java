// Stand-in for Weex's scroller view (com.taobao.weex.ui.view.WXScrollView): a plain ScrollView.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.ScrollView;

public class WXScrollView extends ScrollView {
    public WXScrollView(Context context) {
        super(context);
    }
}
