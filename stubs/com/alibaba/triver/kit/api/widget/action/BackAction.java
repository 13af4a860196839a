// Stand-in for the mini-app kit's title-bar back button type (com.alibaba.triver.kit.api.widget.action.BackAction): its click listener.
package com.alibaba.triver.kit.api.widget.action;

import android.view.View;

public interface BackAction {

    void setOnClickListener(View.OnClickListener listener);
}
