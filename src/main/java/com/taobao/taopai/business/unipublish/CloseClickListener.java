/*
 * Routes a click on the close view to NickConfirmDialog.onCloseClick, which dismisses without
 * notifying the result listener.
 */
package com.taobao.taopai.business.unipublish;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    private final NickConfirmDialog dialog;


    public CloseClickListener(final NickConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.onCloseClick(v);
    }
}
