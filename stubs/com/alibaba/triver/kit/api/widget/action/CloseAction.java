// Stand-in for the mini-app kit's title-bar close button type (com.alibaba.triver.kit.api.widget.action.CloseAction): its click listener.
package com.alibaba.triver.kit.api.widget.action;

import android.view.View;

public interface CloseAction {

    void setCloseListener(View.OnClickListener listener);
}
