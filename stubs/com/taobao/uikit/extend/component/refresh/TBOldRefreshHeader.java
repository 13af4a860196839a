// Stand-in for the UI kit's classic pull-to-refresh header (com.taobao.uikit.extend.component.refresh.TBOldRefreshHeader).
package com.taobao.uikit.extend.component.refresh;

import android.content.Context;

public class TBOldRefreshHeader extends TBRefreshHeader {

    public TBOldRefreshHeader(Context context) {
        super(context);
    }
}
